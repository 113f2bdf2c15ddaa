package app.calendar.month.schedule.dialog

import app.core.impl.data.net.ClickEvents

class RemindAction(private val dialog: RemindSelectDialog) : ClickEvents.OnEvent {
    override fun fire() {
        // Always passes the fixed option 3 and never reads the current selection.
        dialog.setRemind(3)
    }
}
