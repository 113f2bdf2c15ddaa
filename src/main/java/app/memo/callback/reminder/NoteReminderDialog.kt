/*
 * Shows a reminder dialog for one note or checklist, with its type, title and date, and two
 * buttons. One button pushes the reminder back five minutes through NoteAlarmScheduler, and the
 * other only closes the dialog. The note is saved into the fragment arguments as JSON, so the
 * dialog can rebuild itself after the system recreates it.
 */
package app.memo.callback.reminder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.impl.data.net.subscribeClicks
import common.utils.AppUtils
import common.utils.ToastUtils.isEmptyString
import app.permission.dialog.BaseDialogFragment
import com.google.gson.Gson
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import java.text.SimpleDateFormat

class NoteReminderDialog(var mcontext: Context?, var QYNote: MXBJNoteDaoBean) :
    BaseDialogFragment() {
    // 重建（如旋转屏幕）时系统用无参构造，便签从 arguments 中取回
    constructor() : this(null, MXBJNoteDaoBean())
    /**
     * The init block runs for both constructors and stores the current note as JSON under "note".
     * initViews reads it back under that key.
     */
    init { arguments = Bundle().apply { putString("note", Gson().toJson(QYNote)) } }
    override fun getLayoutId(): Int = R.layout.dialog_note_remind
    override fun getDialogWidthRatio(): Float = 0.8f

    companion object {
        /**
         * 按选项推迟提醒：1=5分钟，2=15分钟，3=30分钟，4=1小时，5=3小时，6=5小时
         */
        @JvmStatic
        fun scheduleReminder(dialog: NoteReminderDialog, option: Int) {
            // For example, option 4 gives 3600 seconds, so the alarm fires 3600000 ms later. Any
            // value outside 1 to 6 schedules nothing.
            when (option) {
                1 -> NoteAlarmScheduler.scheduleAlarm(dialog.QYNote, 300)
                2 -> NoteAlarmScheduler.scheduleAlarm(dialog.QYNote, 900)
                3 -> NoteAlarmScheduler.scheduleAlarm(dialog.QYNote, 1800)
                4 -> NoteAlarmScheduler.scheduleAlarm(dialog.QYNote, 3600)
                5 -> NoteAlarmScheduler.scheduleAlarm(dialog.QYNote, 10800)
                6 -> NoteAlarmScheduler.scheduleAlarm(dialog.QYNote, 18000)
                else -> {}
            }
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        // The note is read back from the arguments only on recreation. On first display, the note
        // passed to the constructor is used as it is.
        if (savedInstanceState != null) QYNote = Gson().fromJson(requireArguments().getString("note"), MXBJNoteDaoBean::class.java)
        val flContainer = requireView().findViewById<FrameLayout>(R.id.fl_container)

        AppUtils.bindContainer(activity, flContainer)

        // An itemType of 1 is shown as a note, and its title is noteContent when that is
        // non-empty. Any other type is shown as a checklist, titled with the first entry's
        // qdContent.
        if (QYNote.itemType == 1) {
            requireView().findViewById<TextView>(R.id.tv_type).setText("你的笔记")
            if (!isEmptyString(QYNote.noteContent)) {
                requireView().findViewById<TextView>(R.id.tv_note_title).setText(QYNote.noteContent)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_type).setText("你的清单")
            // The null and empty checks guard the index 0 access. If the list has no entries, the
            // title keeps the text set in the layout.
            if (QYNote.qd != null && QYNote.qd!!.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_note_title)
                    .setText((QYNote.qd!!)[0].qdContent)
            }
        }
        // Formats the note's time as year, month and day only, with no time of day.
        val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
        requireView().findViewById<TextView>(R.id.tv_note_time)
            .setText(simpleDateFormat.format(QYNote.time))

        // 稍后提醒
        requireView().findViewById<TextView>(R.id.dialog_schedule_remind_ten_late)
            .subscribeClicks {
                // Only this button reschedules before dismissing, with option 1, a 5-minute delay.
                scheduleReminder(this, 1)
                // The alarm is scheduled before the dialog is dismissed, so it still uses this
                // dialog's QYNote.
                dismiss()
            }
        requireView().findViewById<TextView>(R.id.dialog_schedule_remind_i_know)
            .subscribeClicks {
                // 我知道了：只关闭，不再推迟提醒
                dismiss()
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
