package app.toolkit.common.common.utils

import core.common.base.base.utils.PrefsHolder
import java.util.UUID

/** The device's id for feedback: made once, kept under "KEY_UDID" in the "Utils" preferences. */
object DeviceIdUtils {
    @JvmStatic
    var udid: String? = null

    @JvmStatic
    fun createUniqueDeviceId(prefix: String): String {
        val id = prefix + UUID.randomUUID().toString().replace("-", "")
        PrefsHolder.getPrefs("Utils").prefs.edit().putString("KEY_UDID", id).apply()
        udid = id
        return id
    }
}
