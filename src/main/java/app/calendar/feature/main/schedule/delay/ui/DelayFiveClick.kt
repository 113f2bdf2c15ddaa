/*
 * Click handler that selects a delay of 5 in the given DelayFragment through selectDelay.
 */
package app.calendar.feature.main.schedule.delay.ui

import app.core.impl.data.net.ClickEvents

class DelayFiveClick(private val fragment: DelayFragment) : ClickEvents.OnEvent {
    override fun fire() {
        DelayFragment.selectDelay(fragment, 5)
    }
}
