/*
 * Shows a dialog for entering a remark, with no title, a transparent style and a width ratio of
 * 0.8 passed to the base class. The content frame is filled by AppUtils.bindLayout, using the
 * context given to the constructor. Cancel closes the dialog. Confirm trims the text and rejects
 * an empty result with a toast; otherwise it passes the text to the listener and closes. Confirm
 * does nothing while the listener is null.
 */
package app.calendar.core.ui.month.schedule.repeat

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.permission.dialog.BaseDialogFragment
import com.jf.calendar.xinhua.R
import common.util.AppUtils

class EditRemarkDialog(mcontext: Context) : BaseDialogFragment() { //Dialog

    var dialogContext: Context = mcontext

    override fun initViews(root: View, savedInstanceState: Bundle?) {
        val context: Context = dialogContext
        // The constructor context must be an Activity, or this cast throws when the views are set
        // up.
        val activity = context as Activity
        val parent = requireView().findViewById<FrameLayout>(R.id.fy_content)
        AppUtils.bindLayout(activity, parent)

        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener{
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener{
            if(null != listener){
                val remark = requireView().findViewById<EditText>(R.id.et_remark).text.toString().trim()
                // Whitespace-only input trims to empty, so "   " is rejected the same as an empty
                // field.
                if(remark.isEmpty()){
                    Toast.makeText(dialogContext, "请输入备注内容",Toast.LENGTH_SHORT).show()
                }else{
                    listener?.onConfirm(requireView().findViewById<EditText>(R.id.et_remark).text.toString().trim())
                    dismiss()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_remind
    }

    override fun getDialogWidthRatio(): Float {
        return 0.8f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.dialog_full_transparent
        )
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }


    interface OnConfirmListener {

        fun onConfirm(remark: String)
    }

    /**
     * Read only when confirm is tapped, so it can be set any time after construction and before
     * the user confirms.
     */
    var listener: OnConfirmListener? = null

}
