/*
 * A singleton function object for wherever a callback must run nothing.
 */
package com.jf.calendar.xinhua.ui.memo

object NoopAction : () -> Unit {
    override fun invoke() {}
}
