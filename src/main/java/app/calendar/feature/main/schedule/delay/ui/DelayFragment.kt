/*
 * A dimmed dialog where the user picks a delay from 1 to 6 by tapping six option views, then taps
 * a confirm view. initViews binds the layout container with AppUtils and subscribes one click
 * handler for each option view and one for the confirm view. Each numbered handler passes its
 * fixed value to selectDelay. selectDelay stores that value in selectedDelay and moves the
 * highlighted background onto the matching option. An optional DelayListener can be held in
 * listener.
 */
package app.calendar.feature.main.schedule.delay.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.permission.dialog.BaseDialogFragment
import app.core.impl.data.net.ClickEvents
import com.jf.calendar.xinhua.R
import common.utils.AppUtils
import app.calendar.month.schedule.dialog.DelayConfirmClick
import app.calendar.month.schedule.dialog.DelayThreeClick

class DelayFragment(mcontext: Context) : BaseDialogFragment() {
    /**
     * Starts at 1 and is overwritten only by selectDelay. Any option subscribed in initViews sets
     * it to a value from 1 to 6.
     */
    var selectedDelay = 1

    /**
     * Because it is a fun interface, a Kotlin lambda taking the delay can be assigned to listener
     * directly.
     */
    fun interface DelayListener {
        fun onDelaySelected(delay: Int)
    }

    var listener: DelayListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_delay

    }

    override fun getDimAmount(): Float {
       return 0.8f
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        // requireView throws if the view is not created yet, so this lookup only works once the
        // dialog's view exists.
        val container = requireView().findViewById<FrameLayout>(R.id.fl_container)
        AppUtils.bindContainer(activity, container)
        requireView().run {
            // The mapping is fixed: tv_delay_one gives 1 through tv_delay_six gives 6.
            ClickEvents.subscribeClicks(findViewById<TextView>(R.id.tv_delay_one), DelayOneClick(this@DelayFragment))
            ClickEvents.subscribeClicks(findViewById<TextView>(R.id.tv_delay_two), DelayTwoClick(this@DelayFragment))
            ClickEvents.subscribeClicks(findViewById<TextView>(R.id.tv_delay_three), DelayThreeClick(this@DelayFragment))
            ClickEvents.subscribeClicks(findViewById<TextView>(R.id.tv_delay_four), DelayFourClick(this@DelayFragment))
            ClickEvents.subscribeClicks(findViewById<TextView>(R.id.tv_delay_five), DelayFiveClick(this@DelayFragment))
            ClickEvents.subscribeClicks(findViewById<TextView>(R.id.tv_delay_six), DelaySixClick(this@DelayFragment))
            ClickEvents.subscribeClicks(findViewById<TextView>(R.id.tv_confim), DelayConfirmClick(this@DelayFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Resets every delay option, then highlights the chosen one.
        @JvmStatic
        fun selectDelay(fragment: DelayFragment, delay: Int) {
            // requireView throws outside the view's lifetime. Handlers are subscribed in
            // initViews, so clicks arrive while the view exists.
            fragment.requireView().let {
                it.findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.bg_delay)
                it.findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.bg_delay)
                it.findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.bg_delay)
                it.findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.bg_delay)
                it.findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.bg_delay)
                it.findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.bg_delay)
            }

            // The value is stored before the range check below, so a delay outside 1 to 6 is still
            // kept in selectedDelay, but every option is left unhighlighted.
            fragment.selectedDelay = delay
            // Example: choosing 4 after 2 first turns tv_delay_two back to bg_delay in the reset
            // above, then turns tv_delay_four to bg_main. Without the reset, both options would
            // stay highlighted.
            when(delay) {
                1 -> fragment.requireView().findViewById<TextView>(R.id.tv_delay_one).setBackgroundResource(R.drawable.bg_main)
                2 -> fragment.requireView().findViewById<TextView>(R.id.tv_delay_two).setBackgroundResource(R.drawable.bg_main)
                3 -> fragment.requireView().findViewById<TextView>(R.id.tv_delay_three).setBackgroundResource(R.drawable.bg_main)
                4 -> fragment.requireView().findViewById<TextView>(R.id.tv_delay_four).setBackgroundResource(R.drawable.bg_main)
                5 -> fragment.requireView().findViewById<TextView>(R.id.tv_delay_five).setBackgroundResource(R.drawable.bg_main)
                6 -> fragment.requireView().findViewById<TextView>(R.id.tv_delay_six).setBackgroundResource(R.drawable.bg_main)
            }
        }
    }
}
