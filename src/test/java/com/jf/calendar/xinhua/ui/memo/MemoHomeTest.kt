/*
 * Drives the memo home fragment, its editor activities and reminders under Robolectric. Before
 * each test, agreement consent is committed to app_config and initSdk runs. open saves the given
 * notes through NoteStore before attaching MemoHomeFragmentMXBJ to a fresh host, so the first load
 * already sees them. shown reads note contents from the fragment's adapter and stored reads
 * NoteStore back, so tests can compare what is displayed with what was saved after filtering,
 * label edits, long-press menu actions and editor saves. Reminder tests take alarms from the
 * shadow AlarmManager and hand their saved intent to MXBJAlarmReceiver, which shows
 * NoteReminderDialog over a registered activity or posts a notification.
 */
package com.jf.calendar.xinhua.ui.memo

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.module.main.ui.memo.data.LabelHelper
import app.memo.callback.data.NoteStore
import app.memo.callback.dialog.DatePickerDialog
import app.memo.callback.reminder.NoteReminderDialog
import com.androidx.utilcode.CoreAppActivityUtil
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.ui.memo.alarm.MXBJAlarmReceiver
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import core.common.base.base.utils.PrefsHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MemoHomeTest {
    /**
     * Set by open; a test must call open before it uses host or memo.
     */
    private lateinit var host: AppCompatActivity
    private lateinit var memo: MemoHomeFragmentMXBJ

    /**
     * Builds a note of the type given as 1 with id, label, time and content; pinned sets isZD.
     */
    private fun note(id: Int, label: String, time: Long, content: String, pinned: Boolean = false) =
        MXBJNoteDaoBean(1).also { it.id = id; it.noteLabel = label; it.time = time; it.noteContent = content; it.isZD = pinned }

    @Before
    fun consentAndStore() {
        // Committed synchronously so the consent is already stored when initSdk runs.
        PrefsHolder.getPrefs("app_config").prefs.edit().putBoolean("agreement_status", true).commit()
        ZSBMyApplication.instance.initSdk()
    }

    private fun open(vararg notes: MXBJNoteDaoBean) {
        NoteStore.saveNotes(notes.toList())
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        memo = MemoHomeFragmentMXBJ()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, memo).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Note contents in display order; a checklist can appear as null content.
     */
    private fun shown() = memo.noteAdapter!!.data.map { it.noteContent }
    private fun <T : View> find(id: Int) = memo.requireView().findViewById<T>(id)
    private fun stored() = NoteStore.getNoteList()

    @Test
    fun listsPinnedFirstThenByTimeFiltersByLabelAndShowsTheEmptyState() {
        // Note c is pinned but oldest and b is newest, so the expected order c, b, a means pinned
        // first, then newest first.
        open(note(1, "学习", 1000, "a"), note(2, "生活", 3000, "b"), note(3, "学习", 500, "c", pinned = true))
        // The label list starts with the all entry 全部, followed by the labels of the stored notes.
        assertEquals(listOf("全部", "学习", "生活"), LabelHelper.getLabels().map { it.strLabel })
        assertEquals(listOf("c", "b", "a"), shown())

        // Index 1 selects the first real label, leaving c and a in the same order as before.
        memo.labelFilterAdapter!!.getOnItemClickListener()!!.onItemClick(memo.labelFilterAdapter!!, find(R.id.rcv_label), 1)
        assertEquals(listOf("c", "a"), shown())

        memo.labelFilterAdapter!!.getOnItemClickListener()!!.onItemClick(memo.labelFilterAdapter!!, find(R.id.rcv_label), 2)
        // Removing every note of the selected label and refreshing leaves the filtered list empty,
        // so only the empty-state view shows.
        NoteStore.saveNotes(stored().filter { it.noteLabel != "生活" })
        memo.onRefresh(find(R.id.refreshLayout))
        assertEquals(View.VISIBLE, find<View>(R.id.ll_empty).visibility)
        assertEquals(View.GONE, find<View>(R.id.rv_notes).visibility)
    }

    @Test
    fun theEditorSavesANoteAndAChecklistAndRefusesAnEmptyOne() {
        open()
        MemoDialogs.showAddNote(memo)
        val editor = Robolectric.buildActivity(AddNoteOrListActivityMXBJ::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Saving with no content must keep the editor open and store nothing.
        editor.findViewById<TextView>(R.id.tv_save).performClick()
        assertFalse(editor.isFinishing)
        assertTrue(stored().isEmpty())
        editor.findViewById<EditText>(R.id.et_content).setText("买牛奶")
        editor.findViewById<TextView>(R.id.tv_remind).performClick()
        val remind = ShadowDialog.getLatestDialog()
        // Opens each sub-picker of the reminder dialog and dismisses it, then confirms the
        // reminder dialog.
        for (id in intArrayOf(R.id.rl_select_year, R.id.rl_select_hour, R.id.rl_select_repeat)) {
            remind.findViewById<View>(id).performClick()
            ShadowDialog.getLatestDialog().dismiss()
        }
        remind.findViewById<View>(R.id.tv_sure).performClick()
        assertFalse(remind.isShowing)
        editor.findViewById<TextView>(R.id.tv_icon).performClick()
        // The icon button starts the icon picker for a result; the test builds that activity
        // itself and passes its result back.
        val pick = shadowOf(editor).nextStartedActivityForResult
        val album = Robolectric.buildActivity(SelectIconActivityMXBJ::class.java, pick.intent).setup().get()
        val grid = album.findViewById<RecyclerView>(R.id.rcv_icon)
        grid.measure(0, 0); grid.layout(0, 0, 480, 800)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Delivers the picker's result code and intent to the editor as if the picker had
        // returned.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        editor.findViewById<TextView>(R.id.tv_save).performClick()
        assertTrue(editor.isFinishing)
        assertEquals(2131558502, stored().single().icon)

        MemoDialogs.showAddList(memo)
        val list = Robolectric.buildActivity(AddNoteOrListActivityMXBJ::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Adds two rows, gives each row text and saves it, then checks the second row.
        list.findViewById<TextView>(R.id.tv_add_row).performClick()
        list.findViewById<TextView>(R.id.tv_add_row).performClick()
        val rows = list.findViewById<RecyclerView>(R.id.rcv_list)
        rows.measure(0, 0); rows.layout(0, 0, 480, 800)
        for (i in 0..1) {
            val row = rows.findViewHolderForAdapterPosition(i)!!.itemView
            row.findViewById<EditText>(R.id.content_edit).setText("第${i + 1}项")
            row.findViewById<View>(R.id.save_icon).performClick()
        }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.check_image_view).performClick()
        list.findViewById<TextView>(R.id.tv_save).performClick()

        // The note with itemType 2 is the checklist here; its items keep their text and checked
        // state.
        val saved = stored().first { it.itemType == 2 }
        assertEquals(listOf("第1项" to false, "第2项" to true), saved.qd!!.map { it.qdContent to it.isDui })
        // The checklist has no content, so the displayed set holds null next to the text note.
        assertEquals(setOf("买牛奶", null), shown().toSet())
    }

    @Test
    fun labelsAreAddedReorderedAndDeletedWithTheirNotes() {
        open(note(1, "学习", 1000, "a"), note(2, "生活", 2000, "b"))
        find<EditText>(R.id.et_label).setText("工作")
        // The new label is appended after the existing ones.
        find<View>(R.id.iv_add).performClick()
        assertEquals(listOf("全部", "学习", "生活", "工作"), LabelHelper.getLabels().map { it.strLabel })

        find<View>(R.id.ll_add_label).performClick()
        // Moving index 0 to 1 swaps 学习 and 生活, which are indices 1 and 2 in the full list, so the
        // all entry is not counted among this adapter's indices.
        memo.addLabelAdapter!!.onItemMoved(0, 1)
        assertEquals(listOf("全部", "生活", "学习", "工作"), LabelHelper.getLabels().map { it.strLabel })

        // Swiping index 1, now 学习, deletes that label; once the looper drains, note a is deleted
        // with it.
        memo.addLabelAdapter!!.onItemSwiped(1)
        idle()
        assertEquals(listOf("全部", "生活", "工作"), LabelHelper.getLabels().map { it.strLabel })
        assertEquals(listOf("b"), stored().map { it.noteContent })
    }

    @Test
    fun theLongPressMenuPinsChangesTheLabelAndDeletesAndEachChangeIsStored() {
        open(note(1, "学习", 1000, "a"), note(2, "生活", 2000, "b"))
        // Lays out the list, long-presses the row at position and returns the popup menu's content
        // view.
        fun menu(position: Int): View {
            val rv = find<RecyclerView>(R.id.rv_notes)
            rv.measure(0, 0); rv.layout(0, 0, 480, 800)
            val item = rv.findViewHolderForAdapterPosition(position)!!.itemView
            memo.noteAdapter!!.getOnItemLongClickListener()!!.onItemLongClick(memo.noteAdapter!!, item, position)
            return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        }
        // Pinning note a, at position 1, moves it to the top of the list.
        menu(1).findViewById<View>(R.id.ll_zd).performClick()
        assertTrue(stored().first { it.id == 1 }.isZD)
        assertEquals(listOf("a", "b"), shown())

        // Note a is now at position 0; the label dialog lists 全部 first, so position 2 is 生活.
        menu(0).findViewById<View>(R.id.ll_change_label).performClick()
        val labels = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_select_label)
        labels.measure(0, 0); labels.layout(0, 0, 480, 800)
        labels.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("生活", stored().first { it.id == 1 }.noteLabel)

        menu(1).findViewById<View>(R.id.ll_delete).performClick()
        // The deletion only happens after the confirm dialog's sure button is tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // Note 2, at position 1, is removed and only note 1 remains.
        assertEquals(listOf(1), stored().map { it.id })
        assertEquals(listOf("a"), shown())
    }

    @Test
    fun aSavedReminderArmsTheAlarmWhichShowsTheDialogOrANotification() {
        open()
        val now = System.currentTimeMillis()
        val saved = note(7, "全部", now + 3_600_000, "开会")
        // The note is stored before the status change arms its alarm.
        app.memo.callback.repository.NoteRepository.updateNote(saved)
        memo.currentNote = saved
        memo.onNoteStatusChanged("add_note")
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.nextScheduledAlarm!!
        // The alarm must fire within 61 s of the note time, before or after it.
        assertTrue(Math.abs(alarm.triggerAtTime - saved.time) < 61_000)
        val fired = shadowOf(alarm.operation).savedIntent

        CoreAppActivityUtil.getInstance().addActivity(host)
        MXBJAlarmReceiver().onReceive(host, fired)
        var dialog: NoteReminderDialog? = null
        // Polls up to 51 rounds, 20 ms apart, until the dialog fragment exists and has a view.
        for (i in 0..50) {
            idle()
            dialog = host.supportFragmentManager.findFragmentByTag("SGScheduleRemindDialogQY") as NoteReminderDialog?
            if (dialog?.view != null) break
            Thread.sleep(20)
        }
        assertEquals("开会", dialog!!.requireView().findViewById<TextView>(R.id.tv_note_title).text.toString())
        dialog.requireView().findViewById<View>(R.id.dialog_schedule_remind_ten_late).performClick()
        // Snoozing must re-arm the alarm about 300 s from now, within 5 s either way.
        assertTrue(Math.abs(alarms.nextScheduledAlarm!!.triggerAtTime - System.currentTimeMillis() - 300_000) < 5_000)

        CoreAppActivityUtil.getInstance().popAllActivity()
        // With no registered activity, a copy of the same intent is expected to post a
        // notification instead of showing the dialog.
        MXBJAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent(fired))
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        // Polls up to 51 times, 20 ms apart, for a notification to appear.
        for (i in 0..50) { if (notifications.allNotifications.isNotEmpty()) break; Thread.sleep(20) }
        assertNotNull(notifications.allNotifications.firstOrNull())
    }

    @Test
    fun aOneOffNoteDatedInAnEarlierYearArmsNoAlarm() {
        open()
        // 31 December of last year, a one-off date that is already in a past year.
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1); set(Calendar.MONTH, Calendar.DECEMBER); set(Calendar.DATE, 31) }
        memo.currentNote = note(8, "全部", lastYear.timeInMillis, "旧事")
        memo.onNoteStatusChanged("add_note")
        // No alarm may be armed for that note.
        assertNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm)
    }

    @Test
    fun theReminderPickerKeepsADailyRepeatAndTheDatePickerPagesBackToItsOwnDay() {
        open(note(1, "学习", 1000, "a").also { it.days = 127 })
        MemoDialogs.showEditNote(memo, stored().single())
        val editor = Robolectric.buildActivity(AddNoteOrListActivityMXBJ::class.java, shadowOf(host).nextStartedActivity).setup().get()
        editor.findViewById<TextView>(R.id.tv_remind).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // Opening the reminder dialog and confirming it without changes must keep days at 127.
        assertEquals(127, editor.selectDays)

        var picked: List<Int>? = null
        // Paging right, then left, then confirming must report the same year, month and day the
        // picker opened with.
        DatePickerDialog(editor, 2024, 3, 15).apply { listener = DatePickerDialog.OnDateSelectedListener { y, m, d -> picked = listOf(y, m, d) } }.show()
        val picker = ShadowDialog.getLatestDialog()
        for (id in intArrayOf(R.id.iv_right, R.id.iv_left, R.id.tv_confirm)) picker.findViewById<View>(id).performClick()
        assertEquals(listOf(2024, 3, 15), picked)
    }

    @Test
    fun theReminderDialogComesBackAfterRecreationAndIKnowArmsNothing() {
        val ctl = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The tag remind lets the test find the dialog again after recreation.
        NoteReminderDialog(ctl.get(), note(7, "全部", System.currentTimeMillis(), "开会")).showDialogFragment(ctl.get().supportFragmentManager, "remind")
        idle()
        ctl.recreate()
        idle()
        // The fragment manager restores the dialog, and it must still show its note's title.
        val dialog = ctl.get().supportFragmentManager.findFragmentByTag("remind") as NoteReminderDialog
        assertEquals("开会", dialog.requireView().findViewById<TextView>(R.id.tv_note_title).text.toString())
        dialog.requireView().findViewById<View>(R.id.dialog_schedule_remind_i_know).performClick()
        assertNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm)
    }
}
