/*
 * Shows a one-day solar calendar picker that starts on the date passed to the constructor. Every
 * change of date goes through setDate: taps on a day, page swipes and the arrow buttons all end
 * there. setDate stores the year, month and day that the confirm button later reports and rewrites
 * the header. Page swipes go through switchMonth. On the opening month it restores the original
 * day. Moving back to another month selects that month's last day, and moving forward selects its
 * first day.
 */
package app.memo.callback.dialog

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.permission.dialog.BaseDialog
import AppUtils.lunarText
import AppUtils.parseDate
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.calcore.weiget.SJCalendarView
import common.utils.AppUtils.bindContainer

/**
 * 阳历日历选择单日
 */
class DatePickerDialog(var activity: Activity, var year: Int, var month: Int, var day: Int) : BaseDialog(activity) {
    /**
     * The confirm button reports the date last stored by setDate to this listener; while it is
     * null, confirm does nothing and the dialog stays open.
     */
    var listener: OnDateSelectedListener? = null
    // 初始传入的日期：翻回这个月时恢复它
    var selectedDate: IntArray? = intArrayOf(year, month, day)
    /**
     * The page last shown; initView sets it to the first page, so the first page change compares
     * against the month the dialog opened on.
     */
    private var lastPosition = -1

    fun interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int) //1-12
    }

    /**
     * Stores the three values in year, month and day and rewrites the header; for example,
     * setDate(2024, 3, 5) shows "2024年", then "3月5日" followed by the lunar text, then "2024.3".
     */
    fun setDate(nianList: Int, yueList: Int, riList: Int) {
        year = nianList
        month = yueList
        day = riList
        findViewById<TextView>(R.id.tv_year).text = "$nianList" + "年"
        val lunarDate: String = lunarText(nianList, yueList, riList)
        findViewById<TextView>(R.id.tv_date).text = "$yueList" + "月" + "$riList" + "日" + lunarDate
        findViewById<TextView>(R.id.tv_solar).text = "$nianList" + "." + "$yueList"
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        bindContainer(activity, findViewById<FrameLayout>(R.id.fl_a_container))
        // Fills the header with the constructor date before the calendar is set up.
        setDate(year, month, day)

        var calendarView = findViewById<SJCalendarView>(R.id.MXBJCalendarView)
        // The month string anchors the calendar, and the full date string becomes its initial
        // single selection.
        var singleNowDate = year.toString() + "." + month.toString()
        var singleNowSelectDate = year.toString() + "." + month.toString() + "." + day.toString()
        var now = parseDate(singleNowDate)
        calendarView.anchorDate = now

        // This local shadows the selectedDate field, so the field keeps the constructor date that
        // switchMonth compares against.
        var selectedDate: IntArray? = parseDate(singleNowSelectDate)
        // A date outside the calendar's range is not selected; null is passed instead.
        selectedDate = if (calendarView.isInRange(selectedDate)) selectedDate else null
        calendarView.apply {
            calendar.setSingleDate(selectedDate)
            updateCalendar()
        }
        // Records the page shown after updateCalendar, so the first swipe's direction is measured
        // from it.
        lastPosition = calendarView.currentPage
        // solar holds year, month and day at indexes 0 to 2; a tap both moves the calendar's
        // display and stores the date for confirm.
        findViewById<SJCalendarView>(R.id.MXBJCalendarView).setOnSingleChooseListener { view, bean ->
            findViewById<SJCalendarView>(R.id.MXBJCalendarView).setDisplayDate(
                bean.solar!![0],
                bean.solar[1],
                bean.solar[2]
            )
            setDate(bean.solar!![0], bean.solar[1], bean.solar[2])
        }
        // An equal position calls nothing, but lastPosition is still updated.
        findViewById<SJCalendarView>(R.id.MXBJCalendarView).setOnPagerChangeListener { position, date ->
            // 根据翻页方向切换月份
            if (position < lastPosition) {
                switchMonth(date[0], date[1], "past")
            } else if (position > lastPosition) {
                switchMonth(date[0], date[1], "future")
            }

            // 更新最后一次的位置
            lastPosition = position

        }
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        // Does nothing on page 0; otherwise steps back one page.
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            val currentPage = findViewById<SJCalendarView>(R.id.MXBJCalendarView).currentPage
            if (currentPage > 0) {
                findViewById<SJCalendarView>(R.id.MXBJCalendarView).currentPage = currentPage - 1
                findViewById<SJCalendarView>(R.id.MXBJCalendarView).setCurrentPage(
                    findViewById<SJCalendarView>(R.id.MXBJCalendarView).currentPage,
                    true
                )
            }
        }
        // Does nothing on the last page (pageCount - 1); otherwise steps forward one page.
        findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            val currentPage = findViewById<SJCalendarView>(R.id.MXBJCalendarView).currentPage
            if (currentPage < findViewById<SJCalendarView>(R.id.MXBJCalendarView).pageCount - 1) {
                findViewById<SJCalendarView>(R.id.MXBJCalendarView).currentPage = currentPage + 1
                findViewById<SJCalendarView>(R.id.MXBJCalendarView).setCurrentPage(
                    findViewById<SJCalendarView>(R.id.MXBJCalendarView).currentPage,
                    true
                )
            }
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // dismiss is inside the let block, so with no listener the tap leaves the dialog open.
            listener?.let { holder ->
                holder.onDateSelected(year, month, day)
                dismiss()
            }
        }

    }

    // 根据上一个月或下一个月刷新日历数据
    private fun switchMonth(year: Int, newMonth: Int, direction: String) {
        // 比较年份
        if (selectedDate!![0] == year) {
            // 年份相同，比较月份
            if (selectedDate!![1] == newMonth) {
                // 月份相同，将选中的时间改为初始的时间
                findViewById<SJCalendarView>(R.id.MXBJCalendarView).resetSelection()
                // Paging back to the opening month restores the constructor's day rather than a
                // first or last day.
                setDate(selectedDate!![0], selectedDate!![1], selectedDate!![2])
            } else {
                // 月份不同，更新日历标记
                handleMonthAddMarks(year, newMonth, direction)
            }
        } else {
            // 年份不同，更新日历标记
            handleMonthAddMarks(year, newMonth, direction)
        }
    }
    /**
     * Moving back lands on the month's last day and moving forward lands on its first day; a
     * direction other than "past" or "future" changes nothing.
     */
    private fun handleMonthAddMarks(year: Int, newMonth: Int, direction: String) {
        when (direction) {
            "past" -> {
                val calendarView = findViewById<SJCalendarView>(R.id.MXBJCalendarView)
                // 计算上个月的天数
                val daysInLastMonth = when (newMonth) {
                    1, 3, 5, 7, 8, 10, 12 -> 31
                    4, 6, 9, 11 -> 30
                    // Gregorian leap rule: 2024 gives 29; 1900 gives 28 because it is divisible by
                    // 100 but not by 400; 2000 gives 29. A month outside 1 to 12 gives 0.
                    2 -> if (((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))) 29 else 28
                    else -> 0
                }
                // 设置新的显示月份
                calendarView.setDisplayDate(year, newMonth, daysInLastMonth)
                // 更新日期和农历
                val daysInMonth = when (newMonth) {
                    1, 3, 5, 7, 8, 10, 12 -> 31
                    4, 6, 9, 11 -> 30
                    2 -> if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) 29 else 28
                    else -> 0
                }
                // daysInMonth is computed the same way as daysInLastMonth, so the header and the
                // calendar show the same day, for example 31 for March 2023.
                setDate(year, newMonth, daysInMonth)
            }
            "future" -> {
                // 设置新的日期显示
                findViewById<SJCalendarView>(R.id.MXBJCalendarView).setDisplayDate(year, newMonth, 1)
                // For example, swiping forward to May 2024 stores 2024, 5, 1 for confirm.
                setDate(year, newMonth, 1)
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.date_picker_dialog
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }


}
