/*
 * Runs two UI tests against a Python HTTP server process that the companion starts once per class
 * on a free local port. The server is given a temporary config file, which it serves for the
 * update check, and a JSON-lines file, where it stores feedback. Each test drives an activity with
 * clicks, then waits through waitFor until the asynchronous reply shows as a toast, a dialog or a
 * finishing activity. The test then reads the store or the config to check the server's side.
 */
package com.jf.calendar.xinhua.ui.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.appkit.core.common.dialog.UpdateDialog
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import core.common.base.base.utils.PrefsHolder
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files

/** Feedback and the update check against the app's own server stand-in (stubs/server), run on a free port. */
@RunWith(RobolectricTestRunner::class)
class AppServerTest {
    companion object {
        private lateinit var server: Process
        private val dir: File = Files.createTempDirectory("appserver").toFile()
        private val config = File(dir, "config.json")
        private val store = File(dir, "feedback.jsonl")

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Binding port 0 lets the OS pick a free port, and the socket closes at once so the
            // server process can bind that number.
            val port = ServerSocket(0).use { it.localPort }
            // The config must exist before the server starts, and 1.0.0 is the version the first
            // update check must treat as current.
            writeVersion("1.0.0")
            server = ProcessBuilder("python3", File("../stubs/server/appserver.py").absolutePath, "--port", "$port",
                "--config", config.path, "--store", store.path).redirectErrorStream(true)
                .redirectOutput(File(dir, "log")).start()
            // Polls every 50 ms, for up to 10 s, until a TCP connection succeeds. On timeout the
            // loop just ends, and the tests fail at their own assertions.
            val end = System.currentTimeMillis() + 10_000
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure && System.currentTimeMillis() < end) Thread.sleep(50)
            System.setProperty("api.base.url.1", "http://127.0.0.1:$port/")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("api.base.url.1")
            server.destroy()
        }

        private fun writeVersion(versionId: String) = config.writeText(
            """{"version_message_info": {"status": 1, "configValue": {"versionId": "$versionId",
               "versionBody": "修复已知问题", "downloadUrl": "http://127.0.0.1/x.apk", "mustUpdate": false}}}""")
    }

    /**
     * Idling the main looper runs callbacks posted by background work. After 10 s the loop gives
     * up without failing, so the caller's assertion reports the timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun feedbackIsRefusedWhenEmptyAndReachesTheServerWhenFilled() {
        val activity = Robolectric.buildActivity(ZSBFeedbackActivity::class.java).setup().get()
        // Only the contact field is filled, so the first commit must be refused and the screen
        // must stay open.
        activity.findViewById<EditText>(R.id.et_phone).setText("13800000000")
        activity.findViewById<View>(R.id.tv_commit).performClick()
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.rb_gz).performClick()
        activity.findViewById<EditText>(R.id.et_idea).setText("月视图很好用")
        activity.findViewById<View>(R.id.tv_commit).performClick()
        waitFor { activity.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val stored = store.readText()
        // Exactly one non-blank line shows that the refused commit sent nothing. Choosing rb_gz
        // must be stored as feedbackType 3, and the substring checks need a space after each
        // colon.
        assertEquals(1, stored.lines().count { it.isNotBlank() })
        assertTrue(stored.contains("\"content\": \"月视图很好用\"") && stored.contains("\"feedbackType\": 3"))
    }

    @Test
    fun updateCheckSaysLatestVersionOrShowsTheUpdateDialog() {
        (RuntimeEnvironment.getApplication() as ZSBMyApplication).initSdk()
        // The settings screen is reached only after consent; its rows act only with it.
        PrefsHolder.getPrefs("app_config").prefs.edit().putBoolean("agreement_status", true).commit()
        Robolectric.buildActivity(ZSBProtectActivity::class.java).setup().get()
            .findViewById<View>(R.id.rl_update).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())

        // Rewriting the config between clicks makes the next check see 1.1.0, which must open the
        // update dialog titled with that version.
        writeVersion("1.1.0")
        Robolectric.buildActivity(ZSBProtectActivity::class.java).setup().get()
            .findViewById<View>(R.id.rl_update).performClick()
        waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V1.1.0", dialog.findViewById<TextView>(R.id.tv_update_title).text.toString())
    }
}
