package app.calendar.month.schedule.dialog

import app.core.impl.data.net.ClickEvents

class CoroutineBuilderHelper(private val dialog: RemindSelectDialog) : ClickEvents.OnEvent {
    override fun fire() {
        // With no listener set, the dialog stays open and the selection is not delivered.
        dialog.listener?.let {
            it.runAction(dialog.selected)
            dialog.dismiss()
        }
    }
}
