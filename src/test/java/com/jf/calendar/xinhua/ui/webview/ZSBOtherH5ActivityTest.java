/*
 * Opens the H5 page activity with a title extra and checks, through a WebView shadow, what the
 * page asked of remote debugging.
 */
package com.jf.calendar.xinhua.ui.webview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZSBOtherH5ActivityTest.DebuggingWebView.class)
public class ZSBOtherH5ActivityTest {

    /** Keeps what the page asked of WebView's remote debugging. */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * Stays null until the activity calls setWebContentsDebuggingEnabled, so the assertion
         * also fails if that call never happens.
         */
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    @Test
    public void aReleaseBuildOpensThePageWithRemoteDebuggingOff() {
        ZSBOtherH5Activity page = Robolectric.buildActivity(ZSBOtherH5Activity.class, new Intent().putExtra("title", "用户协议")).setup().get();
        // Confirms that the test app itself is not debuggable, which is the case the page is
        // checked in.
        assertEquals(0, page.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        assertEquals(Boolean.FALSE, DebuggingWebView.enabled);
    }
}
