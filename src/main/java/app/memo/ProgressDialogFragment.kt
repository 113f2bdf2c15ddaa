/*
 * Shows a progress dialog whose message is set before it appears: showProgress stores the message
 * resource and the cancel setting, then shows the fragment, and onViewCreated later reads
 * messageResId to fill the text view.
 */
package app.memo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jf.calendar.xinhua.R

/**
 * 进度对话框
 */
class ProgressDialogFragment : DialogFragment() {

    /**
     * Null means the default loading text is shown.
     */
    var messageResId: Int? = null

    // 对话框布局资源 ID
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 未指定文字时使用默认提示文字资源
        requireView().findViewById<TextView>(R.id.tvMessage)
            .text = getString(messageResId ?: R.string.loading)
    }

    fun showProgress(fragmentManager: FragmentManager, messageResId: Int, cancelable: Boolean) {
        this.messageResId = messageResId
        isCancelable = cancelable
        try {
            // Any exception from show is printed and swallowed, so the caller gets neither a
            // dialog nor an error.
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
