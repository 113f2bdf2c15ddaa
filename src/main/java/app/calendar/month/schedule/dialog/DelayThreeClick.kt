/*
 * A click handler that asks DelayFragment.selectDelay to select the value 3 on the given dialog.
 */
package app.calendar.month.schedule.dialog

import app.core.impl.data.net.ClickEvents
import app.calendar.feature.main.schedule.delay.ui.DelayFragment

class DelayThreeClick(private val dialog: DelayFragment) : ClickEvents.OnEvent {
    override fun fire() {
        DelayFragment.selectDelay(dialog, 3)
    }
}
