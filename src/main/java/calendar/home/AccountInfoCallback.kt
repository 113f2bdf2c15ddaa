/*
 * Saves non-null account info under a fixed key and then refreshes the fragment.
 */
package calendar.home

import app.storage.saveString
import com.jf.calendar.xinhua.ui.home.ZSBCalendarFragment
import com.ny.key.AccountCallBack

class AccountInfoCallback(private val fragment: ZSBCalendarFragment) : AccountCallBack {
    override fun jishuInfro(jishuinfro: String?) {
        if (jishuinfro != null) {
            saveString("key_naozi", jishuinfro)
            // Called after saving, so the fragment sees the new value.
            fragment.getJiShu()
        }
    }
}
