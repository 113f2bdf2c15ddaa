/*
 * Checks the consent dialog that the splash screen shows. Refusing finishes the screen with no
 * consent stored. Agreeing stores consent, starts MainActivity after a delay and keeps a later
 * launch from showing any dialog.
 */
package com.jf.calendar.xinhua.ui.splash

import android.os.Looper
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.MainActivity
import core.common.base.base.utils.PrefsHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {

    /**
     * Defaults to false, so a missing key counts as no consent.
     */
    private fun consent() = PrefsHolder.getPrefs("app_config").prefs.getBoolean("agreement_status", false)

    @Test
    fun disagreeClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(consent())
    }

    @Test
    fun agreeStoresConsentAndOpensMainAfterFiveSecondsThenARestartSkipsTheDialog() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_agree).performClick()
        assertTrue(consent())
        // Idling 4900 ms and then 200 ms more places the start of MainActivity between 4.9 s and
        // 5.1 s after agreeing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // Comparing the shown-dialog count before and after a second launch shows that the launch
        // added no dialog.
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
    }
}
