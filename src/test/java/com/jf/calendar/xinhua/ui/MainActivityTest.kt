/*
 * Checks the main screen's bottom tabs under Robolectric, with MMKV initialised before the
 * activity is built. Tab fragments are those whose container id is fl_main_container. After each
 * tap drains the looper, exactly one tab must be visible. The first test shows that each tab is
 * created once and afterwards only hidden or shown, and that two back presses finish the activity.
 * The second test recreates the activity and expects only the restored tabs plus the memo tab.
 */
package com.jf.calendar.xinhua.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.jf.calendar.xinhua.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun eachTabIsCreatedOnceThenHiddenAndShownAndBackTwiceExits() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun tap(id: Int) {
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun tabs(): List<Fragment> = activity.supportFragmentManager.fragments.filter { it.id == R.id.fl_main_container }
        fun shown(): List<Fragment> = tabs().filter { !it.isHidden }

        assertEquals("MemoHomeFragmentMXBJ", shown().single().javaClass.simpleName)
        tap(R.id.ll_two)
        assertEquals("MonthViewFragment", shown().single().javaClass.simpleName)
        tap(R.id.ll_three)
        assertEquals("ZSBCalendarFragment", shown().single().javaClass.simpleName)
        tap(R.id.ll_four)
        val solar = shown().single()
        assertEquals("SolatTermFragment", solar.javaClass.simpleName)
        assertTrue(activity.findViewById<View>(R.id.ll_four).isSelected)
        assertFalse(activity.findViewById<View>(R.id.ll_one).isSelected)
        tap(R.id.ll_one)
        tap(R.id.ll_four)
        assertSame(solar, shown().single())
        // Five taps over four tabs leave exactly four fragments, because revisiting a tab creates
        // none.
        assertEquals(4, tabs().size)

        activity.onBackPressed()
        // The first back press only shows a toast and leaves the activity running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRebuildKeepsTheRestoredTabFragmentsAndShowsTheMemoTab() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.ll_four).performClick()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        fun tabs() = controller.get().supportFragmentManager.fragments.filter { it.id == R.id.fl_main_container }
        // After recreate, only the memo tab and the solar-term tab opened before it exist; no
        // other tab is created.
        assertEquals(listOf("MemoHomeFragmentMXBJ", "SolatTermFragment"), tabs().map { it.javaClass.simpleName })
        assertEquals("MemoHomeFragmentMXBJ", tabs().single { !it.isHidden }.javaClass.simpleName)
        controller.get().findViewById<View>(R.id.ll_four).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("SolatTermFragment", tabs().single { !it.isHidden }.javaClass.simpleName)
        // Reopening the restored tab must not add a second instance.
        assertEquals(2, tabs().size)
    }
}
