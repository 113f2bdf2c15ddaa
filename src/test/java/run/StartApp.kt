package run

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command's host glue (Robolectric is the phone): creates the application the manifest
 * names, launches the launcher activity, then runs the steps of -Dsteps="…" in order and prints
 * what the screen shows after each, with a PNG screenshot in -Dscreens (default target/screens).
 * The phone has an ordinary screen and a gallery holding the images of -Dphotos (a folder or a file).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private val running = mutableListOf<ActivityController<out Activity>>()
    private val callers = mutableMapOf<Activity, Pair<Activity, Int>>()
    private val screens = File(System.getProperty("screens") ?: "target/screens").apply { mkdirs() }
    private var toasts = 0
    private var notifications = 0
    private var shot = 0
    private var tapped: View? = null
    /** The last permission screen and the activity it answers, and whether it is still open. */
    private var asked: Pair<Intent, Activity>? = null
    private var asking = false

    @Test
    fun run() {
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        System.getProperty("photos")?.let { File(it) }?.let { if (it.isDirectory) it.listFiles()!!.sorted() else listOf(it) }
            ?.forEach { it.copyTo(File(pictures().apply { mkdirs() }, it.name), true) }
        launch()
        settle()
        show("start")
        for (step in (System.getProperty("steps") ?: "").split(' ').filter { it.isNotBlank() }) {
            perform(step)
            show(step)
        }
    }

    private fun launch() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(intent, null, -1)
    }

    private fun start(intent: Intent, caller: Activity?, requestCode: Int) {
        // Another app's screen (the system's permission screen, settings, a browser) is shown, not run.
        if (intent.component == null) {
            val names = intent.getStringArrayExtra(PERMISSION_NAMES)
            if (intent.action == ASK_PERMISSIONS && caller != null && names != null) {
                asked = intent to caller
                asking = true
                return println("   permission screen: ${names.joinToString()} (steps allow, deny)")
            }
            return println("   started outside the app: $intent")
        }
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        // Only the first activity is its task's root: back finishes the others.
        if (running.isNotEmpty()) shadowOf(controller.get()).setIsTaskRoot(false)
        running.add(controller)
        if (caller != null && requestCode >= 0) callers[controller.get()] = caller to requestCode
    }

    private fun front(): Activity? = running.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }

    private fun perform(step: String) {
        val (verb, arg) = step.substringBefore(':') to step.substringAfter(':', "")
        when (verb) {
            "tap", "longtap", "swipe", "drag" -> {
                val moves = verb == "swipe" || verb == "drag"
                val name = if (moves) arg.substringBeforeLast('=') else arg
                val root = top()
                // Its id name, or the text it shows (the hint in an empty field); IN/X is the first X inside IN.
                fun named(x: String) = { v: View -> idName(v) == x || (v is TextView && v.text.ifEmpty { v.hint ?: "" }.toString() == x) }
                val view = find(root, named(name))
                    ?: name.split('/', limit = 2).takeIf { it.size == 2 }?.let { (within, x) -> find(find(root, named(within)), named(x)) }
                    ?: return println("!! no shown view '$name'")
                if (!moves) tapped = view
                val dp = view.resources.displayMetrics.density
                val (dx, dy) = if (moves) arg.substringAfterLast('=').split(',').map { (it.toFloatOrNull() ?: return println("!! no move in '$arg'")) * dp } else listOf(0f, 0f)
                touch(root!!, view, verb == "longtap" || verb == "drag", dx, dy)
            }
            "type" -> {
                val id = arg.substringBefore('=')
                // Into the field last tapped when it has that id (a row tapped, then typed), else the first one shown.
                val edit = (tapped?.takeIf { it.isShown && idName(it) == id } ?: find(top()) { idName(it) == id }) as? EditText
                    ?: return println("!! no edit text '$id'")
                edit.setText(arg.substringAfter('='))
            }
            "allow", "deny" -> answer(verb == "allow")
            "back" -> {
                val root = top()
                val activity = front()
                val base = (root?.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                if (activity != null && (root == null || base)) activity.onBackPressed()
                else if (root != null) {
                    root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
            }
            "wait" -> {
                val millis = ((arg.toDoubleOrNull() ?: 1.0) * 1000).toLong()
                var left = millis
                while (left > 0) {
                    settle()
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 500)))
                    left -= 500
                }
            }
            "alarm" -> {
                val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                val next = alarms.peekNextScheduledAlarm() ?: return println("!! no alarm armed")
                alarms.fireAlarm(next)
            }
            "restart" -> {
                running.reversed().forEach { runCatching { it.pause().stop().destroy() } }
                running.clear()
                callers.clear()
                launch()
            }
            else -> println("!! unknown step '$step'")
        }
        settle()
    }

    /**
     * A finger put on the view's centre (the view on top there gets it), held still for a long press
     * if asked, moved by dx, dy px in ten steps and lifted.
     */
    private fun touch(root: View, view: View, hold: Boolean, dx: Float, dy: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, part: Float) =
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * part, y + dy * part, 0))
        send(MotionEvent.ACTION_DOWN, 0f)
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        if (dx != 0f || dy != 0f) for (i in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            send(MotionEvent.ACTION_MOVE, i / 10f)
        }
        send(MotionEvent.ACTION_UP, 1f)
    }

    /**
     * The user's answer on the permission screen, reaching the activity that asked; with the screen
     * closed, the same permissions switched on or off as in the app's page of the system settings.
     */
    private fun answer(allow: Boolean) {
        val (intent, activity) = asked ?: return println("!! no permission asked")
        val names = intent.getStringArrayExtra(PERMISSION_NAMES)!!
        if (allow) shadowOf(app).grantPermissions(*names) else shadowOf(app).denyPermissions(*names)
        if (!asking) return
        asking = false
        // Once refused, a phone shows the app its rationale.
        if (!allow) names.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK,
            Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, IntArray(names.size) { result }))
    }

    /** Lets posted work and background threads finish, follows started activities and results. */
    private fun settle() {
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
            // A phone draws its screen each frame: scrolls run in draw (computeScroll) move on.
            top()?.takeIf { it.width > 0 && it.height > 0 }?.let { it.draw(Picture().beginRecording(it.width, it.height)) }
            // Each start is recorded twice, with and without its request code: take both records.
            val caller = front()
            val started = shadowOf(app).nextStartedActivity
            val forResult = caller?.let { shadowOf(it).nextStartedActivityForResult }
            if (started != null) start(started, caller, forResult?.requestCode ?: -1)
            for (controller in running.toList()) {
                val activity = controller.get()
                if (activity.isFinishing && !activity.isDestroyed) {
                    callers.remove(activity)?.let { (caller, code) ->
                        val shadow = shadowOf(activity)
                        shadowOf(caller).receiveResult(activity.intent, shadow.resultCode, shadow.resultIntent)
                    }
                    runCatching { controller.pause().stop().destroy() }
                    running.remove(controller)
                    front()?.let { f -> running.first { it.get() === f }.resume() }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun top(): View? {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        val views = synchronized(global) { ArrayList(field.get(global) as List<View>) }
        // Windows stack by their activity (the front one on top), then each activity's dialogs over its
        // own window (a dialog shown from onCreate is added before it).
        val activities = running.map { it.get() }
        fun activity(root: View) = generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?
        fun owner(root: View) = activities.indexOfFirst { it.window?.peekDecorView() === root }.takeIf { it >= 0 }
            ?: activities.indexOf(activity(root)).takeIf { it >= 0 } ?: activities.size
        // A phone removes an ended activity's windows (its dialogs too): they are never on top.
        return views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && activity(it)?.isDestroyed != true }
            .sortedWith(compareBy({ owner(it) }, { if ((it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) 0 else 1 }))
            .lastOrNull()
    }

    private fun find(root: View?, test: (View) -> Boolean): View? {
        if (root == null || !root.isShown) return null
        // Some part of it on the screen: a view clipped out of sight (a pager's neighbouring page) is passed over.
        if (test(root) && root.getGlobalVisibleRect(Rect())) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun show(step: String) {
        println("== after $step: front activity ${front()?.javaClass?.name ?: "(none)"}")
        val root = top()
        describe(root, 1)
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        posted.drop(notifications).forEach {
            println("   notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)} / ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        notifications = posted.size
        if (root != null && root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(screens, "%02d-%s.png".format(shot++, step.replace(Regex("[^A-Za-z0-9_.-]"), "_")))
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screenshot: ${file.absolutePath}")
        }
    }

    private fun describe(view: View?, depth: Int) {
        if (view == null || !view.isShown) return
        val text = (view as? TextView)?.let { if (it.text.isNullOrEmpty()) it.hint?.let { h -> "hint \"$h\"" } else "\"${it.text}\"" }
        val id = idName(view)
        if (id != null || text != null) {
            val checked = (view as? CompoundButton)?.let { if (it.isChecked) " [checked]" else " [unchecked]" } ?: if (view.isSelected) " [selected]" else ""
            println("   ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " $it" } ?: "") + checked)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1)
    }

    /** The phone's gallery: MediaStore's images are the files in its pictures folder. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)).apply {
                pictures().listFiles()?.sorted()?.forEachIndexed { i, file -> addRow(arrayOf(i + 1, file.path, file.name)) }
            }
        override fun getType(uri: Uri) = "image/*"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        const val ASK_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

        fun pictures(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    }
}
