/*
 * Lets the user pick a schedule's start and end on a range-select CalendarView, with start/end
 * tabs, a time row, reminder and repeat rows, and confirm and cancel buttons. initViews turns the
 * constructor's epoch-millisecond times into hour/minute strings and CalendarDay values.
 * updateStartDayTime and updateEndDayTime then fold each date and its hour/minute pair into
 * scheduleBean's startDayTime and endDayTime. The isStartTime flag, switched by the two tabs,
 * decides which side a calendar pick moves, and updateTimeShow rewrites the summary label
 * afterwards. Confirm checks that the end is strictly after the start to the minute, then hands
 * scheduleBean to confirmListener and dismisses, which first notifies dismissListener.
 */
package app.calendar.month.schedule.ui.view.time

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.permission.dialog.BaseDialogFragment
import app.calendar.core.ui.month.schedule.repeat.ShowRepeatDialogAction
import app.calendar.month.schedule.edit.remind.ui.RemindTimeAction
import app.calendar.month.schedule.remind.RemindDateDialog
import app.calendar.month.schedule.timepicker.TimePickerDialog
import app.calendar.month.schedule.ui.RepeatSelectorDialog
import app.calendar.month.schedule.ui.ScheduleTimeAction
import app.calendar.month.schedule.ui.view.calendar.model.CalendarDay
import app.core.impl.data.net.ClickEvents
import app.core.impl.data.net.DateUtils
import app.common.text.util.RemindTextUtil
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleTimeBean
import com.jf.calendar.xinhua.ui.monthview.view.calendarview.CalendarView
import common.dialog.confirmGate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * startTime and endTime are epoch milliseconds, and 0 means not given. remindHourTime and
 * remindMineTime are two-digit strings copied into the bean only for all-day schedules. A
 * remindType or repeatType of 0 leaves that row's text and the bean's value as they were.
 */
