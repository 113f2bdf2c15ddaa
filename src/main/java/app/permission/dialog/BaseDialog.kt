/*
 * Sets up each subclass's dialog window from its hooks and runs optional animators on show and on
 * dismiss. onCreate removes the title, sets the layout, window width and dim, and then calls
 * initView. onStart plays the show animator, and dismiss waits for the dismiss animator to end
 * before it really closes.
 */
package app.permission.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/** Base of the app's plain dialogs: layout, width ratio, dim and optional enter/exit animators. */
abstract class BaseDialog(@JvmField val mContext: Context) : Dialog(mContext) {

    abstract fun getLayoutId(): Int
    abstract fun initView()
    open fun getWidthRatio(): Float = 0.8f
    open fun getDimAmount(): Float = 0.5f
    open fun getShowAnimator(): AnimatorSet? = null
    open fun getDismissAnimator(): AnimatorSet? = null

    private var dismissing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val ratio = getWidthRatio()
            // A ratio of 0 wraps the content; any other ratio is a share of the screen width, e.g.
            // 0.8 on a 1080-pixel-wide screen gives 864 pixels.
            it.setLayout(if (ratio == 0f) ViewGroup.LayoutParams.WRAP_CONTENT
                else (context.resources.displayMetrics.widthPixels * ratio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setDimAmount(getDimAmount())
        }
        // Runs after setContentView, so subclasses can find their views here.
        initView()
    }

    override fun onStart() {
        super.onStart()
        getShowAnimator()?.let { it.setTarget(window?.decorView); it.start() }
    }

    override fun dismiss() {
        val animator = getDismissAnimator()
        // With no animator the dialog closes at once, and a second call while the animation runs
        // also closes it at once.
        if (animator == null || dismissing) return super.dismiss()
        dismissing = true
        animator.setTarget(window?.decorView)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                dismissing = false
                // Calls Dialog.dismiss directly, so this override is not entered again.
                super@BaseDialog.dismiss()
            }
        })
        animator.start()
    }
}
