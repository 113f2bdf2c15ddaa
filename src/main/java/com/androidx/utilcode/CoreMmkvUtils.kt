/*
 * Boolean flags in the default MMKV store; a key that was never set reads as false.
 */
package com.androidx.utilcode

import com.tencent.mmkv.MMKV

object CoreMmkvUtils {
    @JvmStatic
    fun set(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String): Boolean = MMKV.defaultMMKV().decodeBool(key, false)
}
