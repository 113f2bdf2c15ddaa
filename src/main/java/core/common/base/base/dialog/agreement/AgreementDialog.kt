/*
 * Shows the dialog_agreement consent layout and reports the user's choice to listener.
 */
package core.common.base.base.dialog.agreement

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.jf.calendar.xinhua.R

/** The privacy-consent dialog of the first start: agree or disagree, nothing else closes it. */
class AgreementDialog(activity: Activity) : Dialog(activity) {

    interface Listener {
        fun onAgree()
        fun onDisagree()
    }

    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)
        // Back presses and outside taps cannot close it.
        setCancelable(false)
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // Dismissed before the callback, so the callback runs with the dialog already closed;
            // with no listener, a tap only closes the dialog.
            dismiss()
            listener?.onAgree()
        }
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            listener?.onDisagree()
        }
    }
}
