package app.calendar.widget

class DayCellHelper {
    /** A tap on a day cell of the month grid. */
    interface OnDayClickListener {
        fun showDayDetail()
    }
}
