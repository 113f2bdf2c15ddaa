package com.jf.calendar.xinhua.ui.home

import android.os.Looper
import com.ny.key.KeyInfro
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket

/** Runs stubs/dataserver on a free loopback port with a fresh key file, and points the app at it. */
object TestDataServer {
    fun start(): Process {
        val port = ServerSocket(0).use { it.localPort }
        val url = "http://127.0.0.1:$port/"
        System.setProperty("api.base.url.2", url)
        System.setProperty("api.base.url.3", url)
        KeyInfro.server = url
        val script = listOf("../stubs/dataserver/dataserver.py", "stubs/dataserver/dataserver.py").map(::File).first { it.exists() }
        val keys = File.createTempFile("keys", ".txt").apply { delete() }
        val process = ProcessBuilder("python3", script.path, "--port", port.toString(), "--keys", keys.path)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        process.inputStream.bufferedReader().readLine()
        return process
    }

    /** Lets the main looper run until [done] holds or 10 s pass. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
