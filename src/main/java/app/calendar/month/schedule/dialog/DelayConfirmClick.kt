/*
 * Confirms the delay dialog: if a listener is set, it receives the selected delay and the dialog
 * is dismissed; otherwise nothing happens.
 */
package app.calendar.month.schedule.dialog

import app.core.impl.data.net.ClickEvents
import app.calendar.feature.main.schedule.delay.ui.DelayFragment

class DelayConfirmClick(private val dialog: DelayFragment) : ClickEvents.OnEvent {
    override fun fire() {
        dialog.listener?.let {
            it.onDelaySelected(dialog.selectedDelay)
            dialog.dismiss()
        }
    }
}
