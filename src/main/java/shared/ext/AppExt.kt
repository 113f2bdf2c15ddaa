package shared.ext

import android.content.Context
import android.content.pm.PackageManager
import core.common.base.base.utils.PrefsHolder

/** The distribution channel, from the manifest's UMENG_CHANNEL meta-data. */
fun channelName(context: Context): String? =
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("UMENG_CHANNEL")

/** Keeps an agreement page's address under its key, where the settings screen opens it from. */
fun saveAgreementUrl(key: String, url: String) {
    PrefsHolder.getPrefs("app_config").prefs.edit().putString(key, url).apply()
}
