/*
 * Lets the user edit a reminder's date, time and repeat rule and returns the result through
 * OnSaveListener. initView splits the incoming millisecond time into the year, month, day, hour
 * and minute fields and shows them. Each row opens a sub-picker whose listener overwrites those
 * fields and the row's label. The repeat picker only changes repeatType, which becomes a repeat
 * code again on confirm. Confirm, after the login check, rebuilds a timestamp from the fields,
 * passes it and the code to onSave, then dismisses.
 */
package app.memo.callback

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import app.permission.dialog.BaseDialog
import com.contrarywind.view.WheelView
import com.jf.calendar.xinhua.R
import app.memo.callback.dialog.DatePickerDialog
import app.memo.callback.dialog.RepeatPickerDialog
import app.memo.callback.dialog.TimePickerDialog
import common.utils.AppUtils
import common.ext.todaySolarDate
import java.text.SimpleDateFormat
import java.util.Calendar

class NoteRemindTimeDialog(val activity: Activity,var time: Long,var repeat: Int) : BaseDialog(activity) {
    /**
     * Current selection; pickers write here and confirm reads these, so they must stay in step
     * with the labels.
     */
    var year = 0
    var month = 0
    var day = 0
    var hour = 0
    var minute = 0
    /**
     * Used only to seed the date picker, which always opens on today rather than on the selected
     * date.
     */
    var today: IntArray? = todaySolarDate()
    // The picker starts from the note's own repeat: 0 none, 1 every day, 2 weekly.
    var repeatType = if (repeat == 127) 1 else if (repeat == -2) 0 else 2
    /**
     * Receives the final time and repeat code; nothing is reported if it is unset.
     */
    var saveListener: OnSaveListener?=null
    var repeatPicker:RepeatPickerDialog?=null
    var timePicker:TimePickerDialog?=null

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }

    override fun getLayoutId(): Int {
        // layout resource id of the schedule dialog
        return R.layout.memo_dialog_remind_time
    }

    override fun initView() {
        AppUtils.bindContainer(activity, findViewById<FrameLayout>(R.id.fl_container))
        // Dashes in both halves let one split("-") parse date and time alike; "09-07-00" gives
        // hour 9, minute 7, shown as "09:07".
        val date = SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(time)
        val dates = date.split(" ")
        if(dates.isNotEmpty()){
            val dateStr=dates[0]
            val timeStr=dates[1]
            val dateParts=dateStr.split("-")
            val timeParts=timeStr.split("-")
            this.year= dateParts[0].toInt()
            this.month= dateParts[1].toInt()
            this.day= dateParts[2].toInt()
            findViewById<TextView>(R.id.tv_select_year).text = this.year.toString() + "年" + this.month + "月" + this.day + "日"

            this.hour= timeParts[0].toInt()
            this.minute= timeParts[1].toInt()
            val h=if(hour<10)"0$hour" else hour.toString()
            val m=if(minute<10)"0$minute" else minute.toString()
            findViewById<TextView>(R.id.tv_select_hour).text = "$h:$m"
        }
        // Single weekday codes 1 to 64 all read as weekly, and 127 reads as daily; 127 is the sum
        // of the seven weekday codes used on confirm. Any other value shows as no repeat.
        if(repeat==-2){
            findViewById<TextView>(R.id.tv_select_repeat).text = "不重复"
        }else if(repeat==8||repeat==16||repeat==32||repeat==4||repeat==64){
            findViewById<TextView>(R.id.tv_select_repeat).text = "每周"
        }else if(repeat==127){
            findViewById<TextView>(R.id.tv_select_repeat).text = "每天"
        }else if(repeat==1||repeat==2){
            findViewById<TextView>(R.id.tv_select_repeat).text = "每周"
        }else{
            findViewById<TextView>(R.id.tv_select_repeat).text = "不重复"
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(View.OnClickListener { v -> onCancelClick(v) })

        ClickEvents.subscribeClicks(findViewById(R.id.rl_select_year)) {
            // A new date picker is built on every click, so its listener captures this dialog
            // fresh each time.
            val datePicker = DatePickerDialog(activity, today!![0], today!![1], today!![2])
            datePicker.listener = DatePickerDialog.OnDateSelectedListener { year, month, day ->
                this.year = year
                this.month = month
                this.day = day
                findViewById<TextView>(R.id.tv_select_year).text = this.year.toString() + "年" + this.month + "月" + this.day + "日"
            }
            datePicker.show()
        }

        ClickEvents.subscribeClicks(findViewById(R.id.rl_select_hour)) {
                // The time picker is created once and reused; its listener is replaced on each
                // click, which is harmless since it always targets this dialog.
                if(timePicker==null){
                    timePicker = TimePickerDialog(activity)
                }
                timePicker?.listener = TimePickerDialog.OnTimeSelectedListener { hour, minute ->
                    val h=if(hour<10)"0$hour" else hour.toString()
                    val m=if(minute<10)"0$minute" else minute.toString()
                    findViewById<TextView>(R.id.tv_select_hour).text = "$h:$m"
                    this.hour = hour
                    this.minute = minute
                }
                timePicker?.show()
                // After showing, the wheels are moved to the current hour and minute so the picker
                // reopens on the last choice.
                timePicker?.run {
                    findViewById<WheelView>(R.id.hour).setCurrentItem(this@NoteRemindTimeDialog.hour)
                    findViewById<WheelView>(R.id.min).setCurrentItem(this@NoteRemindTimeDialog.minute)
                }
        }
        ClickEvents.subscribeClicks(findViewById(R.id.rl_select_repeat)) {
            if(repeatPicker==null)
                repeatPicker = RepeatPickerDialog(activity)

            repeatPicker?.listener = RepeatPickerDialog.OnRepeatSelectedListener { type ->
                repeatType = type ?: 0
                if(type==0){
                    findViewById<TextView>(R.id.tv_select_repeat).text ="不重复"
                }else if(type==1){
                    findViewById<TextView>(R.id.tv_select_repeat).text ="每天"
                }else if(type==2){
                    findViewById<TextView>(R.id.tv_select_repeat).text ="每周"
                }
            }
            repeatPicker?.show()
        }

        ClickEvents.subscribeClicks(findViewById(R.id.tv_sure)){
            AppUtils.checkLogin(activity) {
                // Turns repeatType back into the stored code; any other repeatType value keeps the
                // code the dialog was opened with.
                if(repeatType==0){
                    repeat=-2
                }else if(repeatType==1){
                    repeat=127
                }else if(repeatType==2){
                    // Weekly repeat takes the weekday of the selected date, e.g. a Wednesday gives
                    // 4. A null or unmatched weekday keeps the previous code.
                    val week=common.util.AppUtils.weekOf(year, month, day)
                    if(week!=null){
                        when (week) {
                            "周一" -> repeat=1
                            "周二" -> repeat=2
                            "周三" -> repeat=4
                            "周四" -> repeat=8
                            "周五" -> repeat=16
                            "周六" -> repeat=32
                            "周日" -> repeat=64
                        }
                    }

                }
                val dateFormat= SimpleDateFormat("yyyy-MM-dd HH-mm")
                val calendar=Calendar.getInstance()
                try {
                    // Fields are not zero-padded here; seconds are dropped, so the saved time
                    // falls on a whole minute.
                    calendar.time=dateFormat.parse("$year-$month-$day $hour-$minute")
                    saveListener?.onSave(calendar.timeInMillis,repeat)
                    // Dismissal happens only after a successful parse; if parsing throws, nothing
                    // is saved and the dialog stays open.
                    dismiss()
                }catch (e: Exception){}
            }
        }
    }


    private fun onCancelClick(view: View) {
        dismiss()
    }


    interface OnSaveListener{
        fun onSave(time:Long,repeat:Int)
    }
}
