package app.calendar.month.schedule.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import app.feedback.model.ScheduleDaoBean
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleMsg
import common.ext.notifyPermissionDialog
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @describe 重要日程通知细节
 */
class ScheduleRemindDialog(val mcontext: Context, private val schedule: ScheduleDaoBean) : RevokeAgreementListener() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    var remindSelectDialog: RemindSelectDialog? = null

    /**
     * Maps a reminder option to seconds, e.g. 1 -> 300 (5 minutes) and 6 -> 18000 (5 hours); any
     * other position leaves the schedule unchanged.
     */
    private fun setRemind(position: Int) {
        when (position) {
            1 -> schedule.setRemindSeconds(300)
            2 -> schedule.setRemindSeconds(900)
            3 -> schedule.setRemindSeconds(1800)
            4 -> schedule.setRemindSeconds(3600)
            5 -> schedule.setRemindSeconds(10800)
            6 -> schedule.setRemindSeconds(18000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(yhmessage: SDBScheduleMsg) {
        // EventBus needs at least one subscriber method to register this dialog
    }

    override fun dismiss() {
        super.dismiss()
        // Pairs with the register call in initViewAndEvent so the bus stops holding this dialog
        // once it closes.
        EventBus.getDefault().unregister(this)
    }

    override fun layoutId(): Int = R.layout.dialog_schedule_remind

    override fun initViewAndEvent(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().notifyPermissionDialog(requireView().findViewById<FrameLayout>(R.id.fl_container))
        // Registration needs the subscriber method below, even though it ignores the event.
        EventBus.getDefault().register(this)
        if (schedule.isAllDay) {
            requireView().findViewById<TextView>(R.id.tv_schedule_time).text = SimpleDateFormat("yyyy年MM月dd日").format(schedule.date) + " " + schedule.hour + ":" + schedule.minute
        } else {
            requireView().findViewById<TextView>(R.id.tv_schedule_time).text = SimpleDateFormat("yyyy年MM月dd日").format(schedule.date)
        }
        requireView().findViewById<TextView>(R.id.tv_schedule_title).text = schedule.title
        ClickEvents.subscribeClicks(requireView().findViewById<TextView>(R.id.dialog_schedule_remind_ten_late), object : ClickEvents.OnEvent {
            override fun fire() {
                // Option 3 sets 1800 seconds (30 minutes) before the dialog closes.
                setRemind(3)
                dismiss()
            }
        })
        ClickEvents.subscribeClicks(requireView().findViewById<TextView>(R.id.dialog_schedule_remind_i_know), object : ClickEvents.OnEvent {
            override fun fire() {
                dismiss()
            }
        })
    }

    override fun dimAmount(): Float = 0.8f
}
