package app.calendar.month.schedule.ui

import android.widget.TextView
import app.calendar.month.schedule.model.FeedbackRepository
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.view.calendarview.CalendarView

/**
 * Turns day picks on the calendar into the start or end date, depending on which field is
 * selected.
 */
class CalendarRangeListener constructor(val fragment: ScheduleEditFragment) :
    CalendarView.OnCalendarSelectListener {
    override fun onCalendarOutOfRange(calendar: FeedbackRepository?) {}
    override fun onCalendarSelect(calendar: FeedbackRepository?, isClick: Boolean) {
        if (!isClick) {
            if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time).isSelected) {
                fragment.startCalendar = calendar
                fragment.selectTimeField(1)
                fragment.updateStartTime()
            } else {
                // rangeToggle flips on every non-click select. The end date is taken only on every
                // second such callback, and only while the end field is selected.
                fragment.rangeToggle = !fragment.rangeToggle
                if (fragment.rangeToggle && fragment.requireView().findViewById<TextView>(R.id.tv_end_time).isSelected) {
                    fragment.endCalendar = calendar
                    fragment.selectTimeField(2)
                    fragment.updateEndTime()

                    // Clears the range and rebuilds it from startCalendar and endCalendar, so the
                    // view shows exactly the new span.
                    fragment.requireView().findViewById<CalendarView>(R.id.calendarView).clearSelectedRange()
                    fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                        .setStartRange(false)
                    fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                        .setSelectStartCalendar(fragment.startCalendar)
                    fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                        .setSelectEndCalendar(fragment.endCalendar)
                }
            }
        } else {
            // A click resets the toggle, makes the day the end date, and puts the view back into
            // start-range mode.
            fragment.rangeToggle = false
            fragment.endCalendar = calendar
            fragment.selectTimeField(2)
            fragment.updateEndTime()
            fragment.requireView().findViewById<CalendarView>(R.id.calendarView).setStartRange(true)
        }
    }

    override fun onCalendarInterceptClick(calendar: FeedbackRepository?, isClick: Boolean) {}
}
