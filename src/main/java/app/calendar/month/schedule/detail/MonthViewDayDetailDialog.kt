/*
 * Shows a full-width dialog in which a ViewPager2 pages through one ScheduleFragment per day, with
 * a header giving the solar date, the weekday and the lunar day. A list of day millis is built
 * around a chosen date so that the date sits at a chosen page. DayPagerAdapter reads that same
 * list to create fragments and to key them by date. initViews must run first: it fills the list,
 * attaches the adapter, and wires the page callback, the today button, outside-tap dismissal and
 * the add button. Header updates go through updateDate, which stores year, month and day for the
 * lunar conversion, and end by notifying dateListener.
 */
package app.calendar.month.schedule.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.MonthDayDetailFrameLayout

import java.util.Calendar
import java.util.Date

import app.permission.dialog.BaseDialogFragment
import app.core.impl.data.net.DateUtils
import app.core.impl.data.net.LunarCalendarUtil
import app.core.impl.data.net.ClickEvents
import app.calendar.main.feature.month.schedule.ScheduleFragment
import app.calendar.month.schedule.dialog.DetailPageChangeListener
import app.calendar.month.schedule.transformer.DayPageTransformer
import app.base.time.util.TimeUtil
import common.ui.setupLayout
import org.joda.time.DateTime

/**
 * hostActivity must be non-null once initViews runs, since both initViews and DayPagerAdapter
 * dereference it with !!.
 */
