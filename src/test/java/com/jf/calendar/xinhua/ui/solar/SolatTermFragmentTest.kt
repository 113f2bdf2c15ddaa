package com.jf.calendar.xinhua.ui.solar

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.home.TestDataServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SolatTermFragmentTest {

    @Test
    fun listsTheYearsTermsAndARowOpensItsDetail() {
        val server = TestDataServer.start()
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val fragment = SolatTermFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_cloud)
            val adapter = list.adapter as SolatAdapter
            TestDataServer.waitFor { adapter.itemCount == 24 }
            assertEquals(24, adapter.itemCount)
            val year = Calendar.getInstance().get(Calendar.YEAR)
            assertEquals("立春", adapter.data[2].name)
            assertTrue(adapter.data[2].time.startsWith("$year-02-0"))

            list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(adapter.data[2].selector)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(3, intent.getIntExtra("jieqiid", 0))

            val detail = Robolectric.buildActivity(SolatTermDetailActivity::class.java, intent).setup().get()
            TestDataServer.waitFor { detail.findViewById<TextView>(R.id.tv_name).text.isNotEmpty() }
            assertEquals("立春", detail.findViewById<TextView>(R.id.tv_name).text.toString())
            assertEquals(adapter.data[2].time.substring(5).replace("-", "月") + "日", detail.findViewById<TextView>(R.id.tv_time).text.toString())
            assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ly_jianjie).visibility)
            assertTrue(detail.findViewById<TextView>(R.id.tv_xisu).text.isNotEmpty())
        } finally {
            server.destroy()
        }
    }
}
