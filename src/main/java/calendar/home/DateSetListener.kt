/*
 * Handles the date picker's result. A chosen date moves the fragment's calendar view and its
 * selection to that day. Cancelling resets the view to today and the selection to the fragment's
 * solarDate.
 */
package calendar.home

import app.permission.dialog.CalendarPickerDialog
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.calcore.weiget.SJCalendarView
import com.jf.calendar.xinhua.ui.home.ZSBCalendarFragment

class DateSetListener(private val fragment: ZSBCalendarFragment) : CalendarPickerDialog.OnDateSetListener {
    override fun onDateSet(year: Int, month: Int, day: Int) {
        val calendarView = fragment.requireView().findViewById<SJCalendarView>(R.id.calendarView)
        calendarView.setDisplayDate(year, month, day)
        fragment.updateSelectedDate(year, month, day)
    }
    override fun onCancel() {
        val calendarView = fragment.requireView().findViewById<SJCalendarView>(R.id.calendarView)
        calendarView.toToday()
        // solarDate must be non-null, with at least three entries read as year, month and day, or
        // this throws.
        fragment.updateSelectedDate(fragment.solarDate!![0], fragment.solarDate!![1], fragment.solarDate!![2])
    }
}
