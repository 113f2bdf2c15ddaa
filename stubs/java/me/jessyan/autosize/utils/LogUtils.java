// Stand-in for AndroidAutoSize's LogUtils (not served): writes to Android's log.
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String message) {
        Log.e("AutoSize", String.valueOf(message));
    }
}
