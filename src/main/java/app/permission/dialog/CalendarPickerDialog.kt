/*
 * Shows a centered, cancelable dialog where the user picks a date in solar or lunar mode and gets
 * the result through OnDateSetListener. The constructor's year, 1-based month and day seed the
 * picker view in onCreate. Each date change from the view rewrites those fields and refreshes the
 * header text. The Solar and Lunar tabs flip isLunar, restyle both tabs and switch the view's
 * mode, while Confirm reads the date back from the view and dismisses.
 */
package app.permission.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.calcore.weiget.ZSBGregorianLunarCalendarView
import java.util.Calendar
import app.permission.calendar.module.data.WeekOfYearUtil
import app.permission.calendar.module.lunar.info.ZSBYearInfo
import common.util.AppUtils

class CalendarPickerDialog(
    val activity: Activity,
    var year: Int,
    var month: Int,
    var day: Int
) : Dialog(activity, R.style.caltab_picker_dialog) {
    lateinit var tvSolar: TextView
    lateinit var tvLunar: TextView
    lateinit var tvDate: TextView
    lateinit var calendarView: ZSBGregorianLunarCalendarView
    /**
     * Starts false, so the dialog opens in solar mode; updateDateText and the tab handlers both
     * branch on it.
     */
    var isLunar = false
    /**
     * Optional; when null, Cancel and Confirm only dismiss the dialog.
     */
    var listener: OnDateSetListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_calendar_picker)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tvSolar = findViewById(R.id.tv_solar)
        tvLunar = findViewById(R.id.tv_lunar)
        tvDate = findViewById(R.id.tv_date)
        calendarView = findViewById(R.id.calendarView)

        findViewById<View>(R.id.tv_solar).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.tv_lunar).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.tv_cancel).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.tv_confirm).setOnClickListener(ButtonClickListener())

        val calendar = Calendar.getInstance()
        // Calendar months are 0-based, so a month field of 3 becomes 2 here.
        calendar.set(year, month - 1, day)

        val view = calendarView
        val themeColor = view.themeColor
        val normalColor = view.normalColor
        calendarView.setThemeColor(themeColor)
        calendarView.setNormalColor(normalColor)
        calendarView.setCalendar(calendar, true, false)

        // Fills the header once up front, since the change listener below only fires on later
        // edits.
        updateDateText()

        // Keeps the fields in step with the view so the header shows the current selection; the
        // month goes back to 1-based with +1.
        calendarView.setOnDateChangedListener { calendarData ->
            val cal = calendarData.calendar
            year = cal.get(Calendar.YEAR)
            month = cal.get(Calendar.MONTH) + 1
            day = cal.get(Calendar.DAY_OF_MONTH)
            updateDateText()
        }

        val nativePlacement = findViewById<FrameLayout>(R.id.fl_container)

        AppUtils.bindLayout(activity, nativePlacement)
    }

    /**
     * Builds the header from the fields; for example, solar 2024, 3, 5 gives "2024年3月5日 [" plus
     * the week-of-year number, then "周]" and the weekday text from AppUtils.weekOf. Lunar mode
     * puts the first two entries from getYearInfo where the month and day would go.
     */
    fun updateDateText() {
        if (isLunar) {
            val lunarDate = ZSBYearInfo.getYearInfo(year, month, day)
            tvDate.text = year.toString() + "年" + lunarDate[0] + lunarDate[1] + " [" +
                    WeekOfYearUtil.getWeekOfYear(year, month, day) + "周]" + AppUtils.weekOf(year, month, day)
        } else {
            tvDate.text = year.toString() + "年" + month + "月" + day + "日" + " [" +
                    WeekOfYearUtil.getWeekOfYear(year, month, day) + "周]" + AppUtils.weekOf(year, month, day)
        }
    }

    interface OnDateSetListener{
        fun onDateSet(year: Int, month: Int, day: Int)
        fun onCancel()
    }

    inner class ButtonClickListener : View.OnClickListener{

        override fun onClick(v: View) {
            when(v.id){
                R.id.tv_solar -> {
                    AppUtils.logEvent(activity) { }
                    // Acts only when switching; tapping the tab that is already selected just logs
                    // the event.
                    if (isLunar) {
                        isLunar = false
                        tvSolar.setTextColor(Color.parseColor("#FFFFFF"))
                        tvSolar.setBackgroundResource(R.drawable.caltab_tab_selected)
                        tvLunar.setTextColor(Color.parseColor("#999999"))
                        tvLunar.setBackgroundResource(0)

                        val view = calendarView
                        val themeColor = view.themeColor
                        view.setThemeColor(themeColor)
                        view.switchMode(true, true)
                    }}
                R.id.tv_lunar -> {
                    AppUtils.logEvent(activity) { }

                    if (!isLunar) {
                        isLunar = true
                        tvSolar.setTextColor(Color.parseColor("#999999"))
                        tvSolar.setBackgroundResource(0)
                        tvLunar.setTextColor(Color.parseColor("#FFFFFF"))
                        tvLunar.setBackgroundResource(R.drawable.caltab_tab_selected)
                        val view = calendarView
                        val lunarColor = view.lunarColor
                        // Lunar mode tints the view with its lunarColor, and the solar branch
                        // restores themeColor.
                        view.setThemeColor(lunarColor)
                        view.switchMode(false, true)
                    }
                }
                R.id.tv_cancel -> {
                    // The listener is told before the dialog closes.
                    listener?.onCancel()
                    dismiss()
                }
                R.id.tv_confirm -> {
                    // Reads the date from the view, not the fields, and adds 1 to its 0-based
                    // month before reporting.
                    val calendar = calendarView.calendarData.calendar
                    listener?.onDateSet(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH)
                    )
                    dismiss()
                }
            }
        }
    }
}
