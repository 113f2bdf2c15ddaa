package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng's analytics SDK (an outside service): it records nothing. */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
