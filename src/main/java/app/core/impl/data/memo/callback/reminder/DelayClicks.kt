/*
 * Each option listener passes its fixed number, 1 to 6, to the dialog, which highlights that
 * option and stores it as the current delay. The confirm listener then hands this stored value to
 * the selection callback and closes the dialog.
 */
package app.core.impl.data.memo.callback.reminder

import app.core.impl.data.net.ClickEvents

// The delay dialog's option clicks: each highlights and keeps its option (1..6).
class DelayOneListener(private val dialog: DelayRemindDialog) : ClickEvents.OnEvent {
    override fun fire() = dialog.updateDelayBackground(1)
}

class DelayTwoListener(private val dialog: DelayRemindDialog) : ClickEvents.OnEvent {
    override fun fire() = dialog.updateDelayBackground(2)
}

class DelayThreeListener(private val dialog: DelayRemindDialog) : ClickEvents.OnEvent {
    override fun fire() = dialog.updateDelayBackground(3)
}

class DelayFourListener(private val dialog: DelayRemindDialog) : ClickEvents.OnEvent {
    override fun fire() = dialog.updateDelayBackground(4)
}

class DelayFiveListener(private val dialog: DelayRemindDialog) : ClickEvents.OnEvent {
    override fun fire() = dialog.updateDelayBackground(5)
}

class DelaySixListener(private val dialog: DelayRemindDialog) : ClickEvents.OnEvent {
    override fun fire() = dialog.updateDelayBackground(6)
}

/** Confirm: reports the chosen delay, then closes. */
class ConfirmListener(private val dialog: DelayRemindDialog) : ClickEvents.OnEvent {
    override fun fire() {
        // With no listener set, confirm only closes the dialog. The delay is read before
        // dismissing, so it is the last option tapped.
        dialog.onDelaySelectedListener?.onDelaySelected(dialog.currentDelay)
        dialog.dismiss()
    }
}
