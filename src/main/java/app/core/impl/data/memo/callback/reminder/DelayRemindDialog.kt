/*
 * Shows a dialog for picking one of six delay options and confirming. initViews binds the
 * container through AppUtils, then attaches a listener object to each option view and to the
 * confirm view through ClickEvents, passing the dialog itself to each one. updateDelayBackground
 * highlights the option that matches a delay number and stores that number in currentDelay. Views
 * are found through an id-keyed cache that onDestroyView empties.
 */
package app.core.impl.data.memo.callback.reminder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.permission.dialog.BaseDialogFragment
import app.core.impl.data.net.ClickEvents
import com.jf.calendar.xinhua.R
import common.utils.AppUtils

class DelayRemindDialog(mcontext: Context) : BaseDialogFragment() {
    var onDelaySelectedListener: OnDelaySelectedListener? = null
    /**
     * Kept in step by updateDelayBackground; 1 to 6 map to tv_delay_one through tv_delay_six in
     * order.
     */
    var currentDelay = 1 // 默认选中第一项
    /**
     * Holds only views from the current view hierarchy, keyed by resource id.
     */
    private val cache = mutableMapOf<Int, View>()

    override fun initViews(view: View, bundle: Bundle?) {
        val activity: FragmentActivity = requireActivity()
        // The non-null casts in this method need the inflated view; before it exists,
        // findCachedViewById returns null and the cast would throw.
        val container = findCachedViewById(R.id.fl_container) as FrameLayout
        AppUtils.bindContainer(activity, container)
        ClickEvents.subscribeClicks(
            findCachedViewById(R.id.tv_delay_one) as TextView,
            DelayOneListener(this@DelayRemindDialog)
        )
        ClickEvents.subscribeClicks(
            findCachedViewById(R.id.tv_delay_two) as TextView,
            DelayTwoListener(this@DelayRemindDialog)
        )
        ClickEvents.subscribeClicks(
            findCachedViewById(R.id.tv_delay_three) as TextView,
            DelayThreeListener(this@DelayRemindDialog)
        )
        ClickEvents.subscribeClicks(
            findCachedViewById(R.id.tv_delay_four) as TextView,
            DelayFourListener(this@DelayRemindDialog)
        )
        ClickEvents.subscribeClicks(
            findCachedViewById(R.id.tv_delay_five) as TextView,
            DelayFiveListener(this@DelayRemindDialog)
        )
        ClickEvents.subscribeClicks(
            findCachedViewById(R.id.tv_delay_six) as TextView,
            DelaySixListener(this@DelayRemindDialog)
        )
        ClickEvents.subscribeClicks(
            findCachedViewById(R.id.tv_confim) as TextView,
            ConfirmListener(this@DelayRemindDialog)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_delay
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    /**
     * Being a fun interface, it can be built from a lambda, for example OnDelaySelectedListener {
     * d -> ... }.
     */
    fun interface OnDelaySelectedListener {
        fun onDelaySelected(delay: Int)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the old hierarchy's views keeps a recreated view from getting detached
        // references out of the cache.
        cache.clear()
    }

    // 查找视图并缓存，视图尚未创建时返回 null
    fun findCachedViewById(id: Int): View? {
        var cached = cache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            // A null lookup is not stored, so a call made before the view exists is tried again on
            // the next call.
            if (cached != null) {
                cache[id] = cached
            }
        }
        return cached
    }

    /**
     * Every option is reset to bg_delay before one gets bg_main; delay = 3 leaves tv_delay_three
     * as bg_main and the other five as bg_delay.
     */
    fun updateDelayBackground(delay: Int) {
        (findCachedViewById(R.id.tv_delay_one) as TextView).setBackgroundResource(R.drawable.bg_delay)
        (findCachedViewById(R.id.tv_delay_two) as TextView).setBackgroundResource(R.drawable.bg_delay)
        (findCachedViewById(R.id.tv_delay_three) as TextView).setBackgroundResource(R.drawable.bg_delay)
        (findCachedViewById(R.id.tv_delay_four) as TextView).setBackgroundResource(R.drawable.bg_delay)
        (findCachedViewById(R.id.tv_delay_five) as TextView).setBackgroundResource(R.drawable.bg_delay)
        (findCachedViewById(R.id.tv_delay_six) as TextView).setBackgroundResource(R.drawable.bg_delay)
        // Stored even when it is outside 1 to 6; in that case the when below matches nothing and
        // no option stays highlighted.
        currentDelay = delay
        when (delay) {
            1 -> (findCachedViewById(R.id.tv_delay_one) as TextView).setBackgroundResource(R.drawable.bg_main)
            2 -> (findCachedViewById(R.id.tv_delay_two) as TextView).setBackgroundResource(R.drawable.bg_main)
            3 -> (findCachedViewById(R.id.tv_delay_three) as TextView).setBackgroundResource(R.drawable.bg_main)
            4 -> (findCachedViewById(R.id.tv_delay_four) as TextView).setBackgroundResource(R.drawable.bg_main)
            5 -> (findCachedViewById(R.id.tv_delay_five) as TextView).setBackgroundResource(R.drawable.bg_main)
            6 -> (findCachedViewById(R.id.tv_delay_six) as TextView).setBackgroundResource(R.drawable.bg_main)
        }
    }
}
