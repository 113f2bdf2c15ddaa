/*
 * Drives the month tab under Robolectric against the real database. Each test clears the schedule
 * table, inserts rows with store and attaches the tab to a bare FragmentActivity. It then polls
 * the main looper with waitFor until the month page, which loads its data asynchronously, has
 * built its day cells or bars. Pages are found among the tab's child fragments by startTime,
 * compared with the 00:00 value that day returns for the 1st of a month, so both must use the same
 * start-of-day rule. Assertions cover bar width and position, the day detail dialog and its done
 * check, the today button, sticky wall events, drag hit-testing and how many times a refresh
 * draws.
 */
package app.calendar.month.schedule

import android.os.Looper
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.calendar.month.schedule.detail.MonthViewDayDetailDialog
import app.core.impl.data.net.DateUtils
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.dao.AppDatabase
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleMsg
import com.jf.calendar.xinhua.ui.monthview.bean.SDBWallMsg
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.jf.calendar.xinhua.app.ZSBMyApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.DragEventBuilder
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import account.book.ui.month.view.fragment.MonthViewFragment as MonthTab
import app.calendar.core.main.month.schedule.MonthViewFragment as MonthPage

@RunWith(RobolectricTestRunner::class)
class MonthScheduleTest {
    private val dao get() = AppDatabase.getInstance().getDao()
    /**
     * One hour in milliseconds; tests add multiples of it to a day start, for example day(0, 10) +
     * 9 * hour is 09:00 on the 10th of this month.
     */
    private val hour = 3600_000L

