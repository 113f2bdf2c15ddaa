/*
 * Creates a ScheduleAdapter on the attached fragment's activity, also with isToday true, so night
 * mode never whitens its titles.
 */
package app.calendar.month.schedule

import app.calendar.main.feature.month.schedule.ScheduleFragment

internal class WaitAdapterInit(private val fragment: ScheduleFragment) : Function0<ScheduleAdapter> {

    override fun invoke(): ScheduleAdapter {
        val activity = this.fragment.activity!!
        return ScheduleAdapter(activity, true)
    }
}