class MonthViewDayDetailDialog(
    var hostActivity: FragmentActivity?,
    val initialMillis: Long,
) : BaseDialogFragment() {

    /**
     * Called at the end of every updateHeader with the millis being shown.
     */
    var dateListener: OnDateChangeListener? = null

    var addScheduleListener: OnAddScheduleListener? = null

    interface OnAddScheduleListener {
        fun onAddSchedule()
    }

    interface OnDateChangeListener {
        fun onDateChanged(millis: Long)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    var dismissListener: OnDismissListener? = null

    /**
     * Notifies dismissListener before the dialog is torn down; the outside-tap handler in
     * initViews also goes through this override.
     */
    override fun dismiss() {
        dismissListener?.onDismiss()
        super.dismiss()
    }

    /**
     * Set by updateDate, with month from 1 to 12. Together with year and day, these feed the
     * packed comparison and solarToDays in updateHeader.
     */
    var month = 0
    var year = 0
    var day = 0
    /**
     * Holds one millis value per day and is the same list instance held by pagerAdapter. It is
     * null until initViews, so calling refreshDayList before then throws.
     */
    var dayList: MutableList<Long>? = null

    /**
     * Set to 100 in initViews; pageCount / 2, which is 50, is the centre page.
     */
    var pageCount = 0
    /**
     * Still null during the first refreshDayList call in initViews, so that call's adapter updates
     * do nothing.
     */
    var pagerAdapter: DayPagerAdapter? = null

    /**
     *  更新日期
     *  @param millis 更新到指定millis的日期
     */
    fun updateDate(millis: Long) {
        year = TimeUtil.getField(millis, Calendar.getInstance(), Calendar.YEAR)
        val calendar = Calendar.getInstance()
        calendar.time = Date(millis)
        //Calendar月份从0开始
        month = calendar[Calendar.MONTH] + 1
        day = TimeUtil.getField(millis, Calendar.getInstance(), Calendar.DATE)
    }

    /**
     * Rebuilds the list so that millis lands at page pageCount / 2 - index. The start date is
     * millis minus offset days, and entry i is the start plus i days. With pageCount 100, index 0
     * gives offset 50, so dayList[50] is millis; index 2 gives offset 48, so dayList[48] is
     * millis. The list is refilled in place, so the adapter's shared instance sees the new dates.
     */
    fun refreshDayList(millis: Long, index: Int) {
        dayList!!.clear()
        pagerAdapter?.fragments?.clear()
        var todayDate = DateTime(millis)
        val offset = pageCount / 2 - index
        if (offset != 0) {
            todayDate = todayDate.withMillis(
                todayDate.chronology
                    .days()
                    .subtract(todayDate.millis, offset)
            )
        }
        // The range is inclusive, so pageCount 100 yields 101 entries, one more than getItemCount
        // reports.
        for (i in 0..pageCount) {
            val date = if (i == 0) {
                todayDate
            } else {
                todayDate.withMillis(
                    todayDate.chronology.days()
                        .add(todayDate.millis, i)
                )
            }
            dayList!!.add(date.millis)
        }
        pagerAdapter?.dayList = dayList!!
    }

    /**
     *  @param millis 更新到指定日期
     */
    fun updateHeader(millis: Long) {
        // Runs first because the lunar conversion below reads the year, month and day fields
        // rather than millis.
        updateDate(millis)
        // Month and day are padded to two digits, e.g. March 7 becomes "03月07日". Then comes a
        // space and weekNames indexed by DAY_OF_WEEK - 1, so Sunday (1) reads index 0.
        requireView().findViewById<TextView>(R.id.tDate).text =
            month.toString().let { if (it.length == 1) "0$it" else it } + "月" +
                    day.toString().let { if (it.length == 1) "0$it" else it } + "日" +
                    " " +
                    DateUtils.weekNames[Calendar.getInstance().apply {
                        time = Date(millis)
                    }[Calendar.DAY_OF_WEEK] - 1]

        val lunarDateView = requireView().findViewById<TextView>(R.id.lunarDate)
        // 公历转农历，lunar依次为农历年、月、日、是否闰月
        val lunar = IntArray(4)
        // Starts from the table entry for this solar year, counted from the first year in
        // lunarNewYearDates.
        var index = year - LunarCalendarUtil.lunarNewYearDates[0]
        // The entry is compared with the date packed as year shl 9 or month shl 5 or day. If this
        // year's entry is later, the date comes before it and belongs to the previous lunar year,
        // so the index steps back one.
        if (LunarCalendarUtil.lunarNewYearDates[index] > ((year shl 9) or (month shl 5) or day)) {
            index--
        }
        val newYearDate = LunarCalendarUtil.lunarNewYearDates[index]
        // Counts days from the lunar new year to the date; the three getBits values go into
        // solarToDays in its year, month and day positions.
        val offset = LunarCalendarUtil.solarToDays(year, month, day) -
                LunarCalendarUtil.solarToDays(
                    LunarCalendarUtil.getBits(newYearDate, 12, 9),
                    LunarCalendarUtil.getBits(newYearDate, 4, 5),
                    LunarCalendarUtil.getBits(newYearDate, 5, 0)
                )
        val monthInfo = LunarCalendarUtil.lunarMonthInfo[index]
        val leapMonth = LunarCalendarUtil.getBits(monthInfo, 4, 13)
        val lunarYear = index + LunarCalendarUtil.lunarNewYearDates[0]
        // Makes the count 1-based, so the new-year day itself gives 1.
        var remainingDays = offset + 1L
        var lunarMonth = 1
        // Subtracts whole month lengths until the remainder fits the current month; 13 passes
        // leave room for a leap month. For example, 45 remaining days with a 30-day first month
        // leaves 15 in month 2.
        for (i in 0 until 13) {
            // A set bit at position 12 - i of monthInfo gives a 30-day month; a clear one gives 29
            // days.
            val daysOfMonth = if (LunarCalendarUtil.getBits(monthInfo, 1, 12 - i) == 1) {
                30L
            } else {
                29L
            }
            if (remainingDays <= daysOfMonth) {
                break
            }
            lunarMonth++
            remainingDays -= daysOfMonth
        }
        val lunarDay = remainingDays.toInt()
        lunar[0] = lunarYear
        lunar[1] = lunarMonth
        var isLeap = 0
        // Months are counted straight through the leap month, so counts after it shift down by
        // one. With leapMonth 4, the fifth counted month becomes month 4 flagged as leap, and the
        // sixth becomes month 5.
        if (leapMonth != 0 && lunarMonth > leapMonth) {
            lunar[1] = lunarMonth - 1
            if (lunarMonth == leapMonth + 1) {
                isLeap = 1
            }
        }
        lunar[2] = lunarDay
        lunar[3] = isLeap

        val dayOfLunarMonth = lunar[2]
        val dayText: String
        // Days 10, 20 and 30 have fixed names. Other days join a tens prefix (初 for 0, 十 for 1, 廿
        // for 2) to the units digit, e.g. 5 gives 初五, 14 gives 十四 and 23 gives 廿三.
        if (dayOfLunarMonth == 10) {
            dayText = "初十"
        } else if (dayOfLunarMonth == 20) {
            dayText = "二十"
        } else if (dayOfLunarMonth == 30) {
            dayText = "三十"
        } else {
            val tens = dayOfLunarMonth / 10
            var text = if (tens == 0) "初" else ""
            if (tens == 1) {
                text = "十"
            }
            if (tens == 2) {
                text = "廿"
            }
            if (tens == 3) {
                text = "三"
            }
            when (dayOfLunarMonth % 10) {
                1 -> text += "一"
                2 -> text += "二"
                3 -> text += "三"
                4 -> text += "四"
                5 -> text += "五"
                6 -> text += "六"
                7 -> text += "七"
                8 -> text += "八"
                9 -> text += "九"
            }
            dayText = text
        }
        // lunar[1] indexes lunarMonthNames directly with the 1-based month number.
        val lunarText = StringBuffer().append("农历 ")
            .append(DateUtils.lunarMonthNames[lunar[1]])
            .append("月")
            .append(dayText)
            .toString()
        // Removing "农历" leaves the leading space from "农历 " at the start of the text.
        lunarDateView.text = lunarText.removePrefix("农历").toString()

        val todayDate = Date()
        val selected = Date(millis)
        // 选中的是今天时隐藏“今天”按钮
        val isToday = DateTime(todayDate).run {
            withMillis(chronology.millisOfDay().set(this.millis, 0))
        }.compareTo(DateTime(selected).run {
            withMillis(chronology.millisOfDay().set(this.millis, 0))
        }) == 0
        if (isToday) {
            requireView().findViewById<TextView>(R.id.btnToday).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.btnToday).visibility = View.VISIBLE
        }
        // Runs on every header refresh, including the first one from initViews and the rebuild
        // after the today button.
        dateListener?.onDateChanged(millis)
    }

    /**
     * Returns without changes when the dialog is null, while a dialog with no window throws on the
     * !!. Height is the display height in pixels, or 0 if the WindowManager is null, and it is
     * left untouched when hostActivity is null.
     */
    private fun DialogFragment.setupWindow() {
        val window: Window = dialog?.let { it.window!! } ?: return
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setWindowAnimations(R.style.month_detail_anim)
        val wlp = window.attributes
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        hostActivity?.run {
            val dm = DisplayMetrics()
            wlp.height = (getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.run {
                defaultDisplay.getMetrics(dm)
                dm.heightPixels
            } ?: 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.dialog_month_day_detail

    override fun getDialogWidthRatio(): Float = 1f

    /**
     * Keys pages by date: getItemId returns dayList[position] and containsItem checks the list.
     * After refreshDayList and notifyDataSetChanged, fragments whose dates have left the list can
     * be discarded, and new dates get fresh fragments.
     */
    inner class DayPagerAdapter(
        monthViewDayDetailDialog: MonthViewDayDetailDialog,
        activity: FragmentActivity?,
        daylist: MutableList<Long>,
    ) : FragmentStateAdapter(activity!!) {

        var dayList: MutableList<Long> = daylist
        /**
         * Appended to on every createFragment call and emptied only by refreshDayList.
         */
        val fragments: MutableList<ScheduleFragment> = mutableListOf()

        /**
         * Uses the outer pageCount rather than dayList.size, so the extra last entry is never
         * requested.
         */
        override fun getItemCount(): Int {
            return pageCount
        }

        override fun createFragment(position: Int): Fragment {
            val dayFragment = ScheduleFragment(dayList[position], hostActivity)
            fragments.add(dayFragment)
            return dayFragment
        }

        override fun getItemId(position: Int): Long {
            return dayList[position]
        }

        override fun containsItem(itemId: Long): Boolean {
            return dayList.contains(itemId)
        }
    }

    @SuppressLint("ResourceType")
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setupWindow()
        requireActivity().setupLayout(requireView().findViewById<FrameLayout>(R.id.fl_container))

        // The list and pageCount must exist before refreshDayList, which dereferences dayList and
        // reads pageCount.
        dayList = mutableListOf()
        pageCount = 100

        updateDate(initialMillis)
        isCancelable = true
        // Index 0 puts initialMillis at page 50, the page selected just below without animation.
        refreshDayList(initialMillis, 0)
        pagerAdapter = DayPagerAdapter(this, hostActivity, dayList!!)
        requireView().findViewById<ViewPager2>(R.id.detailPage).adapter = pagerAdapter
        requireView().findViewById<ViewPager2>(R.id.detailPage).setCurrentItem(
            pageCount / 2,
            false
        )
        //有切换的滑动优化
        (requireView().findViewById<ViewPager2>(R.id.detailPage).getChildAt(0) as RecyclerView).apply {
            // ViewPager2 holds its pages in a RecyclerView as child 0. A 20dp side padding with
            // clipToPadding off lets neighbouring pages show at the edges.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                hostActivity!!.resources.displayMetrics
            ).toInt()
            setPadding(padding, 0, padding, 0)
            clipToPadding = false
            // Zero durations and no change animations let pages swap without item animation when
            // the list is rebuilt. The cast throws if the animator is not a SimpleItemAnimator.
            itemAnimator?.run {
                addDuration = 0
                changeDuration = 0
                moveDuration = 0
                removeDuration = 0
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }

        // Combines DayPageTransformer with a 10dp margin between pages.
        CompositePageTransformer().also {
            it.addTransformer(DayPageTransformer())
            it.addTransformer(
                MarginPageTransformer(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        hostActivity!!.resources.displayMetrics
                    ).toInt()
                )
            )
            requireView().findViewById<ViewPager2>(R.id.detailPage).setPageTransformer(it)
        }
        // Keeps up to three pages on each side of the current one attached.
        requireView().findViewById<ViewPager2>(R.id.detailPage).setOffscreenPageLimit(3)
        requireView().findViewById<ViewPager2>(R.id.detailPage).clearAnimation()

        // The header is filled after the pager is set up and before the page callback is
        // registered.
        updateHeader(initialMillis)
        //设置滑动切换
        requireView().findViewById<ViewPager2>(R.id.detailPage)
            .registerOnPageChangeCallback(DetailPageChangeListener(this))
        requireView().findViewById<TextView>(R.id.btnToday).setOnClickListener(TodayClickListener())
        requireView().findViewById<MonthDayDetailFrameLayout>(R.id.rootView)
            .setDispatchTouchEvent { event, vararg ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // An ACTION_DOWN above contentView's top or below its bottom dismisses the
                    // dialog; touches between them are left alone.
                    if (event.y < requireView().findViewById<LinearLayout>(R.id.contentView).top
                    ) {
                        dismiss()
                    } else if (event.y > requireView().findViewById<LinearLayout>(R.id.contentView).bottom){
                        dismiss()
                    }
                }
            }
        // The add button is wired through ClickEvents with a listener that is given this dialog.
        ClickEvents.subscribeClicks(requireView().findViewById<ImageView>(R.id.ivNewDialog),
            AddScheduleClickListener(this)
        )

    }

    /***
     * @param i 页面偏移，跳回中间页时为0，否则为2
     */
    private fun refreshAfterToday(i: Int) {
        // Rebuilds the list with today at page pageCount / 2 - i and refreshes the header.
        // notifyDataSetChanged then makes the adapter re-check its date keys.
        refreshDayList(System.currentTimeMillis(), i)
        updateDate(System.currentTimeMillis())
        updateHeader(System.currentTimeMillis())
        pagerAdapter?.notifyDataSetChanged()
    }

    inner class TodayClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnToday -> {
                    val index: Int
                    // Off the centre page, the pager scrolls back to page 50 and today is rebuilt
                    // there (index 0). On page 50, which then shows a date other than today
                    // because the button is only visible in that case, it scrolls to 48 instead.
                    // Today is then rebuilt at 48 (index 2), so a visible scroll still takes
                    // place.
                    if (requireView().findViewById<ViewPager2>(R.id.detailPage).currentItem != pageCount / 2) {
                        requireView().findViewById<ViewPager2>(R.id.detailPage).setCurrentItem(
                            pageCount / 2,
                            true
                        )
                        index = 0
                    } else {
                        requireView().findViewById<ViewPager2>(R.id.detailPage).setCurrentItem(
                            pageCount / 2 - 2,
                            true
                        )
                        index = 2
                    }
                    // Posted so the rebuild runs on a later pass of the UI thread's queue, after
                    // setCurrentItem has been handled.
                    requireView().findViewById<ViewPager2>(R.id.detailPage).post {
                        refreshAfterToday(index)
                    }
                }
            }
        }
    }
}
