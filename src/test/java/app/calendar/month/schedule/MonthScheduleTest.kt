package app.calendar.month.schedule

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.calendar.month.schedule.detail.MonthViewDayDetailDialog
import app.core.impl.data.net.DateUtils
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.dao.AppDatabase
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MonthScheduleTest {
    private val dao get() = AppDatabase.getInstance().getDao()
    private val today = DateUtils.startOf(System.currentTimeMillis())

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail(what)
    }

    private fun store(title: String, start: Long, end: Long, waiting: Boolean = false) = runBlocking {
        dao.insert(SDBScheduleDaoBean().apply {
            scheduleTitle = title; startDayTime = start; endDayTime = end; isWaitTransact = waiting
        }).toInt()
    }

    @Before
    fun clear() = runBlocking { dao.deleteAll() }

    @Test
    fun dayDetailListsTheDayAndCheckingAScheduleStoresItDone() {
        val id = store("开会", today + 9 * 3600_000L, today + 10 * 3600_000L)
        store("交报告", today, today + 3600_000L, waiting = true)
        store("明天的事", today + 86_400_000L, today + 90_000_000L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = MonthViewDayDetailDialog(activity, today)
        dialog.showNow(activity.supportFragmentManager, "detail")
        val page = { dialog.pagerAdapter!!.fragments.first { it.dateMillis == today && it.view != null } }
        waitFor("the day's lists") { runCatching { page().adapter.data.size == 1 && page().waitAdapter.data.size == 1 }.getOrDefault(false) }
        assertEquals("开会", page().adapter.data[0].scheduleTitle)
        assertEquals("交报告", page().waitAdapter.data[0].scheduleTitle)

        val rv = page().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 1000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.complate_iv).performClick()
        waitFor("isComplate stored") { runBlocking { dao.getSchedule(id)!!.isComplate } }
    }
}
