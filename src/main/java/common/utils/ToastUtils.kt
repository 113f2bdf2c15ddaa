/*
 * Short toasts through the application context, so no activity is needed, plus a null-or-empty
 * check.
 */
package common.utils

import android.widget.Toast
import com.jf.calendar.xinhua.app.ZSBMyApplication

object ToastUtils {
    fun showToast(text: String) {
        Toast.makeText(ZSBMyApplication.context, text, Toast.LENGTH_SHORT).show()
    }

    fun isEmptyString(text: String?): Boolean = text.isNullOrEmpty()
}
