/*
 * Bridges selection callbacks from a CalendarView into a ScheduleEditFragment by writing the
 * picked day into the fragment's startDate or endDate and asking the fragment to refresh its
 * stored day time and time display. Which date is written depends on the isClick flag, on which of
 * the tv_start_time and tv_end_time labels is selected, and on the fragment's shared rangeToggle
 * flag, which this listener flips and resets. Every branch calls requireView(), so the fragment
 * must already have a view when a callback arrives.
 */
package app.calendar.month.schedule.ui

import android.widget.TextView
import app.calendar.month.schedule.ui.view.calendar.model.CalendarDay
import app.calendar.month.schedule.ui.view.time.ScheduleEditFragment
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.view.calendarview.CalendarView

class CalendarRangeListener constructor(val fragment: ScheduleEditFragment) :
    CalendarView.OnCalendarSelectListener {
    override fun onCalendarOutOfRange(calendar: CalendarDay?) {}
    /**
     * A non-click callback writes the start date when tv_start_time is selected, otherwise it may
     * write the end date; a click callback always writes the end date.
     */
    override fun onCalendarSelect(calendar: CalendarDay?, isClick: Boolean) {
        if (!isClick) {
            if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time).isSelected) {
                fragment.startDate = calendar
                fragment.updateTimeShow(1)
                fragment.updateStartDayTime()
            } else {
                // rangeToggle flips on each non-click callback that reaches this branch, so the
                // end date is written only on every other one: false to true writes it if
                // tv_end_time is selected, and true to false skips.
                fragment.rangeToggle = !fragment.rangeToggle
                if (fragment.rangeToggle && fragment.requireView().findViewById<TextView>(R.id.tv_end_time).isSelected) {
                    fragment.endDate = calendar
                    fragment.updateTimeShow(2)
                    fragment.updateEndDayTime()

                    // Clears the range and rebuilds it from startDate and endDate, so the
                    // view shows exactly the new span.
                    fragment.requireView().findViewById<CalendarView>(R.id.calendarView).clearSelectedRange()
                    fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                        .setStartRange(false)
                    fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                        .setSelectStartCalendar(fragment.startDate)
                    fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                        .setSelectEndCalendar(fragment.endDate)
                }
            }
        } else {
            // Resetting rangeToggle after a click means the next non-click callback in the else
            // branch flips it to true and can write the end date.
            fragment.rangeToggle = false
            fragment.endDate = calendar
            fragment.updateTimeShow(2)
            fragment.updateEndDayTime()
            fragment.requireView().findViewById<CalendarView>(R.id.calendarView).setStartRange(true)
        }
    }

    override fun onCalendarInterceptClick(calendar: CalendarDay?, isClick: Boolean) {}
}
