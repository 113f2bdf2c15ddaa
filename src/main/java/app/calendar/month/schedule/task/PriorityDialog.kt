/*
 * Full-screen dialog for choosing one of four priorities. Confirm runs inside the block given to
 * priorityGate. It passes the checked button's text and a level from 0 to 3 to listener, then
 * dismisses, while cancel only dismisses. Both paths go through the overridden dismiss, which
 * notifies onDismissListener first.
 */
package app.calendar.month.schedule.task

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.permission.dialog.BaseDialogFragment
import com.jf.calendar.xinhua.R
import common.ext.priorityGate

class PriorityDialog(
    mcontext: Context,
    var priority: Int? = -1
) : BaseDialogFragment() {

    var onDismissListener: OnDismissListener? = null

    interface OnDismissListener {
        fun onDismiss()
    }

    var listener: OnPrioritySelectedListener? = null

    interface OnPrioritySelectedListener {
        fun onPrioritySelected(priority: String, level: Int)
    }

    /**
     * Only dismissals that go through this method notify onDismissListener, and they do so before
     * the fragment is removed.
     */
    override fun dismiss() {
        onDismissListener?.onDismiss()
        super.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_priority
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it applies when the dialog is created afterwards.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // 取消：
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        // 确认：
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            requireActivity().priorityGate {
                // With no listener set, nothing is reported, but the dialog still dismisses.
                listener?.run {
                    // These defaults hold when no button is checked: checkedRadioButtonId is then
                    // -1, so the label keeps this text and the level stays 0.
                    var label = "不重要不紧急"
                    var level = 0
                    // For example, checking rb_priority_three reports that button's own text with
                    // level 2.
                    when (requireView().findViewById<RadioGroup>(R.id.rg_priority)
                        .checkedRadioButtonId) {
                        R.id.rb_priority_one -> {
                            level = 0
                            label = requireView().findViewById<RadioButton>(R.id.rb_priority_one).text.toString()// 优先级1
                        }

                        R.id.rb_priority_two -> {
                            level = 1
                            label = requireView().findViewById<RadioButton>(R.id.rb_priority_two).text.toString()// 优先级2
                        }

                        R.id.rb_priority_three -> {
                            level = 2
                            label = requireView().findViewById<RadioButton>(R.id.rb_priority_three).text.toString()// 优先级3
                        }

                        R.id.rb_priority_four -> {
                            level = 3
                            label = requireView().findViewById<RadioButton>(R.id.rb_priority_four).text.toString()// 优先级4
                        }
                    }
                    onPrioritySelected(label, level)
                }
                dismiss()
            }
        }
    }
}