    /** 00:00 of [day] in the month [months] away from this one. */
    private fun day(months: Int, day: Int) = Calendar.getInstance().run {
        set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, months); set(Calendar.DAY_OF_MONTH, day)
        // Setting the 1st before adding months makes the shift start from the 1st whatever today's
        // date is, then the requested day is set in the target month and DateUtils.startOf trims
        // the result to that day.
        DateUtils.startOf(timeInMillis)
    }

    /**
     * Polls up to 300 rounds: each round drains the main looper and then checks done, sleeping 10
     * ms between rounds. An exception thrown by done, such as a page not created yet, counts as
     * false, and if done never holds the test fails with the message what.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(10)
        }
        fail(what)
    }

    /**
     * runBlocking finishes the insert and returns the new row id as Int before the tab is opened,
     * so the first load already includes the row.
     */
    private fun store(title: String, start: Long, end: Long, waiting: Boolean = false) = runBlocking {
        dao.insert(SDBScheduleDaoBean().apply {
            scheduleTitle = title; startDayTime = start; endDayTime = end; isWaitTransact = waiting
        }).toInt()
    }

    /**
     * Collects every TextView under v depth-first; tests find bars by matching their title text.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * commitNow attaches the tab and creates its view before this returns, but month pages may
     * still load their data later.
     */
    private fun openTab(): Pair<FragmentActivity, MonthTab> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = MonthTab()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return activity to tab
    }

    /**
     * first throws while no page has that startTime, which waitFor treats as not done yet.
     */
    private fun page(tab: MonthTab, monthStart: Long) =
        tab.childFragmentManager.fragments.filterIsInstance<MonthPage>().first { it.startTime == monthStart }

    @Before
    fun consentedAndEmpty() {
        (RuntimeEnvironment.getApplication() as ZSBMyApplication).initSdk()
        // With an empty table, counts such as exactly one schedule per list depend only on the
        // rows each test stores.
        runBlocking { dao.deleteAll() }
    }

    @Test
    fun gridShowsStoredSchedulesAsBarsOnTheirDaysAcrossMonths() {
        // Runs from 09:00 on the 10th to 18:00 on the 11th, so its bar should be two cells wide.
        store("出差", day(0, 10) + 9 * hour, day(0, 11) + 18 * hour)
        // Stored in next month, so it can only appear after paging forward.
        store("旅行", day(1, 3) + 9 * hour, day(1, 3) + 10 * hour)
        val (_, tab) = openTab()
        val bar = { p: MonthPage, title: String -> texts(p.requireView()).first { it.text.toString() == title } }
        // A width above zero means the bar was laid out, not only added.
        waitFor("this month's bar") { bar(page(tab, day(0, 1)), "出差").width > 0 }
        val thisMonth = page(tab, day(0, 1))
        // The bar may differ from two cell widths by up to 8 px.
        assertEquals(2 * thisMonth.cellWidth.toDouble(), bar(thisMonth, "出差").width.toDouble(), 8.0)
        val cell = thisMonth.dayCells.first { it.tag == day(0, 10) }
        // Cells carry their day start as tag; the bar must start within half a cell of the 10th's
        // cell.
        assertEquals(cell.x.toDouble(), bar(thisMonth, "出差").x.toDouble(), thisMonth.cellWidth / 2.0)

        val pager = tab.requireView().findViewById<ViewPager2>(R.id.vp_month)
        // Pages without animation; the next page must then build its own bar.
        pager.setCurrentItem(pager.currentItem + 1, false)
        waitFor("next month's bar") { bar(page(tab, day(1, 1)), "旅行").width > 0 }
    }

    @Test
    fun dayTapListsTheDayAndCheckingAScheduleStoresItDone() {
        val today = DateUtils.startOf(System.currentTimeMillis())
        val id = store("开会", today + 9 * hour, today + 10 * hour)
        // A waiting schedule is expected in waitAdapter, not in adapter.
        store("交报告", today, today + hour, waiting = true)
        // Tomorrow's row must stay out of today's lists, which is why each list must hold exactly
        // 1 item.
        store("明天的事", today + 24 * hour, today + 25 * hour)
        val (_, tab) = openTab()
        waitFor("the grid") { page(tab, day(0, 1)).dayCells.isNotEmpty() }
        val month = page(tab, day(0, 1))
        month.dayCells.first { it.tag == today }.performClick()
        val dialog = month.childFragmentManager.findFragmentByTag("monthViewDayDetailDialog") as MonthViewDayDetailDialog
        // The detail pager may hold several day fragments, so this picks today's one that has a
        // view and looks it up again on each call.
        val list = { dialog.pagerAdapter!!.fragments.first { it.dateMillis == today && it.view != null } }
        waitFor("the day's lists") { list().adapter.data.size == 1 && list().waitAdapter.data.size == 1 }
        assertEquals("开会", list().adapter.data[0].scheduleTitle)
        assertEquals("交报告", list().waitAdapter.data[0].scheduleTitle)

        val rv = list().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out by hand makes the RecyclerView bind the view holder for
        // position 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 1000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.complate_iv).performClick()
        // Polls the row by its stored id until isComplate reads true.
        waitFor("isComplate stored") { runBlocking { dao.getSchedule(id)!!.isComplate } }
    }

    @Test
    fun anotherDayShowsTheTodayButtonWhichReturnsToToday() {
        val today = DateUtils.startOf(System.currentTimeMillis())
        val (_, tab) = openTab()
        waitFor("the grid") { page(tab, day(0, 1)).dayCells.isNotEmpty() }
        val month = page(tab, day(0, 1))
        // Taps a day other than today: the 1st, or the 2nd when today is the 1st.
        month.dayCells.first { it.tag == if (today == day(0, 1)) day(0, 2) else day(0, 1) }.performClick()
        val dialog = month.childFragmentManager.findFragmentByTag("monthViewDayDetailDialog") as MonthViewDayDetailDialog
        val button = dialog.requireView().findViewById<View>(R.id.btnToday)
        // On a day other than today the button is visible; after it is tapped it must become GONE.
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        waitFor("back on today") { button.visibility == View.GONE }
    }

    @Test
    fun twoDayLoadsBeforeTheFirstBuildStillBuildEveryWeek() {
        // Delivered when the page registers, before its onResume loads the days again.
        EventBus.getDefault().postSticky(SDBWallMsg(123))
        // The sticky event is removed in finally so it does not reach later tests through the
        // shared default EventBus.
        try {
            val (_, tab) = openTab()
            waitFor("the grid") { page(tab, day(0, 1)).isDataLoaded }
            val month = page(tab, day(0, 1))
            // Exactly one cell per day and one week row per seven days: two loads arriving before
            // the first build must not drop or repeat weeks.
            assertEquals(month.days.size, month.dayCells.size)
            assertEquals(month.days.size / 7, month.requireView().findViewById<ViewGroup>(R.id.lineLayout).childCount)
        } finally {
            EventBus.getDefault().removeStickyEvent(SDBWallMsg::class.java)
        }
    }

    @Test
    fun dragBelowARowGrownByItsBarsStartsOnTheCellUnderTheFinger() {
        // Six schedules on the 1st make that row taller than the others so it can fit their bars.
        repeat(6) { store("会$it", day(0, 1) + 9 * hour, day(0, 1) + 10 * hour) }
        val (_, tab) = openTab()
        waitFor("six bars") { texts(page(tab, day(0, 1)).requireView()).count { it.text.startsWith("会") && it.width > 0 } == 6 }
        val month = page(tab, day(0, 1))
        // Index 7 is the first cell of the second row; the long press starts the drag.
        month.dayCells[7].performLongClick()
        val grid = month.requireView().findViewById<ViewGroup>(R.id.lineLayout)
        // The touch point is 1 px below the top of the second row, measured after the first row
        // grew, so the drag must pick the cell under that point.
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
            .setX(1f).setY(month.weekRowViews[1].top + 1f).build())
        // Only the highlighted cell has a background, so the first cell with one must be index 7.
        assertEquals(7, month.dayCells.indexOfFirst { it.background != null })
    }

    @Test
    fun refreshesDrawEachBarOnce() {
        val (_, tab) = openTab()
        waitFor("the grid") { page(tab, day(0, 1)).dayCells.isNotEmpty() }
        val month = page(tab, day(0, 1))
        val refresh = { EventBus.getDefault().post(SDBScheduleMsg.getInstance("update_schedule")); shadowOf(Looper.getMainLooper()).idle() }
        // Two refreshes run before the counters are attached, so anything a refresh leaves behind
        // would show as extra draws below.
        repeat(2) { refresh() }
        var drawn = 0
        month.weekRowViews[0].setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            // Counts each TextView titled with the new schedule's title as it is added to the
            // first week row.
            override fun onChildViewAdded(parent: View, child: View) { if ((child as? TextView)?.text.toString() == "会") drawn++ }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        var queried = 0 // query results holding the new schedule: each should draw its bar once
        month.viewModel.schedules.observeForever { list -> if (list.any { it.scheduleTitle == "会" }) queried++ }
        store("会", day(0, 1) + 9 * hour, day(0, 1) + 10 * hour)
        refresh()
        waitFor("the bar") { drawn > 0 }
        // Each query result that holds the new schedule must add its bar exactly once, so the two
        // counts must match.
        assertEquals(queried, drawn)
    }
}
