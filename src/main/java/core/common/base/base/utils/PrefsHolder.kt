/*
 * Wraps SharedPreferences opened from the application context; each call makes a new wrapper, but
 * Android returns the same SharedPreferences object for a file name.
 */
package core.common.base.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.jf.calendar.xinhua.app.ZSBMyApplication

/** A named SharedPreferences file of the app. */
class PrefsHolder private constructor(val prefs: SharedPreferences) {
    companion object {
        @JvmStatic
        fun getPrefs(name: String) = PrefsHolder(ZSBMyApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE))

        /**
         * Uses the same file name as PreferenceManager's default preferences, so both read the
         * same values.
         */
        @JvmStatic
        fun getDefault() = PrefsHolder(ZSBMyApplication.context.getSharedPreferences(ZSBMyApplication.context.packageName + "_preferences", Context.MODE_PRIVATE))
    }
}
