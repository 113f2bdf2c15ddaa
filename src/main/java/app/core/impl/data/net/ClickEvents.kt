package app.core.impl.data.net

import android.view.View

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

/*
Click handler that lets through at most one click per second.
 */
object ClickEvents {
    fun interface OnEvent{
        fun fire()
    }
    @JvmStatic
    fun subscribeClicks(view: View, event: OnEvent) {
        // The first click in each one-second window fires; later clicks within that window are
        // dropped.
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            runAction(event, it)
        }
    }
    private fun runAction(onEvent: OnEvent, ignore: Void?) {
        onEvent.fire()
    }
}
