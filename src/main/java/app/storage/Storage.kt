package app.storage

import core.common.base.base.utils.PrefsHolder

/** Stores a string in the app's default preferences (read back by common.ext.getSpValue). */
fun saveString(key: String, value: String) {
    PrefsHolder.getDefault().prefs.edit().putString(key, value).apply()
}
