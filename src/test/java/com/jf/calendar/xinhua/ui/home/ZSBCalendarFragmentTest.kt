/*
 * Tests the home calendar fragment: lunar labels from SJMonthView.dayText for fixed dates, paging
 * and the today button of SJCalendarView, the year and month picker dialog, and brain teasers
 * loaded from a local stub server. show attaches the fragment to a bare activity after initSdk and
 * drains the looper before returning its view. monthPage finds a month by the solar date on child
 * 20 of each page, a cell the test expects to lie inside that page's own month.
 */
package com.jf.calendar.xinhua.ui.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.calcore.bean.ZSBDateBean
import com.jf.calendar.xinhua.calcore.weiget.SJCalendarView
import com.jf.calendar.xinhua.calcore.weiget.SJMonthView
import com.jf.calendar.xinhua.calcore.weiget.ZSBGregorianLunarCalendarView
import common.ext.getSpValue
import common.ext.todaySolarDate
import core.app.module.calendar.adapter.BrainsAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import core.common.base.base.utils.PrefsHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ZSBCalendarFragmentTest {

    private fun show(): View {
        ZSBMyApplication.instance.initSdk()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ZSBCalendarFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView()
    }

    /**
     * Throws when no child page shows the given month.
     */
    private fun monthPage(calendar: SJCalendarView, year: Int, month: Int): SJMonthView =
        (0 until calendar.childCount).map { calendar.getChildAt(it) as SJMonthView }.first { page ->
            (page.getChildAt(20).tag as ZSBDateBean).solar.let { it[0] == year && it[1] == month }
        }

    @Test
    fun lunarTextOfKnownDates() {
        assertEquals("除夕", SJMonthView.dayText(2024, 2, 9))
        assertEquals("春节", SJMonthView.dayText(2024, 2, 10))
        assertEquals("初二", SJMonthView.dayText(2024, 2, 11))
        assertEquals("闰二月", SJMonthView.dayText(2023, 3, 22))
        assertEquals("夏至", SJMonthView.dayText(2024, 6, 21))
        assertEquals("中秋节", SJMonthView.dayText(2025, 10, 6))
        assertEquals("国庆节", SJMonthView.dayText(2025, 10, 1))
    }

    @Test
    fun pagesChoosesReturnsToTodayAndFollowsThePicker() {
        val view = show()
        val calendar = view.findViewById<SJCalendarView>(R.id.calendarView)
        val title = view.findViewById<TextView>(R.id.tv_title)
        val today = todaySolarDate()
        // The page index of today's month, used later to check that the today button returns to
        // it.
        val start = calendar.currentPage
        assertEquals("${today[0]}年${today[1]}月", title.text.toString())
        // At first, today's cell is the selected one on today's page.
        assertEquals(monthPage(calendar, today[0], today[1]).selectedView.let { (it.tag as ZSBDateBean).solar[2] }, today[2])

        calendar.setCurrentPage(start + 1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val next = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }
        // Calendar months are 0-based, so + 1 gives the month shown in the title.
        val (y, m) = next.get(Calendar.YEAR) to next.get(Calendar.MONTH) + 1
        assertEquals("${y}年${m}月", title.text.toString())
        val page = monthPage(calendar, y, m)
        // Picks, among the page's 42 cells, the one tagged type 1 whose day is the 15th.
        val cell = (0 until 42).map { page.getChildAt(it) }.first { (it.tag as ZSBDateBean).let { b -> b.type == 1 && b.solar[2] == 15 } }
        cell.performClick()
        assertEquals(cell, page.selectedView)
        // Away from today's month, the today button is visible.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_today).visibility)

        view.findViewById<View>(R.id.iv_today).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(start, calendar.currentPage)
        assertEquals("${today[0]}年${today[1]}月", title.text.toString())

        title.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Switches the picker to lunar mode before a date is set.
        dialog.findViewById<View>(R.id.tv_lunar).performClick()
        val wheels = dialog.findViewById<ZSBGregorianLunarCalendarView>(R.id.calendarView)
        // Calendar months are 0-based, so (2023, 2, 22) is 22 March 2023, which the title should
        // then show as 2023年3月.
        wheels.setCalendar(Calendar.getInstance().apply { set(2023, 2, 22) }, false, false)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_date).text.isNotEmpty())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2023年3月", title.text.toString())
        assertEquals(22, (monthPage(calendar, 2023, 3).selectedView.tag as ZSBDateBean).solar[2])

        // The next page after the picked month is a page forward: its 1st is selected.
        calendar.setCurrentPage(calendar.currentPage + 1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2023年4月", title.text.toString())
        assertEquals(1, (monthPage(calendar, 2023, 4).selectedView.tag as ZSBDateBean).solar[2])
    }

    @Test
    fun brainTeasersLoadWithAKeyFromTheServerPageAndShowTheAnswer() {
        val server = TestDataServer.start()
        try {
            val view = show()
            val list = view.findViewById<RecyclerView>(R.id.rcv_games)
            val adapter = list.adapter as BrainsAdapter
            // Waits up to 10 s for the first page of five items; the key it came with must then be
            // stored under key_naozi.
            TestDataServer.waitFor { adapter.itemCount == 5 }
            assertEquals(5, adapter.itemCount)
            assertTrue(getSpValue("key_naozi").isNotEmpty())

            // A refused page (unknown key) is asked for again by the next load-more.
            val refresh = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            val key = getSpValue("key_naozi")
            // A key the stub does not know, committed synchronously so the next load reads it.
            PrefsHolder.getDefault().prefs.edit().putString("key_naozi", "无效").commit()
            refresh.autoLoadMore()
            TestDataServer.waitFor { refresh.state == RefreshState.LoadFinish }
            // Runs looper tasks due within the next two seconds before the real key is put back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            PrefsHolder.getDefault().prefs.edit().putString("key_naozi", key).commit()
            refresh.autoLoadMore()
            // The retried load adds five items to the first five, giving 10.
            TestDataServer.waitFor { adapter.itemCount == 10 }
            assertEquals(10, adapter.itemCount)
            assertEquals("什么东西人们都不喜欢吃？", adapter.data[5].content)

            // measure(0, 0) passes unspecified specs; the fixed layout then binds a view holder
            // for position 1.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 5000)
            val row = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals(View.GONE, row.findViewById<View>(R.id.tv_answer).visibility)
            row.findViewById<View>(R.id.tv_sb_delete).performClick()
            // Tapping the button records row 1 as the adapter's selected position.
            assertEquals(1, adapter.selectedPosition)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1000, 5000)
            val shown = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_answer)
            assertEquals(View.VISIBLE, shown.visibility)
            assertNotNull(adapter.data[1].answer)
            // The answer line is the prefix 答案： followed by the item's answer.
            assertEquals("答案：" + adapter.data[1].answer, shown.text.toString())
        } finally {
            server.destroy()
        }
    }
}
