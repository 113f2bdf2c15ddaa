package app.calendar.feature.main.schedule.delay.ui

import app.core.impl.data.net.ClickEvents

/**
 * Click handler that selects a delay of 1 in the given DelayFragment through selectDelay.
 */
class DelayOneClick(private val fragment: DelayFragment) : ClickEvents.OnEvent {
    override fun fire() {
        DelayFragment.selectDelay(fragment, 1)
    }
}
