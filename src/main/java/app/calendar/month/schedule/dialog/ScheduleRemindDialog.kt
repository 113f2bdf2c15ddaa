/*
 * Shows a dialog that reminds the user of one schedule entry, with its date and title. For all-day
 * entries, the date is followed by the remind hour and minute. Both buttons are wired through
 * ClickEvents to handlers that receive this dialog. The dialog registers with the default EventBus
 * in initViews, and that pairs with the unregister call in dismiss. setRemind turns a delay option
 * into a setAlarm call for the same schedule.
 */
package app.calendar.month.schedule.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import app.permission.dialog.BaseDialogFragment
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleMsg
import app.calendar.feature.main.schedule.delay.ui.DelayFragment
import app.calendar.month.month.schedule.schedule.alarm.setAlarm
import app.calendar.month.schedule.alarm.ScheduleDoneClick
import app.calendar.month.schedule.alarm.RemindLaterClick
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @describe 重要日程通知细节
 */
class ScheduleRemindDialog(val mcontext: Context, val schedule: SDBScheduleDaoBean) : BaseDialogFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    var delayDialog: DelayFragment? = null

    /**
     * Positions 1 to 6 pass 300, 900, 1800, 3600, 10800 or 18000 to setAlarm. For example,
     * position 4 passes 3600. Any other position, including 0, sets no alarm.
     */
    fun setRemind(position: Int) {
        when (position) {
            1 -> setAlarm(schedule, 300)
            2 -> setAlarm(schedule, 900)
            3 -> setAlarm(schedule, 1800)
            4 -> setAlarm(schedule, 3600)
            5 -> setAlarm(schedule, 10800)
            6 -> setAlarm(schedule, 18000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: SDBScheduleMsg) {
        // EventBus needs at least one subscriber method to register this dialog
    }

    override fun dismiss() {
        super.dismiss()
        // Pairs with the register call in initViews so the bus stops holding this dialog
        // once it closes.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.dialog_schedule_remind

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // 提醒时刻（remindHourTime:remindMineTime）只属于全天日程；定时日程只显示日期
        if (schedule.isAllDay) {
            // SimpleDateFormat uses the default locale and time zone. The hour and minute are
            // joined as stored, so any zero padding depends on the schedule fields.
            requireView().findViewById<TextView>(R.id.tv_schedule_time).text = SimpleDateFormat("yyyy年MM月dd日").format(schedule.startDayTime) + " " + schedule.remindHourTime + ":" + schedule.remindMineTime
        } else {
            requireView().findViewById<TextView>(R.id.tv_schedule_time).text = SimpleDateFormat("yyyy年MM月dd日").format(schedule.startDayTime)
        }
        requireView().findViewById<TextView>(R.id.tv_schedule_title).text = schedule.scheduleTitle
        // 稍后提醒 opens the delay choice, which re-arms the alarm; 我知道了 marks the schedule done.
        ClickEvents.subscribeClicks(requireView().findViewById<TextView>(R.id.dialog_schedule_remind_ten_late), RemindLaterClick(this))
        ClickEvents.subscribeClicks(requireView().findViewById<TextView>(R.id.dialog_schedule_remind_i_know), ScheduleDoneClick(this))
    }

    /**
     * This is the background dim level returned to BaseDialogFragment.
     */
    override fun getDimAmount(): Float = 0.8f
}
