/*
 * Covers schedule creation, custom projects, reminder alarms and the date editor under
 * Robolectric, using one FragmentActivity built in the field initializer. openDialog shows
 * CreateTaskDialog for a fixed day with a listener that inserts the task through a
 * ScheduleModelKJSX and records it, so tests can read the saved row back by its id. Reminder tests
 * arm alarms with scheduleNextSchedule, then read the shadow AlarmManager, whose pending intents
 * carry the schedule id under schedule_id. One test passes that intent to SDBAlarmReceiver to
 * reach the in-app reminder dialog.
 */
package app.calendar.month.schedule.page.task.create

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.calendar.month.month.schedule.schedule.alarm.scheduleNextSchedule
import app.calendar.month.schedule.dialog.ScheduleRemindDialog
import app.calendar.month.schedule.page.task.calendar.bean.DayBean
import app.calendar.month.schedule.ui.view.time.ScheduleEditFragment
import app.feature.data.store.repository.ScheduleDataStore
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import app.feedback.vm.insertSchedule
import com.androidx.utilcode.CoreAppActivityUtil
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.dao.AppDatabase
import com.jf.calendar.xinhua.ui.monthview.alarm.SDBAlarmReceiver
import com.jf.calendar.xinhua.vm.ScheduleModelKJSX
import common.storage.PreferencesHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CreateTaskDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    init {
        ZSBMyApplication.instance.initSdk()
    }
    /**
     * A getter, so each use fetches the database as it is at call time.
     */
    private val dao get() = AppDatabase.getInstance().getDao()

    /**
     * Drains the main looper up to 300 times, 10 ms apart, and returns as soon as done holds; an
     * exception thrown by done is not caught and ends the test.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun openDialog(saved: MutableList<SDBScheduleDaoBean>): CreateTaskDialog {
        // A fixed day, so the saved start can be checked as the 20th.
        val day = DayBean().apply { year = 2026; month = 12; day = 20 }
        val vm = ScheduleModelKJSX(ScheduleDataStore())
        val dialog = CreateTaskDialog(activity, day, false)
        dialog.taskCreatedListener = object : CreateTaskDialog.OnTaskCreatedListener {
            override fun onTaskCreated(task: SDBScheduleDaoBean) {
                // Tests treat a non-zero task id as the sign that this insert has finished.
                vm.insertSchedule(task, "save_schedule_insert")
                saved.add(task)
            }
        }
        dialog.showDialogFragment(activity.supportFragmentManager, "SDBBottomScheduleCreateDialog")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun savesTitleAndRangeAsAScheduleRowKeepingItsId() {
        val saved = mutableListOf<SDBScheduleDaoBean>()
        val dialog = openDialog(saved)
        // A click with no title must save nothing.
        dialog.findViewById<View>(R.id.iv_create_schedule)!!.performClick()
        assertTrue(saved.isEmpty())
        Thread.sleep(1100) // the button lets one click through per second
        dialog.findViewById<EditText>(R.id.et_title)!!.setText("开会")
        dialog.findViewById<View>(R.id.iv_create_schedule)!!.performClick()
        // Waits until the listener has run and the task carries its database id.
        idleUntil { saved.isNotEmpty() && saved[0].id != 0 }
        val row = runBlocking { dao.getSchedule(saved[0].id) }!!
        assertEquals("开会", row.scheduleTitle)
        assertEquals("", row.childTasks) // no sub-tasks: the day list shows no count
        val start = Calendar.getInstance().apply { timeInMillis = row.startDayTime!! }
        assertEquals(20, start[Calendar.DAY_OF_MONTH])
        // The default range is expected to end in hour 23 of the chosen day.
        assertEquals(23, Calendar.getInstance().apply { timeInMillis = row.endDayTime!! }[Calendar.HOUR_OF_DAY])
    }

    @Test
    fun customProjectIsCreatedKeptAndChosen() {
        val dialog = openDialog(mutableListOf())
        dialog.showProjectDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val projects = dialog.projectFragment!!
        projects.requireView().findViewById<View>(R.id.tv_custom).performClick()
        val newProject = projects.newProjectDialog!!
        newProject.requireView().findViewById<EditText>(R.id.et_project_name).setText("健身")
        newProject.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming the new-project dialog stores the name under project_manager at once, before
        // the project list itself is confirmed.
        assertTrue(PreferencesHelper.getString("project_manager").contains("健身"))
        projects.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("健身", dialog.taskState!!.projectName)
        // A custom project is expected to get iconLevel 1.
        assertEquals(1, dialog.taskState!!.iconLevel)
    }

    @Test
    fun reminderIsArmedAndDeliveredAsTheInAppDialog() {
        // The receiver is expected to show its dialog over this registered activity.
        CoreAppActivityUtil.getInstance().addActivity(activity)
        val bean = SDBScheduleDaoBean().apply {
            scheduleTitle = "复诊"
            startDayTime = System.currentTimeMillis() + 3_600_000
            endDayTime = startDayTime!! + 3_600_000
            remindType = 8
        }
        // The inserted id is copied into the bean so the alarm intent and the later lookup refer
        // to the stored row.
        bean.id = runBlocking { dao.insert(bean) }.toInt()
        scheduleNextSchedule(bean)
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.nextScheduledAlarm!!
        // The alarm must fire no more than 61 s before the start and no later than the start
        // itself.
        assertTrue(alarm.triggerAtTime in bean.startDayTime!! - 61_000..bean.startDayTime!!)
        val fired = shadowOf(alarm.operation).savedIntent
        // The default -1 makes a missing extra fail the comparison.
        assertEquals(bean.id, fired.getIntExtra("schedule_id", -1))

        SDBAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SGScheduleRemindDialog") != null }
        val popup = activity.supportFragmentManager.findFragmentByTag("SGScheduleRemindDialog") as ScheduleRemindDialog
        assertEquals("复诊", popup.requireView().findViewById<TextView>(R.id.tv_schedule_title).text.toString())
        popup.requireView().findViewById<View>(R.id.dialog_schedule_remind_i_know).performClick()
        // Acknowledging the popup is expected to mark the stored schedule done.
        idleUntil { runBlocking { dao.getSchedule(bean.id) }!!.isComplate }
    }

    @Test
    fun repeatingRemindersArmTheirNextOccurrenceAheadOfNow() {
        val now = System.currentTimeMillis()
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // single fails when no alarm, or more than one, carries this schedule's id.
        fun armedAt(bean: SDBScheduleDaoBean) = alarms.scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.getIntExtra("schedule_id", -1) == bean.id }.triggerAtTime
        // Builds an all-day repeating schedule that began three days ago and ends in 30 days. The
        // reminder time string HH:mm is split into hour and minute parts, and then the schedule is
        // armed.
        fun repeating(id: Int, type: Int, days: String, remind: Int, at: String) = SDBScheduleDaoBean().apply {
            this.id = id; isAllDay = true; remindType = remind; repeatType = type; repeatContent = days
            startDayTime = now - 3 * 86_400_000L; endDayTime = now + 30 * 86_400_000L
            remindHourTime = at.substring(0, 2); remindMineTime = at.substring(3)
        }.also { scheduleNextSchedule(it) }
        // Every day at ten minutes from now, reminded 30 minutes before: today's reminder time has passed.
        val daily = repeating(1, 1, "每天", 10, java.text.SimpleDateFormat("HH:mm").format(now + 600_000))
        assertTrue(armedAt(daily) > now)
        // Every weekday at a time whose next occurrence is within a day and not on a Monday.
        val monday = Calendar.getInstance()[Calendar.DAY_OF_WEEK] == Calendar.MONDAY
        val weekly = repeating(2, 2, "周一周二周三周四周五周六周日", 1, if (monday) "00:00" else "23:59")
        // Every day of the week is selected, so the next reminder can be at most one day ahead.
        assertTrue(armedAt(weekly) - now <= 86_400_000L)
    }

    @Test
    fun scheduleEditorOpenedWithNoRangeTakesAPickedDay() {
        // Opened with no schedule range set.
        val editor = ScheduleEditFragment(activity)
        editor.showDialogFragment(activity.supportFragmentManager, "SelectorDateDialogSDB")
        shadowOf(Looper.getMainLooper()).idle()
        fun days(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { days(v.getChildAt(it)) }
            else listOfNotNull(v as? TextView)
        // Finds the day cell labelled 15 among all TextViews inside the calendar view and taps it.
        days(editor.requireView().findViewById(R.id.calendarView)).first { it.text.toString() == "15" }.performClick()
        // Picking a day when no range exists must set the end time on that day.
        assertEquals(15, Calendar.getInstance().apply { timeInMillis = editor.scheduleBean!!.endDayTime!! }[Calendar.DAY_OF_MONTH])
    }
}