class ScheduleEditFragment(
    var mcontext: Context,
    var type: Int = 1,// 为 2 时隐藏提醒和重复
    private var isStartTime: Boolean = false,// 如果是true 表示选择的是开始时间 false表示 结束时间
    private var startTime: Long = 0,// 开始时间
    private var endTime: Long = 0,
    private var isAllDay: Boolean = true,// 是否是全天
    private var remindType: Int = 0,
    private var remindHourTime: String = "09",
    private var remindMineTime: String = "00",
    private var repeatType: Int = 0,
    private var repeatContent: String? = "无",
) : BaseDialogFragment() {

    /**
     * The caller may set this before the view is built; otherwise initViews creates one with a
     * 09:00 reminder. The methods below dereference it with !!, so they rely on initViews having
     * run first.
     */
    var scheduleBean: SDBScheduleTimeBean? = null
    /**
     * Two-digit strings; they default to 00:00 for the start and 23:59 for the end, and
     * updateStartDayTime/updateEndDayTime parse them with toInt.
     */
    var startHour = "00"
    var startMinute = "00"
    var endHour = "23"
    var endMinute = "59"
    /**
     * CalendarDay months here are 1-based: the update methods subtract 1 before writing
     * Calendar.MONTH.
     */
    var endDate: CalendarDay? = null
    var startDate: CalendarDay? = null
    var rangeToggle = false
    var remindDialog: RemindDateDialog? = null
    var timeDialog: TimePickerDialog? = null
    var repeatDialog: RepeatSelectorDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialog_no_title);

    }

    /**
     * The order matters: first the bean and the hour/minute defaults, then the labels that read
     * them, then the calendar mode and the initial range, and last the listeners, so no listener
     * is registered before startDate and the bean exist.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {

        // The three other views are hidden inside the let, so they stay visible if the layout has
        // no reminder row.
        if (type == 2) {
            requireView().findViewById<LinearLayout>(R.id.ly_selector_remind_date)?.let {
                it.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ly_repeat_date).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.view_repeat_date).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.view_selector_remind_date).visibility =
                    View.GONE
            }

        }

        // A bean supplied by the caller is kept as it is, except that isAllDay is overwritten from
        // the constructor.
        if (scheduleBean == null) {
            scheduleBean = SDBScheduleTimeBean()
            scheduleBean?.remindHourTime = "09"
            scheduleBean?.remindMineTime = "00"
        }
        scheduleBean?.let {
            it.isAllDay = isAllDay
        }

        // Hour and minute are formatted in the default time zone: a startTime at 14:05 local gives
        // "14" and "05". With 0, the defaults above stay.
        if (startTime != 0L) {
            val hourFormat = SimpleDateFormat("HH")
            startHour = hourFormat.format(startTime)
            val minuteFormat = SimpleDateFormat("mm")
            startMinute = minuteFormat.format(startTime)
        }

        if (endTime != 0L) {
            val hourFormat = SimpleDateFormat("HH")
            endHour = hourFormat.format(endTime)
            val minuteFormat = SimpleDateFormat("mm")
            endMinute = minuteFormat.format(endTime)
        }

        // 全天还是具体时间
        if (isAllDay) {
            // In all-day mode the row shows the all-day label instead of a clock time, and the
            // reminder hour/minute go into the bean. In timed mode the row shows the side being
            // edited.
            requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text = "全天"
            scheduleBean?.let {
                it.remindHourTime = remindHourTime
                it.remindMineTime = remindMineTime
            }
        } else {
            if (isStartTime) {
                requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text =
                    "$startHour:$startMinute"
            } else {
                requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text =
                    "$endHour:$endMinute"
            }
        }


        //提醒时间
        if (remindType != 0) {
            // The code is written into the bean before the when runs. Codes 1-6 pass the bean, a
            // prefix ending in an open parenthesis and the ':' and ')' separators to
            // RemindTextUtil.setRemindText. Codes 7-13 set fixed text. 0 can't reach here because
            // of the check above, and any code above 13 leaves the label unchanged.
            scheduleBean!!.remindType = remindType
            scheduleBean?.let {
                when (it.remindType) {
                    0, 7 -> {
                        requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "无"
                    }
                    1 -> {
                        RemindTextUtil.setRemindText(
                            it,
                            RemindTextUtil.tipText("当天("),
                            ':',
                            ')',
                            requireView().findViewById(R.id.tv_selector_remind_date)
                        )
                    }
                    2 -> {
                        RemindTextUtil.setRemindText(
                            it,
                            RemindTextUtil.tipText("提前1天("),
                            ':',
                            ')',
                            requireView().findViewById(R.id.tv_selector_remind_date)
                        )
                    }
                    3 -> {
                        RemindTextUtil.setRemindText(
                            it,
                            RemindTextUtil.tipText("提前2天("),
                            ':',
                            ')',
                            requireView().findViewById(R.id.tv_selector_remind_date)
                        )
                    }
                    4 -> {
                        RemindTextUtil.setRemindText(
                            it,
                            RemindTextUtil.tipText("提前3天("),
                            ':',
                            ')',
                            requireView().findViewById(R.id.tv_selector_remind_date)
                        )
                    }
                    5 -> {
                        RemindTextUtil.setRemindText(
                            it,
                            RemindTextUtil.tipText("提前5天("),
                            ':',
                            ')',
                            requireView().findViewById(R.id.tv_selector_remind_date)
                        )
                    }
                    6 -> {
                        RemindTextUtil.setRemindText(
                            it,
                            RemindTextUtil.tipText("提前一周("),
                            ':',
                            ')',
                            requireView().findViewById(R.id.tv_selector_remind_date)
                        )
                    }
                    8 -> {
                        requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "准时"
                    }
                    9 -> {
                        requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text =
                            "提前5分钟"
                    }
                    10 -> {
                        requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text =
                            "提前30分钟"
                    }
                    11 -> {
                        requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text =
                            "提前1小时"
                    }
                    12 -> {
                        requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text =
                            "提前1天"
                    }
                    13 -> {
                        requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text =
                            "提前2天"
                    }
                }
            }
        }

        //重复
        if (repeatType != 0) {
            // The repeat type and content are copied and shown only for a non-zero type; a
            // caller-supplied bean otherwise keeps its own repeat values.
            scheduleBean?.let {
                it.repeatType = repeatType
                it.repeatContent = repeatContent
                requireView().findViewById<TextView>(R.id.tv_repeat_date).text = it.repeatContent
            }
        }


        // The header starts on the current month, not on startTime's month. The listener below
        // later writes unpadded numbers, so month 3 shows as "<year>.3" rather than "<year>.03".
        requireView().findViewById<TextView>(R.id.tv_current_date).text =
            SimpleDateFormat("yyyy.MM").format(Date())
        // 监听月份切换
        requireView().findViewById<CalendarView>(R.id.calendarView)
            .setOnMonthChangeListener { year, month ->
                requireView().findViewById<TextView>(R.id.tv_current_date).text = "${year}.${month}"
            }
        // 更新状态
        requireView().findViewById<CalendarView>(R.id.calendarView).update()
        // 修改选取模式为范围选取
        requireView().findViewById<CalendarView>(R.id.calendarView).run {
            // update runs only when the mode actually has to change.
            if (this.calendarState.selectMode != 2) {
                this.calendarState.selectMode = 2
                // 更新状态
                update()
            }
        }



        // 无论是首次编辑或新建，都将开始时间设为当前选中态
        if (startTime != 0L) {
            // The start side is selected first even when the dialog is opened for the end. The
            // !isStartTime branch below switches sides once both dates exist.
            requireView().findViewById<CalendarView>(R.id.calendarView).setStartRange(true)
            requireView().findViewById<TextView>(R.id.tv_start_time).isSelected = true

            // Parsing the formatted fields gives a 1-based month, e.g. "03" becomes 3.
            // updateStartDayTime relies on this when it subtracts 1.
            val yearFormat = SimpleDateFormat("yyyy")
            val curYear =
                Integer.parseInt(yearFormat.format(startTime))
            val monthFormat = SimpleDateFormat("MM")
            val curMonth =
                Integer.parseInt(monthFormat.format(startTime))
            val dayFormat = SimpleDateFormat("dd")
            val curDay =
                Integer.parseInt(dayFormat.format(startTime))

            // 定位到开始日期
            requireView().findViewById<CalendarView>(R.id.calendarView)
                .scrollToCalendar(curYear, curMonth, curDay)

            // startDate is read back from the calendar's selection after the scroll, rather than
            // built from startTime. updateTimeShow only reads it and the hour/minute strings, so
            // the label does not depend on updateStartDayTime having run.
            startDate = requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar
            updateTimeShow(1)
            updateStartDayTime()

            // The end day is built by hand and not selected on the calendar, so the calendar only
            // highlights it once setSelectEndCalendar runs.
            if (endTime != 0L) {
                val yearFormatEnd = SimpleDateFormat("yyyy")
                val curYearEnd =
                    Integer.parseInt(yearFormatEnd.format(endTime))
                val monthFormatEnd = SimpleDateFormat("MM")
                val curMonthEnd =
                    Integer.parseInt(monthFormatEnd.format(endTime))
                val dayFormatEnd = SimpleDateFormat("dd")
                val curDayEnd =
                    Integer.parseInt(dayFormatEnd.format(endTime))

                // The end day is built from the end time's fields.
                val endDay = CalendarDay()
                endDay.year = curYearEnd
                endDay.month = curMonthEnd
                endDay.day = curDayEnd
                endDate = endDay
                updateEndDayTime()
            } else {
                // This shares one CalendarDay object between start and end. That is harmless
                // because the range listener always replaces either date with a new object instead
                // of changing it in place. The end becomes the start day at endHour:endMinute, by
                // default 23:59.
                endDate = startDate
                updateEndDayTime()
            }

            // This mirrors the end-tab click handler, but without its check for a missing start,
            // and it also refreshes the summary.
            if (!isStartTime) {
                // 选中态为结束时间
                requireView().findViewById<TextView>(R.id.tv_end_time).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_start_time).isSelected = false

                requireView().findViewById<CalendarView>(R.id.calendarView)
                    .setStartRange(false)

                requireView().findViewById<CalendarView>(R.id.calendarView)
                    .setSelectEndCalendar(endDate)
                updateTimeShow(2)
                applyEndTimeStyle()
            }
        } else {
            // No start time was given, so the calendar opens on today. As with no end time above,
            // the range ends on the start day, so a pick on the end side has an end to replace.
            requireView().findViewById<CalendarView>(R.id.calendarView).setStartRange(true)
            requireView().findViewById<TextView>(R.id.tv_start_time).isSelected = true
            // 定位到今天
            requireView().findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(
                requireView().findViewById<CalendarView>(R.id.calendarView).curYear,
                requireView().findViewById<CalendarView>(R.id.calendarView).curMonth,
                requireView().findViewById<CalendarView>(R.id.calendarView).curDay
            )
            startDate = requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar
            updateTimeShow(1)

            updateStartDayTime()
            // Unless endTime was given, this leaves the range at today 00:00 to today 23:59.
            endDate = startDate
            updateEndDayTime()

        }


        //监听范围切换
        requireView().findViewById<CalendarView>(R.id.calendarView)
            .setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {
                // Only onCalendarRangeSelect below changes the dialog's state; these four bodies
                // are empty.
                override fun onSelectOutOfRange(calendar: CalendarDay?, isOutOfMinRange: Boolean) {}

                override fun onCalendarSelectOutOfRange(calendar: CalendarDay?) {}

                override fun onSelectOutOfMaxRange(calendar: CalendarDay?) {}

                override fun onSelectOutOfMinRange(calendar: CalendarDay?) {}

                // The side to update is chosen by isStartTime, not by the isEnd argument.
                override fun onCalendarRangeSelect(calendar: CalendarDay, isEnd: Boolean) {
                    if (isStartTime) {
                        // 开始时间
                        startDate = CalendarDay().apply {
                            year = calendar.year
                            month = calendar.month
                            day = calendar.day
                        }
                        updateStartDayTime()

                    } else {
                        // The stored start and end, from before this pick, are compared as
                        // yyyyMMddHHmm numbers, which sort like the times at minute precision. For
                        // example, a start on day 10 at 12:00 against an end on day 9 at 12:00
                        // gives the larger start number. In that case this pick moves the start
                        // even though the end side is active.
                        val mStartTime = SimpleDateFormat("yyyyMMddHHmm")
                        val calStartTime: Long =
                            mStartTime.format(scheduleBean!!.startDayTime).toLong()
                        val mEndTime = SimpleDateFormat("yyyyMMddHHmm")
                        val calEndTime: Long = mEndTime.format(scheduleBean!!.endDayTime).toLong()

                        if (calStartTime > calEndTime) {
                            startDate = CalendarDay().apply {
                                year = calendar.year
                                month = calendar.month
                                day = calendar.day
                            }
                            updateStartDayTime()
                        } else {
                            // 结束时间
                            endDate = CalendarDay().apply {
                                year = calendar.year
                                month = calendar.month
                                day = calendar.day
                            }
                            updateEndDayTime()
                        }
                    }
                    // Refreshed after either branch; in end mode the summary shows the whole
                    // range.
                    updateTimeShow(if (isStartTime) 1 else 2)
                }
            })


        // This goes through the overridden dismiss, so dismissListener is notified as well.
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            // 取消按钮
            dismiss()
        }
        // 上一月
        requireView().findViewById<ImageView>(R.id.iv_last).setOnClickListener {
            // Each arrow moves one item on whichever pager is visible, checking the year pager,
            // then the week pager, then falling back to the month pager, with a smooth scroll.
            if (requireView().findViewById<CalendarView>(R.id.calendarView).yearPager.visibility == View.VISIBLE) {
                val currentItem =
                    requireView().findViewById<CalendarView>(R.id.calendarView).yearPager.currentItem
                requireView().findViewById<CalendarView>(R.id.calendarView).yearPager.setCurrentItem(
                    currentItem - 1,
                    true
                )
            } else if (requireView().findViewById<CalendarView>(R.id.calendarView).weekPager.visibility == View.VISIBLE) {
                val currentItem =
                    requireView().findViewById<CalendarView>(R.id.calendarView).weekPager.currentItem
                requireView().findViewById<CalendarView>(R.id.calendarView).weekPager.setCurrentItem(
                    currentItem - 1,
                    true
                )
            } else {
                val currentItem =
                    requireView().findViewById<CalendarView>(R.id.calendarView).monthPager.currentItem
                requireView().findViewById<CalendarView>(R.id.calendarView).monthPager.setCurrentItem(
                    currentItem - 1,
                    true
                )
            }
        }

        // 下一月
        requireView().findViewById<ImageView>(R.id.tv_next).setOnClickListener {
            // Same order of checks as the previous arrow, but one item forward.
            if (requireView().findViewById<CalendarView>(R.id.calendarView).yearPager.visibility == View.VISIBLE) {
                val currentItem =
                    requireView().findViewById<CalendarView>(R.id.calendarView).yearPager.currentItem
                requireView().findViewById<CalendarView>(R.id.calendarView).yearPager.setCurrentItem(
                    currentItem + 1,
                    true
                )
            } else if (requireView().findViewById<CalendarView>(R.id.calendarView).weekPager.visibility == View.VISIBLE) {
                val currentItem =
                    requireView().findViewById<CalendarView>(R.id.calendarView).weekPager.currentItem
                requireView().findViewById<CalendarView>(R.id.calendarView).weekPager.setCurrentItem(
                    currentItem + 1,
                    true
                )
            } else {
                val currentItem =
                    requireView().findViewById<CalendarView>(R.id.calendarView).monthPager.currentItem
                requireView().findViewById<CalendarView>(R.id.calendarView).monthPager.setCurrentItem(
                    currentItem + 1,
                    true
                )
            }
        }

        requireView().findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            // 选中开始时间
            requireView().findViewById<TextView>(R.id.tv_start_time).isSelected = true
            requireView().findViewById<TextView>(R.id.tv_end_time).isSelected = false
            // Switching back to start mode styles the tabs by hand, the mirror image of
            // applyEndTimeStyle. The calendar then scrolls back to startDate and the row and
            // summary show the start time.
            isStartTime = true

            requireView().findViewById<CalendarView>(R.id.calendarView).setStartRange(true)
            requireView().findViewById<TextView>(R.id.tv_start_time)
                .setTextColor(mcontext.resources.getColor(R.color.theme_red))
            requireView().findViewById<TextView>(R.id.tv_start_time)
                .setBackgroundResource(R.drawable.bg_time_tab_selected)
            requireView().findViewById<TextView>(R.id.tv_start_time)
                .setTypeface(null, Typeface.BOLD)
            requireView().findViewById<TextView>(R.id.tv_end_time)
                .setTextColor(mcontext.resources.getColor(R.color.text_gray_66))

            requireView().findViewById<TextView>(R.id.tv_end_time)
                .setBackgroundColor(mcontext.resources.getColor(R.color.bg_gray_f5))
            requireView().findViewById<TextView>(R.id.tv_end_time)
                .setTypeface(null, Typeface.NORMAL)
            requireView().findViewById<CalendarView>(R.id.calendarView).update()
            requireView().findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(
                startDate!!.year, startDate!!.month, startDate!!.day
            )
            if (scheduleBean!!.isAllDay) {
                requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text = "全天"
            } else {
                requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text =
                    "$startHour:$startMinute"
            }
            updateTimeShow(1)
        }
        requireView().findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_start_time).isSelected = false
            requireView().findViewById<TextView>(R.id.tv_end_time).isSelected = true

            // A missing start refuses the switch. The tabs' selected states have already flipped,
            // but isStartTime and the calendar's range side stay on the start.
            if (scheduleBean!!.startDayTime == 0L || startDate == null) {
                Toast.makeText(mcontext, "请先选择开始时间", Toast.LENGTH_SHORT).show()
            } else {
                isStartTime = false
                requireView().findViewById<CalendarView>(R.id.calendarView).setStartRange(false)
                // 回显开始时间，并高亮显示
                requireView().findViewById<CalendarView>(R.id.calendarView)
                    .setSelectStartCalendar(startDate)
                // Both ends are pushed into the calendar so the range is highlighted. Unlike the
                // start tab, no updateTimeShow call follows, so the summary keeps its previous
                // text.
                requireView().findViewById<CalendarView>(R.id.calendarView)
                    .setSelectEndCalendar(endDate)
                applyEndTimeStyle()
                if (scheduleBean!!.isAllDay) {
                    requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text = "全天"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text =
                        "$endHour:$endMinute"
                }
            }
        }
        // Time row: the shared time picker sets all-day or the start/end time.
        ClickEvents.subscribeClicks(requireView().findViewById<LinearLayout>(R.id.ly_selector_schedule_data)) {
            ScheduleTimeAction(this).fire()
        }

        // Reminder row: RemindDateDialog stores its code (0-13) and label in scheduleBean.
        ClickEvents.subscribeClicks(requireView().findViewById<LinearLayout>(R.id.ly_selector_remind_date)) {
            RemindTimeAction(this).fire()
        }

        // 重复
        ClickEvents.subscribeClicks(requireView().findViewById<LinearLayout>(R.id.ly_repeat_date)) {
            ShowRepeatDialogAction(this).fire()
        }

        // 保存编辑
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Nothing happens unless confirmListener is set. The bean is handed over only when
            // both times are non-zero and the start is strictly before the end.
            confirmGate(requireActivity()) {
                confirmListener?.let {
                    // A startDayTime or endDayTime of 0 means that side has not been computed yet.
                    // Two passes then compare the yyyyMMddHHmm numbers, first rejecting an end
                    // before the start and then equal times. Seconds and milliseconds are dropped,
                    // so two times within the same minute count as equal.
                    if (scheduleBean != null
                        && (scheduleBean?.startDayTime == null
                                || scheduleBean?.startDayTime != 0L)
                        && (scheduleBean?.endDayTime == null
                                || scheduleBean?.endDayTime != 0L)
                    ) {
                        // 再做一次时间范围校验
                        if (scheduleBean != null) {
                            val mStartTime = SimpleDateFormat("yyyyMMddHHmm")
                            val calStartTime: Long =
                                mStartTime.format(scheduleBean!!.startDayTime).toLong()
                            val mEndTime = SimpleDateFormat("yyyyMMddHHmm")
                            val calEndTime: Long =
                                mEndTime.format(scheduleBean!!.endDayTime).toLong()
                            // 如果结束时间小于开始时间，提示
                            if (calStartTime > calEndTime) {
                                Toast.makeText(
                                    mcontext,
                                    "结束时间不能小于开始时间",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Leaving the lambda keeps the dialog open so the user can correct
                                // the range.
                                return@confirmGate
                            }
                        }

                        if (scheduleBean != null) {
                            val mStartTime = SimpleDateFormat("yyyyMMddHHmm")
                            val calStartTime: Long =
                                mStartTime.format(scheduleBean!!.startDayTime).toLong()
                            val mEndTime = SimpleDateFormat("yyyyMMddHHmm")
                            val calEndTime: Long =
                                mEndTime.format(scheduleBean!!.endDayTime).toLong()
                            // 如果结束时间等于开始时间，提示
                            if (calStartTime == calEndTime) {
                                Toast.makeText(
                                    mcontext,
                                    "结束时间不能等于开始时间",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@confirmGate
                            }
                        }

                        // 确认事件
                        it.onConfirm(scheduleBean!!)
                        // This runs after onConfirm has received the same bean instance the dialog
                        // was editing. It goes through the overridden dismiss, so dismissListener
                        // is told too.
                        dismiss()
                    } else {
                        if ((scheduleBean?.startDayTime == null
                                    || scheduleBean?.startDayTime != 0L)
                        ) {
                            Toast.makeText(
                                mcontext, "请选择开始结束时间", Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                mcontext, "请选择开始结束时间", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

        }

    }

    /**
     * dismissListener runs before the framework dismiss, while the fragment is still attached.
     * Cancel and a successful confirm both pass through here.
     */
    override fun dismiss() {
        dismissListener?.onDismiss()
        super.dismiss()
    }

    /**
     * Both are set by the caller. A null dismissListener is skipped, and while confirmListener is
     * null the confirm button does nothing.
     */
    var dismissListener: OnDismissListener? = null
    var confirmListener: OnConfirmListener? = null


    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * initViews looks up every view it uses by id in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_schedule_edit
    }

    /**
     * 显示当前选择的时间或日期
     *
     * @param type 1表示开始 2 表示结束
     */
    fun updateTimeShow(type: Int) {
        // In all-day mode the time strings are empty, so a start that is not today shows as the
        // MM-dd date followed by a single space. This type parameter shadows the class's type
        // property, which only controls whether the reminder and repeat rows are visible.
        val allDay = scheduleBean!!.isAllDay
        val start: String = if (!allDay) startHour + ":" + startMinute else ""
        val endTime: String = if (!allDay) endHour + ":" + endMinute else ""
        val timeBeginText: String
        val timeEndText: String
        // The label 今天 is used when daysOverdue returns 0. Otherwise the date is shown as MM-dd.
        timeBeginText = if (DateUtils.daysOverdue(startDate!!.toMillis()) == 0) {
            "今天 $start"
        } else {
            val mStartTime = SimpleDateFormat("MM-dd")
            mStartTime.format(startDate!!.toMillis()) + " " + start
        }
        if (type == 1) {
            requireView().findViewById<TextView>(R.id.tvTimeShow).text =
                timeBeginText
        } else {
            // For type 2, the end label is built the same way as the start. The non-today path
            // appends the date and time to RemindTextUtil.rangeBuilder(start, separator); the
            // today path uses a plain string template.
            if (DateUtils.daysOverdue(endDate!!.toMillis()) == 0) {
                timeEndText = "今天 $endTime"
                requireView().findViewById<TextView>(R.id.tvTimeShow).text =
                    "$timeBeginText ～ $timeEndText"
            } else {
                val mTEndTime = SimpleDateFormat("MM-dd")
                requireView().findViewById<TextView>(R.id.tvTimeShow).text = RemindTextUtil.rangeBuilder(
                    timeBeginText,
                    " ～ "
                ).append(mTEndTime.format(endDate!!.toMillis())).append(' ').append(endTime).toString()
            }
        }
    }

    /**
     * 结束时间样式
     */
    private fun applyEndTimeStyle() {
        // Highlights the end tab with theme red, the selected background and bold text, and greys
        // out the start tab. Callers set the tabs' isSelected state themselves.
        requireView().findViewById<TextView>(R.id.tv_end_time)
            .setTextColor(mcontext.resources.getColor(R.color.theme_red))
        requireView().findViewById<TextView>(R.id.tv_end_time)
            .setBackgroundResource(R.drawable.bg_time_tab_selected)
        requireView().findViewById<TextView>(R.id.tv_end_time)
            .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<TextView>(R.id.tv_start_time)
            .setTextColor(mcontext.resources.getColor(R.color.text_gray_66))
        requireView().findViewById<TextView>(R.id.tv_start_time)
            .setBackgroundColor(mcontext.resources.getColor(R.color.bg_gray_f5))
        requireView().findViewById<TextView>(R.id.tv_start_time)
            .setTypeface(null, Typeface.NORMAL)
    }

    /**
     * This starts from Calendar.getInstance(), so seconds and milliseconds keep the current
     * clock's values; only year, month, day, hour and minute are replaced. For example, startDate
     * month 3, day 9 with "14" and "05" gives Calendar.MONTH 2, day 9, 14:05 local time. While
     * startDate is null, the previous startDayTime is kept.
     */
    fun updateStartDayTime() {
        if (startDate != null) {
            val cal = Calendar.getInstance()
            cal[Calendar.YEAR] = startDate!!.year
            cal[Calendar.MONTH] = startDate!!.month - 1
            cal[Calendar.DAY_OF_MONTH] = startDate!!.day
            cal[Calendar.HOUR_OF_DAY] = startHour.toInt()
            cal[Calendar.MINUTE] = startMinute.toInt()
            scheduleBean!!.startDayTime = cal.timeInMillis
        }
    }

    /**
     * Same assembly for the end side. With the default endHour and endMinute, the end lands at
     * 23:59 on endDate.
     */
    fun updateEndDayTime() {
        if (endDate != null) {
            val cal = Calendar.getInstance()
            cal[Calendar.YEAR] = endDate!!.year
            cal[Calendar.MONTH] = endDate!!.month - 1
            cal[Calendar.DAY_OF_MONTH] = endDate!!.day
            cal[Calendar.HOUR_OF_DAY] = endHour.toInt()
            cal[Calendar.MINUTE] = endMinute.toInt()
            scheduleBean!!.endDayTime = cal.timeInMillis
        }
    }

    /**
     * As a fun interface, it lets Kotlin callers pass a lambda.
     */
    fun interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Receives the edited bean only after both confirm checks pass.
     */
    fun interface OnConfirmListener {
        fun onConfirm(bean: SDBScheduleTimeBean)
    }

}
