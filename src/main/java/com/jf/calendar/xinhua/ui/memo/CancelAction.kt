/*
 * A singleton no-argument callback that does nothing when invoked.
 */
package com.jf.calendar.xinhua.ui.memo

object CancelAction : () -> Unit {
    override fun invoke() {}
}
