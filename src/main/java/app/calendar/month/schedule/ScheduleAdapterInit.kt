package app.calendar.month.schedule

internal class ScheduleAdapterInit(private val `this$0`: ScheduleHost) : Function0<ScheduleAdapter> {

    override fun invoke(): ScheduleAdapter {
        // Throws if the host's activity is null; the adapter always uses isToday true.
        val activity = this.`this$0`.activity!!
        return ScheduleAdapter(activity, true)
    }
}
