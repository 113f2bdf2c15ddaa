package common.storage

import com.tencent.mmkv.MMKV

/** The app's key-value store (MMKV), for project lists, first-time flags and counters. */
object PreferencesHelper {
    fun getString(key: String): String = MMKV.defaultMMKV().decodeString(key, "") ?: ""
    fun saveString(key: String, value: String) = MMKV.defaultMMKV().encode(key, value)
    fun saveBoolean(key: String, value: Boolean) = MMKV.defaultMMKV().encode(key, value)
    fun getInt(key: String): Int = getString(key).toIntOrNull() ?: 0
    fun saveInt(key: String, value: Int) = saveString(key, value.toString())
}
