package app.calendar.month.schedule.util

/** The action that a launcher runs once the user has confirmed it. */
object ConfirmedAction {
    fun interface Callback {
        fun run()
    }
}
