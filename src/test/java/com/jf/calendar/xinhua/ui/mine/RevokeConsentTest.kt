/*
 * Checks that revoking consent from the settings screen wipes stored schedules and notes. The
 * consent flag is reset and the activity finishes only after a delay. The test seeds one schedule
 * through the DAO and one note through NoteStore, then confirms the dialog. It pumps the main
 * looper until the notes are gone, then advances the clock to trigger the delayed step.
 */
package com.jf.calendar.xinhua.ui.mine

import android.os.Looper
import android.view.View
import app.memo.callback.data.NoteStore
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.dao.AppDatabase
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import core.common.base.base.utils.PrefsHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RevokeConsentTest {
    private val prefs = PrefsHolder.getPrefs("app_config").prefs
    private val dao = AppDatabase.getInstance().getDao()
    /**
     * The DAO call suspends, so runBlocking waits for it. The full Long range returns every
     * schedule, whatever its time.
     */
    private fun schedules() = runBlocking { dao.getScheduleList(Long.MIN_VALUE, Long.MAX_VALUE) }

    @Test
    fun revokeConsentClearsSchedulesAndNotesThenResetsConsentAndClosesTheApp() {
        prefs.edit().putBoolean("agreement_status", true).commit()
        (RuntimeEnvironment.getApplication() as ZSBMyApplication).initSdk()
        runBlocking { dao.insert(SDBScheduleDaoBean().apply { scheduleTitle = "开会" }) }
        NoteStore.saveNotes(listOf(MXBJNoteDaoBean().apply { noteContent = "买菜" }))
        // Without a stored schedule, the later emptiness check would pass trivially.
        assertTrue(schedules().isNotEmpty())

        val activity = Robolectric.buildActivity(ZSBProtectActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.rl_delete_user).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // Clearing runs asynchronously, so this loop idles the looper every 20 ms, for up to 10 s,
        // until the note list empties.
        val end = System.currentTimeMillis() + 10_000
        while (NoteStore.getNoteList().isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(schedules().isEmpty())
        assertTrue(NoteStore.getNoteList().isEmpty())
        // Consent is still stored at this point, because it is cleared only when the delayed step
        // runs.
        assertTrue(prefs.getBoolean("agreement_status", false))

        // Advancing the main looper's clock by 3 s runs that delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(prefs.getBoolean("agreement_status", true))
        assertTrue(activity.isFinishing)
    }
}
