package com.appkit.core.common.util

object VersionUtils {
    /** True when the server's version name is not the installed one. */
    fun isVersionDifferent(current: String, latest: String): Boolean = current.trim() != latest.trim()
}
