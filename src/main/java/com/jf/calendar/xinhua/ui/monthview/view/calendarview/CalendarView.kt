/*
 * Shows a Monday-first month grid in a ViewPager of 2,400 month pages, from the hundredth year
 * before the current year to the ninety-ninth after, and keeps a start and end day. render builds
 * each page from its position, and pages holds only the pages the pager currently keeps. update
 * re-renders those pages, so a change to start or end shows at once. A tap sets the start day or
 * the end day, depending on setStartRange, and then calls the range listener. Paging reports the
 * year and 1-based month to the month listener.
 */
package com.jf.calendar.xinhua.ui.monthview.view.calendarview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.calendar.month.schedule.ui.view.calendar.model.CalendarDay
import java.util.Calendar

/**
 * Month calendar with range selection: pages of months (monthPager); a tap picks the start day
 * while in start-range mode, else the end day, and reports it to the range listener.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    class CalendarState { var selectMode = 0 }

    fun interface OnMonthChangeListener { fun onMonthChange(year: Int, month: Int) }

    /**
     * Callbacks for range picking; onCalendarRangeSelect gets isEnd true when the tap set the end
     * day.
     */
    interface OnCalendarRangeSelectListener {
        fun onSelectOutOfRange(calendar: CalendarDay?, isOutOfMinRange: Boolean)
        fun onCalendarSelectOutOfRange(calendar: CalendarDay?)
        fun onSelectOutOfMaxRange(calendar: CalendarDay?)
        fun onSelectOutOfMinRange(calendar: CalendarDay?)
        fun onCalendarRangeSelect(calendar: CalendarDay, isEnd: Boolean)
    }

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: CalendarDay?)
        fun onCalendarSelect(calendar: CalendarDay?, isClick: Boolean)
        fun onCalendarInterceptClick(calendar: CalendarDay?, isClick: Boolean)
    }

    val calendarState = CalendarState()
    val monthPager = ViewPager(context)
    val weekPager = ViewPager(context).apply { visibility = View.GONE }
    val yearPager = ViewPager(context).apply { visibility = View.GONE }
    /**
     * Read once at construction, so curYear, curMonth and curDay do not move past midnight.
     */
    private val today = Calendar.getInstance()
    val curYear = today[Calendar.YEAR]
    /**
     * 1-based, unlike Calendar.MONTH.
     */
    val curMonth = today[Calendar.MONTH] + 1
    val curDay = today[Calendar.DAY_OF_MONTH]
    var selectedCalendar: CalendarDay = CalendarDay(curYear, curMonth, curDay)
    /**
     * True while taps set the start day, false while they set the end day.
     */
    private var startRange = true
    private var start: CalendarDay? = null
    private var end: CalendarDay? = null
    private var monthListener: OnMonthChangeListener? = null
    private var rangeListener: OnCalendarRangeSelectListener? = null
    /**
     * Filled in instantiateItem and emptied in destroyItem; update walks only these pages.
     */
    private val pages = HashMap<Int, LinearLayout>()
    /**
     * Position 0 is January of curYear - 100, so the current month sits at 1200 + (curMonth - 1):
     * March is page 1202.
     */
    private val base = (curYear - 100) * 12 // page index = year * 12 + month0 - base

    init {
        orientation = VERTICAL
        // The header starts on Monday, which matches the lead computed in render.
        addView(row().apply { "一二三四五六日".forEach { addView(cell(it.toString())) } })
        monthPager.id = View.generateViewId()
        monthPager.adapter = object : PagerAdapter() {
            // 200 years of 12 months each.
            override fun getCount() = 200 * 12
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                LinearLayout(context).apply { orientation = VERTICAL; render(this, position); pages[position] = this; container.addView(this) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                pages.remove(position); container.removeView(obj as View)
            }
        }
        monthPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // This reverses the index: (position + base) / 12 is the year and the remainder is
                // the 0-based month, so page 1202 gives curYear and month 3.
                monthListener?.onMonthChange((position + base) / 12, (position + base) % 12 + 1)
            }
        })
        // A fixed height for six 40dp rows, the most rows render ever builds.
        addView(monthPager, LayoutParams(LayoutParams.MATCH_PARENT, (6 * 40 * resources.displayMetrics.density).toInt()))
        addView(weekPager)
        addView(yearPager)
        // monthListener is still null here, so the first month shown is not reported.
        monthPager.currentItem = curYear * 12 + curMonth - 1 - base
    }

    private fun row() = LinearLayout(context).apply { orientation = HORIZONTAL }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(0, (40 * resources.displayMetrics.density).toInt(), 1f)
    }

    /**
     * Packs a date as year * 10000 + month * 100 + day, so 15 March gives year * 10000 + 315 and
     * integer order matches date order; null gives -1, below every real date.
     */
    private fun key(d: CalendarDay?) = if (d == null) -1 else d.year * 10000 + d.month * 100 + d.day

    private fun render(page: LinearLayout, position: Int) {
        page.removeAllViews()
        // clear() removes the current time, so only year, month and day 1 are set.
        val c = Calendar.getInstance().apply { clear(); set((position + base) / 12, (position + base) % 12, 1) }
        // Turns DAY_OF_WEEK into the number of blank cells before day 1 in a Monday-first row:
        // Sunday (1) gives 6, Monday (2) gives 0, Wednesday (4) gives 2.
        val lead = (c[Calendar.DAY_OF_WEEK] + 5) % 7
        val days = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (r in 0 until 6) {
            val row = row()
            for (col in 0 until 7) {
                // With lead 2, row 0 column 2 holds day 1; values outside 1..days become blank
                // cells that cannot be tapped.
                val d = r * 7 + col - lead + 1
                val tv = cell(if (d in 1..days) d.toString() else "")
                if (d in 1..days) {
                    val day = CalendarDay(c[Calendar.YEAR], c[Calendar.MONTH] + 1, d)
                    val k = key(day)
                    // Each end is marked even on its own; the days between are filled only when
                    // both ends are set and start is not after end, because an inverted range is
                    // empty.
                    val inRange = k == key(start) || k == key(end) || (start != null && end != null && k in key(start)..key(end))
                    if (inRange) tv.setBackgroundColor(Color.parseColor("#FFCDD2"))
                    tv.setOnClickListener { onDayClick(day) }
                }
                row.addView(tv)
            }
            page.addView(row)
        }
    }

    private fun onDayClick(day: CalendarDay) {
        selectedCalendar = day
        if (startRange) {
            start = day
            // Drops an end that now lies before the new start; a null end has key -1 and stays
            // null.
            if (key(end) < key(day)) end = null
        } else end = day
        update()
        // Pages are re-rendered before the callback, and isEnd is true exactly when the tap set
        // the end day.
        rangeListener?.onCalendarRangeSelect(day, !startRange)
    }

    /**
     * Only live pages are redrawn; other pages are rendered fresh when the pager instantiates
     * them.
     */
    fun update() = pages.forEach { (position, page) -> render(page, position) }

    /**
     * Changes only the mode; nothing is redrawn.
     */
    fun setStartRange(isStart: Boolean) { startRange = isStart }

    fun setSelectStartCalendar(day: CalendarDay?) { start = day; update() }

    fun setSelectEndCalendar(day: CalendarDay?) { end = day; update() }

    fun clearSelectedRange() { start = null; end = null; update() }

    fun scrollToCalendar(year: Int, month: Int, day: Int) {
        selectedCalendar = CalendarDay(year, month, day)
        if (startRange) start = selectedCalendar else end = selectedCalendar
        // Jumps the pager; if the page changes, onPageSelected reports the new month.
        monthPager.currentItem = year * 12 + month - 1 - base
        update()
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener) { monthListener = listener }

    fun setOnCalendarRangeSelectListener(listener: OnCalendarRangeSelectListener) { rangeListener = listener }
}
