/*
 * Builds one month page of a calendar as a grid of five or six week rows, with schedule bars laid
 * over the rows and drag-to-select across day cells. The fragment passes itself to
 * MonthViewDataLoader and implements MonthDataCallback. onDaysLoaded inflates the rows and cells
 * once the view has a size, and onRangesLoaded queries the view model for the month's schedules
 * and registers the observer that draws them. The flags isDataLoaded and isScheduleLoaded stop
 * onResume and the EventBus handlers from repeating a finished stage. days, dayCells and
 * weekRowViews share one row-major order, where a day's index is row * 7 + column, and
 * drawScheduleBars makes rows taller to fit stacked lanes of bars.
 */
package app.calendar.core.main.month.schedule

import app.calendar.month.schedule.ItemMonthViewDay
import android.content.ClipData
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.InputType
import android.util.Log
import android.util.Range
import android.util.TypedValue
import android.view.DragEvent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleMsg
import com.jf.calendar.xinhua.ui.monthview.bean.SDBWallMsg
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleBarStyle
import com.jf.calendar.xinhua.ui.monthview.view.GridLineView
import com.jf.calendar.xinhua.ui.monthview.view.MonthDayDetailLinearLayout
import com.jf.calendar.xinhua.vm.ScheduleModelKJSX
import common.ext.getKoinViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import app.calendar.month.schedule.ui.base.BaseVmFragment
import app.calendar.widget.DayCellHelper.OnDayClickListener
import app.calendar.month.schedule.DayCellClickListener
import app.calendar.month.schedule.MonthDataCallback
import app.calendar.month.schedule.MonthRange
import app.calendar.month.schedule.MonthViewDataLoader
import app.calendar.month.month.schedule.schedule.alarm.scheduleNextSchedule
import app.calendar.core.main.util.ClickUtil
import app.core.impl.data.net.DateUtils
import app.feedback.vm.insertSchedule
import core.common.base.base.utils.PrefsHolder
import app.calendar.month.schedule.detail.MonthViewDayDetailDialog
import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import app.calendar.month.schedule.DayCellLongClickListener

/**
 * time is any moment inside the month this page shows. It is kept as startTime and read by
 * buildMonth, setToday and the first-row fading in drawScheduleBars. activity becomes
 * hostActivity, which owns the LiveData observers and supplies resources and display metrics. Both
 * are asserted with !! throughout, so it must be non-null by the time the grid is built.
 */
class MonthViewFragment(curMonthDay: Int, time: Long, activity: FragmentActivity?) : BaseVmFragment<ScheduleModelKJSX>(),
    MonthDataCallback {
    var listener: OnDayClickListener? = null
    var scheduleCallback: MonthDataCallback? = null

    /**
     * Created on first need by the elvis-and-also pattern below. A tag 123 or 124 rebuild sets it
     * to null, so the next call makes a fresh loader bound to this fragment.
     */
    var presenter: MonthViewDataLoader? = null
    /**
     * One RelativeLayout per week row, in row order; drawScheduleBars indexes it by row number.
     */
    var weekRowViews = mutableListOf<RelativeLayout>() //日历的每一行
    /**
     * The date-label views, one per day in the same order as days; each build clears and refills
     * it.
     */
    var weekRowLayouts = mutableListOf<RelativeLayout>() //每一格的日期视图
    /**
     * Index into dayCells where the current drag began; every DRAG_LOCATION event highlights the
     * inclusive range between it and the cell under the pointer.
     */
    var dragStartIndex: Int = 0//拖拽开始下标
    /**
     * Transparent overlay views that take clicks, long presses and the selection background. They
     * are appended row by row, so dayCells[i] belongs to days[i]; clearSelection and the drag
     * listener index both lists with the same number.
     */
    var dayCells: MutableList<View> = mutableListOf<View>() //每一格
    /**
     * Set by onDaysLoaded. Its size picks the row count (35 gives 5 rows, any other size gives 6),
     * and rows read it seven at a time, so it must hold at least rowsPerMonth * 7 entries.
     */
    var days: List<ItemMonthViewDay> = mutableListOf<ItemMonthViewDay>()
    /**
     * The time whose cell setSelectedDay highlights after each build. setToday moves it to the
     * start of today or to the first of the page's month, and 0 means it is unresolved.
     */
    var todayTime: Long = System.currentTimeMillis()
    /**
     * 1-based row counter for the build loop: row r reads days from index 7 * r - 7, so row 3
     * starts at index 14.
     */
    var currentRow: Int = 1 //当前绘制的行
    /**
     * The single highlighted overlay, kept so that setSelectedDay can clear its background before
     * highlighting another cell.
     */
    var selectedView: View? = null//选中的view
    /**
     * Emptied by clearSelection when a new drag begins.
     */
    var selectedDays: MutableSet<Int> = mutableSetOf<Int>() //已经选中的日期
    /**
     * Bars drawn in each row, kept so the next drawScheduleBars removes them before redrawing instead
     * of stacking copies.
     */
    var dayTextViews = mutableMapOf<RelativeLayout, MutableList<TextView>>()
    /**
     * Must be set before cellHeight is computed, because it divides the view height.
     */
    var rowsPerMonth: Int = 5 //月视图行数
    /**
     * Screen width minus six whole-pixel dividers, split into seven. The drag listener divides
     * touch x by it to find the column, and the overlays are sized and placed with it.
     */
    var dragCellWidth: Float = 0f//拖拽格子
    /**
     * view height / rowsPerMonth, the least height drawScheduleBars leaves a row at; 0 until the
     * first build.
     */
    var cellHeight: Float = 0f//每一格的高度
    /**
     * view width / 7 with integer division, so a width of 1080 gives 154. Date labels and bar
     * widths use it, while the overlays use dragCellWidth.
     */
    var cellWidth: Float = 0f//每一格的宽度
    var startTime: Long = 0//时间戳
    /**
     * True once onDaysLoaded has built the rows. It guards buildMonth in onResume and both event
     * handlers.
     */
    var isDataLoaded = false
    /**
     * Set by onRangesLoaded once the schedule query is issued. The update_schedule event clears it
     * so the query runs again.
     */
    var isScheduleLoaded = false
    var selectedTime: Long = 0//时间戳
    var dayDetailDialog: MonthViewDayDetailDialog? = null
    var createDialog: CreateTaskDialog? = null
    var hostActivity: FragmentActivity?
    init {
        startTime = time
        this.hostActivity = activity
    }

    override fun initData() {
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            requireView().findViewById<NestedScrollView>(R.id.scrollView).scrollY
        })
    }

    /**
     * The returned layout must contain the ids scrollView, lineLayout and baseLayout that the
     * methods below look up.
     */
    override fun setLayoutResId(): Int {
        return 2131492968
    }

    /**
     * Pairs with the unregister in onDestroyView. EventBus rejects registering a subscriber that
     * is already registered, so every view creation needs a matching unregister.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
    }

    override fun onViewModelCreated() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky, so a message posted before this fragment registers is still delivered when initView
     * registers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onEvent(msg: SDBWallMsg) {
        // Tags 123 and 124 drop all grid state and rebuild; currentRow goes back to 1 so the row
        // loop in onDaysLoaded starts at the first week again.
        if(msg.tag == 123|| msg.tag == 124){
            cellHeight = 0f//每一格的高度
            cellWidth = 0f//每一格的宽度
            rowsPerMonth= 5
            weekRowViews= mutableListOf<RelativeLayout>() //日历的每一行
            weekRowLayouts = mutableListOf<RelativeLayout>() //每一格的日期视图
            dayCells = mutableListOf<View>() //每一格
            days = mutableListOf<ItemMonthViewDay>()
            isDataLoaded = false
            presenter = null
            selectedView = null//选中的view
            isScheduleLoaded = false
            todayTime = System.currentTimeMillis()
            listener = null
            scheduleCallback = null
            dragCellWidth = 0f//拖拽格子
            currentRow = 1
            selectedDays = mutableSetOf<Int>() //已经选中的日期
            dayTextViews = mutableMapOf<RelativeLayout, MutableList<TextView>>()
            // isDataLoaded was just cleared and presenter set to null, so this always builds the
            // month with a new loader.
            if (!isDataLoaded) {
                (presenter ?: MonthViewDataLoader(this@MonthViewFragment).also{
                    presenter = it
                }).buildMonth(startTime)
            }
            // Runs right after buildMonth with whatever days holds at that moment; onDaysLoaded is
            // where days is refilled.
            if (!isScheduleLoaded) {
                presenter?.loadDaysAsync(
                    days.map { it.time },
                    false
                )
            }
        }
    }

    /**
     * Resumes whichever stage is unfinished. The grid is built once, and the schedule load is
     * requested on each resume until onRangesLoaded sets isScheduleLoaded. The loader is created
     * here on first use. loadDaysAsync gets the times of whatever days holds at that moment, which
     * is empty if no onDaysLoaded has come yet.
     */
    override fun onResume() {
        super.onResume()
        if (!isDataLoaded) {
            (presenter ?: MonthViewDataLoader(this@MonthViewFragment).also{
                presenter = it
            }).buildMonth(startTime)
        }
        if (!isScheduleLoaded) {
            presenter?.loadDaysAsync(
                days.map { it.time },
                false
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: SDBScheduleMsg) {
        // Posted by saveSchedule after an insert; every registered month fragment receives it and
        // queries its schedules again, and builds the days if they are not loaded.
        if (msg.message.equals("update_schedule")) {
            // Cleared first, so the guarded load below always runs for this message.
            isScheduleLoaded = false
            if (!isDataLoaded) {
                (presenter ?: MonthViewDataLoader(this@MonthViewFragment).also{
                    presenter = it
                }).buildMonth(startTime)
            }
            if (!isScheduleLoaded) {
                presenter?.loadDaysAsync(
                    days.map { it.time },
                    false
                )
            }
        }
    }

    /**
     * Reports a 10 by 10 pixel shadow and leaves the touch point as passed. The drawing is left to
     * the base builder, which was given view1.
     */
    class DragShadow(view: View, view1: View?) :
        View.DragShadowBuilder(view1) {

        override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
            // 设置阴影的尺寸
            outShadowSize.set(10, 10)
        }
    }

    /**
     * Attached to lineLayout on long press, so x and y are relative to the grid. A cell index is
     * column + row * 7: with dragCellWidth 153.4, point x 320 is column 2 (the last column, 6, also
     * takes the right edge), and the row is the last week row whose top is at or above y, as rows
     * grow taller with their bars. The index goes straight into dayCells.
     */
    inner class DragListener : View.OnDragListener { // 日期区域的拖动监听，用于多选
        /**
         * Returning true for every event, ACTION_DRAG_STARTED included, keeps the grid receiving
         * the rest of the drag's events.
         */
        override fun onDrag(v: View, event: DragEvent): Boolean {
            if (event.action == DragEvent.ACTION_DRAG_STARTED) {
                val startX = event.x
                val startY = event.y
                dragStartIndex =
                    Math.min((startX / dragCellWidth).toInt(), 6) + Math.max(weekRowViews.indexOfLast { it.top <= startY }, 0) * 7//当前位置
                // Only the start cell is marked here. Highlights from earlier were removed by
                // clearSelection before the drag began.
                dayCells[dragStartIndex].setBackgroundResource(2131230816)
            }
            if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                val dragX = event.x
                val dragY = event.y
                val currentDragIndex = Math.min((dragX / dragCellWidth).toInt(), 6) +
                    Math.max(weekRowViews.indexOfLast { it.top <= dragY }, 0) * 7
                // The range is ordered so that dragging backwards works the same way. Because the
                // order is row-major, dragging from index 5 to index 9 marks the last two days of
                // one week and the first three of the next.
                val startIndex = Math.min(dragStartIndex, currentDragIndex)
                val endIndex = Math.max(dragStartIndex, currentDragIndex)
                // Each move clears every cell outside the range, so shrinking the drag removes
                // highlights.
                for (i in days.indices) {
                    if (i in startIndex..endIndex) {
                        dayCells[i].setBackgroundResource(2131230816)//拖拽点
                    } else {
                        dayCells[i].background = null
                    }
                }
            }
            return true
        }
    }

    fun saveSchedule(schedule: SDBScheduleDaoBean) {
        // The creation time is stamped here, just before the insert.
        schedule.creatTime = System.currentTimeMillis()
        // The tag passed here is the one the toastText observer below waits for; that observer is
        // tied to the host activity's lifecycle.
        viewModel.insertSchedule(schedule, "save_schedule_insert")
        viewModel.toastText.observe(hostActivity!!) { s ->
            if (s.equals("save_schedule_insert")) {
                Toast.makeText(requireActivity(), "创建成功", Toast.LENGTH_SHORT).show()
                // Every registered month page, this one included, receives update_schedule and
                // queries its schedules again, so the new bar appears without reopening the page.
                EventBus.getDefault().post(SDBScheduleMsg.getInstance("update_schedule"))
                scheduleNextSchedule(schedule)
            }
        }
    }

    /**
     * Takes the day list and builds the grid inside view.post, so the work runs after layout, when
     * the view's width and height are available for cellWidth and cellHeight. days and the view
     * are asserted with !!, so both must be non-null when this callback arrives. The lists of
     * rows, cells and labels are cleared first so that a rebuild replaces them.
     */
    override fun onDaysLoaded(days: List<ItemMonthViewDay>?) {
        this.days = days!!
        val loadedDays = this.days
        view!!.post {
            // Each posted build starts from the first row, also when two loads were posted.
            currentRow = 1
            dayCells.clear()
            weekRowViews.clear()
            // 35 days fill exactly five weeks. A view 1500 px high then gives cellHeight 300, and
            // six rows would give 250.
            rowsPerMonth = if (loadedDays.size == 35) 5 else 6
            cellHeight = (view!!.height / rowsPerMonth).toFloat()
            cellWidth = (view!!.width / 7).toFloat()
            val lineLayout: MonthDayDetailLinearLayout? = view?.findViewById<MonthDayDetailLinearLayout>(R.id.lineLayout)
            // Removing every child first makes a repeated load rebuild the grid instead of
            // appending rows after the old ones.
            lineLayout?.removeAllViews()
            weekRowLayouts.clear()
            if (rowsPerMonth > 1) {
                do {
                    val row =
                        LayoutInflater.from(hostActivity).inflate(2131492970, null)
                    row.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, cellHeight.toInt()
                        )
                    // The last row hides its holiday label.
                    if (currentRow == rowsPerMonth) {
                        val holidayText = row.findViewById<TextView>(R.id.holiday_textView)
                        holidayText.visibility = View.GONE
                    }
                    val lineLayout: MonthDayDetailLinearLayout? =
                        view?.findViewById<MonthDayDetailLinearLayout>(R.id.lineLayout)
                    lineLayout?.addView(row)
                    val weekBg = requireView().findViewById<GridLineView>(R.id.baseLayout)
                    weekBg.drawn = false
                    weekBg.invalidate()
                    // Row 1 reads days 0 to 6, and row 6 reads days 35 to 41.
                    val index = 7 * currentRow - 7
                    weekRowViews.add((row as RelativeLayout))
                    // The night-mode flag read from shared preferences chooses the weekday and
                    // other-month text colors below.
                    val isNight = PrefsHolder.getDefault().prefs.getBoolean("isNight", false)
                    // 屏幕宽度减去6条0.5dp分隔线后平分为7格
                    dragCellWidth = (hostActivity!!.resources.displayMetrics.widthPixels.toFloat() - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0.5f,
                        hostActivity!!.resources.displayMetrics
                    ).toInt() * 6.0f) / 7.0f
                    // Each day gets two views in the row: a transparent overlay, dragCellWidth
                    // wide and the row's full height, that takes input, and a date label,
                    // cellWidth wide and 30dp high, at the top of the row.
                    for (i in 0..<7) {
                        val day: ItemMonthViewDay = this.days[index + i]
                        val dragItemView = View(context)
                        val dragLayoutParams = RelativeLayout.LayoutParams(
                            dragCellWidth.toInt(),
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        dragItemView.layoutParams = dragLayoutParams
                        // Each column adds one whole-pixel divider per column to its left. At
                        // density 3, 0.5dp is 1.5 px, which truncates to 1, so column 2 starts at
                        // 153.43 * 2 + 2 = 308.86.
                        dragItemView.x = dragCellWidth * i + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0.5f,
                            hostActivity!!.resources.displayMetrics
                        ).toInt() * i
                        // The tag holds the day's time, which setSelectedDay compares to find this
                        // cell.
                        dragItemView.tag = day.time
                        val itemView =
                            LayoutInflater.from(requireContext()).inflate(2131492969, null)
                        val mDayText = itemView.findViewById<TextView>(R.id.day_textView)

                        val dateTime = DateTime(day.time)
                        // The day-of-month number comes from the time, read in Joda's default-zone
                        // chronology.
                        mDayText.text = dateTime.chronology.dayOfMonth().get(dateTime.millis).toString()
                        val mLunarVoText = itemView.findViewById<TextView>(R.id.lunarVoText_textView)
                        mLunarVoText.text = day.lunarText
                        // Today's label gets a highlight, its overlay gets the selection
                        // background, and its overlay becomes selectedView.
                        if (day.today) {
                            itemView.findViewById<TextView>(R.id.day_textView)
                                .setBackgroundResource(2131230814)
                            itemView.findViewById<TextView>(R.id.day_textView)
                                .setTextColor(hostActivity!!.resources.getColor(2131099959))
                            dragItemView.setBackground(hostActivity!!.resources.getDrawable(2131230816))
                            selectedView = dragItemView
                        } else {
                            itemView.findViewById<TextView>(R.id.day_textView).background = null
                            val isCurMonthDay: Boolean = day.curMonthDay
                            if (isCurMonthDay) {
                                val weekCalendar = Calendar.getInstance()
                                weekCalendar.time = Date(day.time)
                                val dayOfWeek = weekCalendar[Calendar.DAY_OF_WEEK]
                                // Saturday and Sunday share one color in both modes. Current-month
                                // weekdays and days from the adjacent months switch color with
                                // night mode.
                                if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY) {
                                    if (!isNight) {
                                        itemView.findViewById<TextView>(R.id.lunarVoText_textView)
                                            .setTextColor(hostActivity!!.resources.getColor(2131099701))
                                        itemView.findViewById<TextView>(R.id.day_textView)
                                            .setTextColor(hostActivity!!.resources.getColor(2131099701))
                                    } else {
                                        itemView.findViewById<TextView>(R.id.lunarVoText_textView)
                                            .setTextColor(hostActivity!!.resources.getColor(2131099959))
                                        itemView.findViewById<TextView>(R.id.day_textView)
                                            .setTextColor(hostActivity!!.resources.getColor(2131099959))
                                    }
                                } else {
                                    itemView.findViewById<TextView>(R.id.lunarVoText_textView)
                                        .setTextColor(hostActivity!!.resources.getColor(2131099696))
                                    itemView.findViewById<TextView>(R.id.day_textView)
                                        .setTextColor(hostActivity!!.resources.getColor(2131099696))
                                }
                            } else if (!isNight) {
                                itemView.findViewById<TextView>(R.id.lunarVoText_textView)
                                    .setTextColor(hostActivity!!.resources.getColor(2131099743))
                                itemView.findViewById<TextView>(R.id.day_textView)
                                    .setTextColor(hostActivity!!.resources.getColor(2131099743))
                            } else {
                                itemView.findViewById<TextView>(R.id.lunarVoText_textView)
                                    .setTextColor(hostActivity!!.resources.getColor(2131099706))
                                itemView.findViewById<TextView>(R.id.day_textView)
                                    .setTextColor(hostActivity!!.resources.getColor(2131099706))
                            }
                        }
                        val layoutParams = RelativeLayout.LayoutParams(
                            cellWidth.toInt(),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                30f,
                                hostActivity!!.resources.displayMetrics
                            ).toInt()
                        )
                        itemView.layoutParams = layoutParams
                        itemView.x = cellWidth * i
                        itemView.tag = day.time
                        val cellLeft = i * dragCellWidth + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0.5f,
                            hostActivity!!.resources.displayMetrics
                        ).toInt() * i
                        val cellRight = (i + 1) * dragCellWidth + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0.5f,
                            hostActivity!!.resources.displayMetrics
                        ).toInt() * i
                        weekRowLayouts.add(itemView as RelativeLayout)
                        ClickUtil.setOnClickListener(dragItemView, DayCellClickListener(this, dragItemView))
                        dragItemView.setOnLongClickListener(DayCellLongClickListener(this))
                        // Appended in row-major order, which keeps dayCells aligned with days for
                        // the drag and selection code.
                        dayCells.add(dragItemView)
                        row.addView(dragItemView)
                        row.addView(itemView)
                    }
                    // Runs after each row, so the highlight lands as soon as the row holding
                    // todayTime exists. If todayTime is 0 or matches no cell, the highlight stays
                    // where it was.
                    setSelectedDay(todayTime)
                    // Exit once the last row is built; currentRow is left equal to rowsPerMonth.
                    if (currentRow == rowsPerMonth) {
                        break
                    }
                    currentRow = currentRow + 1
                } while (true)
            }
            // Set only after every row has been added.
            isDataLoaded = true
            // Schedules that arrived before the rows existed are drawn now.
            drawScheduleBars(this, schedules)
        }
    }

    override fun createViewModel(): ScheduleModelKJSX {
        return getKoinViewModel(this, ScheduleModelKJSX::class, null, null)
    }

    /**
     * Compares each cell's tag with time by equality, so time must be the exact millisecond value
     * stored for that day. A match clears the previous selectedView and highlights the cell. With
     * no match, nothing changes.
     */
    fun setSelectedDay(time: Long) {
        var i = 0
        while (i < dayCells.size) {
            if (dayCells[i].tag == time) {
                val cell = dayCells[i]
                selectedView?.background = null
                selectedView = cell
                cell.setBackgroundResource(2131230816)
            }
            ++i
        }
    }

    /**
     * With moveBackToToday, a page showing the current year and month selects the start of today
     * and returns. In every other case, todayTime becomes midnight on the first of the page's
     * month in the default time zone. That value is found by building yyyyMMdd text and parsing it
     * back.
     */
    fun setToday(moveBackToToday: Boolean) {
        val yearCalendar = Calendar.getInstance()
        yearCalendar.time = Date(this.startTime)
        val yearStr: Int = yearCalendar[Calendar.YEAR]
        val instance = Calendar.getInstance()
        instance.time = Date(this.startTime)
        val month = instance[Calendar.MONTH] + 1
        if (moveBackToToday) {
            val nowYearCalendar = Calendar.getInstance()
            nowYearCalendar.time = Date(System.currentTimeMillis())
            if (yearStr == nowYearCalendar[Calendar.YEAR]) {
                val nowCalendar = Calendar.getInstance()
                nowCalendar.time = Date(System.currentTimeMillis())
                if (month == nowCalendar[Calendar.MONTH] + 1) {
                    todayTime = System.currentTimeMillis()
                    todayTime = DateUtils.startOf(todayTime)
                    setSelectedDay(todayTime)
                    return
                }
            }
        }
        // A single-digit month is padded, so month 3 becomes 03, and the text ends in 0301 after
        // the year.
        var firstDayText: String =
            Integer.toString(yearStr) + (if (Integer.toString(month).length == 1) "0" + month else Integer.toString(
                month)) + "01"
        todayTime = 0
        try {
            val sdf: SimpleDateFormat =
                SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            sdf.timeZone = TimeZone.getDefault()
            val date = sdf.parse(firstDayText)
            firstDayText = date.time.toString() + ""
            todayTime = firstDayText.toLong()
        } catch (ignored: Exception) {
        }
        // If parsing failed, todayTime stays 0 and drawScheduleBars calls setToday(false) again on its
        // next run.
        setSelectedDay(todayTime)
    }

    /**
     * Clears the background of the first days.size cells, so dayCells must be at least that long.
     * selectedView keeps its reference even though its background is gone.
     */
    fun clearSelection() {
        selectedDays.clear()
        for (i in days.indices) {
            dayCells[i].background = null
        }
    }

    /**
     * When days is empty, the query covers the current calendar month, from the 1st at 00:00 to
     * the last day at 23:59. Otherwise it runs from the first to the last day marked curMonthDay,
     * which leaves out the leading and trailing days of the neighboring months. Both ends are
     * widened to whole days before the query.
     */
    override fun onRangesLoaded(daySpanItem: List<MonthRange>) {
        val monthStart = Calendar.getInstance()
        monthStart[Calendar.DATE] = 1
        monthStart.add(Calendar.MONTH, 0)
        monthStart[Calendar.HOUR_OF_DAY] = 0
        monthStart[Calendar.MINUTE] = 0
        var start = monthStart.timeInMillis

        val monthEnd: Calendar = Calendar.getInstance()
        val last = monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH)
        monthEnd[Calendar.DAY_OF_MONTH] = last
        monthEnd[Calendar.HOUR_OF_DAY] = 23
        monthEnd[Calendar.MINUTE] = 59
        var end = monthEnd.timeInMillis
        if (days.isNotEmpty()) {
            for (i in days.indices) {
                if (days[i].curMonthDay) {
                    start = days[i].time
                    break
                }
            }
            for (i in days.indices.reversed()) {
                if (days[i].curMonthDay) {
                    end = days[i].time
                    break
                }
            }
        }
        viewModel.queryScheduleByTime(
            DateUtils.startOf(start),
            DateUtils.endOf(end)
        )
        // One observer draws every later query's result; onResume reloads no more once loaded.
        if (!viewModel.schedules.hasObservers()) viewModel.schedules.observe(
            hostActivity!!) { observerList -> drawScheduleBars(this, observerList) }
        // Marked as loaded once the query is sent, not when its results arrive; the observer draws
        // the results whenever they come.
        isScheduleLoaded = true
    }

    companion object {

        /** A day cell's long press (DayCellLongClickListener): the cell is dragged over the grid. */
        @JvmStatic
        fun startCellDrag(fragment: MonthViewFragment, v: View) = with(fragment) {
            // Highlights from an earlier drag are cleared before the new drag starts.
            clearSelection()
            v.performHapticFeedback(0, 2)
            val shadow = DragShadow(v, v)
            // startDragAndDrop exists from API 24, and older versions use startDrag. The ClipData
            // is empty text because the drag carries only a position.
            if (Build.VERSION.SDK_INT >= 24) {
                v.startDragAndDrop(ClipData.newPlainText("", ""), shadow, null, 0)
            } else {
                v.startDrag(ClipData.newPlainText("", ""), shadow, null, 0)
            }
            requireView().findViewById<MonthDayDetailLinearLayout>(R.id.lineLayout)
                .setOnDragListener(DragListener())
        }

        /**
         * Turns the schedules into MonthRange spans. Then, for each built week row, it removes
         * last call's bars, puts each span as a one-line TextView in the lowest lane free from its
         * start day, and sets the row height to fit the lanes but never below cellHeight. With
         * days empty, no row is drawn and the list is only stored.
         */
        private fun drawScheduleBars(monthViewFragment: MonthViewFragment, observerList: List<SDBScheduleDaoBean>?) {
            monthViewFragment.schedules = observerList

            // 日程数据按时间分
            val daySpans: MutableList<MonthRange> = ArrayList()
            if (monthViewFragment.schedules != null && monthViewFragment.schedules!!.isNotEmpty()) {
                for (i in 0..<monthViewFragment.schedules!!.size) {
                    val daySpan = MonthRange(System.currentTimeMillis())
                    // startDayTime and endDayTime are asserted non-null, so a schedule missing
                    // either one throws here.
                    val spanStart: Long = monthViewFragment.schedules!![i].startDayTime!!
                    daySpan.startMillis = spanStart

                    val spanEnd: Long = monthViewFragment.schedules!![i].endDayTime!!
                    daySpan.endMillis = spanEnd
                    Log.v("开始时间", monthViewFragment.schedules!![i].startDayTime!!.toString())
                    Log.v("结束时间", monthViewFragment.schedules!![i].endDayTime!!.toString())
                    daySpan.range = Range(spanStart, spanEnd)
                    // Bar text comes from scheduleTitle, the color string from monthViewBackground.
                    daySpan.title = monthViewFragment.schedules!![i].scheduleTitle
                    daySpan.subtitle = monthViewFragment.schedules!![i].monthViewBackground
                    daySpans.add(daySpan)
                }
            }

            if (monthViewFragment.todayTime == 0L) {
                monthViewFragment.setToday(false)
            }
            // days.size / 7 rows, 5 or 6. Each row's window runs from the start of its first day
            // to the end of its seventh day.
            val rowCount: Int = monthViewFragment.days.size / 7
            val lineNum: MutableMap<Int, Int> = mutableMapOf<Int, Int>()
            for (i in 0..<rowCount) {
                val row = i * 7
                val startTime: Long = DateUtils.startOf(monthViewFragment.days[row].time)
                val endTime: Long = DateUtils.endOf(monthViewFragment.days[(i + 1) * 7 - 1].time)
                // Collects every span that has a range, in list order, and leaves the fitting to
                // each week to the clamps below.
                val surplusData: MutableList<MonthRange> = mutableListOf<MonthRange>()
                for (model in daySpans) {
                    if (model.range == null) {
                        continue
                    }
                    surplusData.add(model)
                }
                val log = "d1=$startTime   j3=$endTime"
                println(log)
                // A row is drawn only while the activity is not finishing and only if its week row
                // view exists.
                if (!monthViewFragment.hostActivity!!.isFinishing && monthViewFragment.weekRowViews.isNotEmpty() && monthViewFragment.weekRowViews.size > i) {
                    val layout: RelativeLayout = monthViewFragment.weekRowViews[i]
                    // At density 3, roundLine is 3 px, space is 4 (1.5dp is 4.5, truncated),
                    // rowHeight is 60 and the 35dp top offset is 105. height therefore starts at
                    // 165, the bottom of lane 0.
                    val roundLine =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            1f,
                            monthViewFragment.hostActivity!!.resources.displayMetrics).toInt()
                    val space =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            1.5f,
                            monthViewFragment.hostActivity!!.resources.displayMetrics).toInt()
                    val rowHeight =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            20f,
                            monthViewFragment.hostActivity!!.resources.displayMetrics).toInt()
                    var height: Float =
                        (rowHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            35f,
                            monthViewFragment.hostActivity!!.resources.displayMetrics).toInt()).toFloat()
                    // lineNum maps a lane index to the first day that lane is free from. Every row
                    // starts with lane 0 free from day 0.
                    lineNum.clear()
                    lineNum[0] = 0
                    val views = monthViewFragment.dayTextViews[layout]
                    if (views != null) {
                        for (textView in views) {
                            layout.removeView(textView)
                        }
                    }
                    // A week with no spans returns to cellHeight, and its old bars were already
                    // removed above.
                    if (surplusData.isEmpty()) {
                        val layoutParam: ViewGroup.LayoutParams? = layout.layoutParams
                        if (layoutParam != null) {
                            (layoutParam as LinearLayout.LayoutParams).height =
                                monthViewFragment.cellHeight.toInt()
                            continue
                        }
                    }
                    Log.v("视图", "当前日历位置$i")
                    val dayText = mutableListOf<TextView>()
                    var lastHeight = 0f
                    var settledHeight = 0f
                    for (pos in surplusData.indices) {
                        println("pos=$pos")
                        val model: MonthRange = surplusData[pos]
                        val spanStartMillis: Long = (model.startMillis ?: 0L)
                        // Clamps the bar to the week: a span that began before the week starts at
                        // startTime, and one that ends after the week stops at endTime.
                        val barStart = if (spanStartMillis < startTime) startTime else DateUtils.startOf(model.startMillis!!)
                        val spanEndMillis: Long = (model.endMillis ?: 0L)
                        val barEnd = if (spanEndMillis > endTime) endTime else DateUtils.endOf(model.endMillis!!)
                        // widthDay counts days inclusively: if daysBetween gives 2 between the
                        // bar's first and last day, the bar covers 3 cells.
                        var widthDay = DateUtils.daysBetween(Date(barStart), Date(barEnd)) + 1
                        var startDay = DateUtils.daysBetween(Date(startTime), Date(barStart))
                        // The width is cut at the end of the week, so startDay 5 with widthDay 4
                        // becomes widthDay 2.
                        if (startDay + widthDay > 7) {
                            widthDay = 7 - startDay
                        }
                        // A negative start moves to day 0 and shortens the width by the same
                        // amount, so startDay -2 with widthDay 4 becomes startDay 0 with widthDay
                        // 2.
                        if (startDay < 0) {
                            widthDay += startDay
                            startDay = 0
                        }
                        println("pendingRowViwe:widthDay:" + widthDay + "->startDay:" + startDay)
                        // cellW is the bar's x offset, startDay * cellWidth, and cellH is its
                        // width in pixels. Three days at cellWidth 154 with roundLine 3 give 462 -
                        // 3 + 1 = 460.
                        val cellW: Float = (startDay * monthViewFragment.cellWidth)
                        val cellH: Int = (widthDay * monthViewFragment.cellWidth).toInt() - roundLine + 1
                        var rootViewH = height
                        val lineParams = RelativeLayout.LayoutParams(cellH, rowHeight)
                        // A lane can take this bar if its stored free day is at or before
                        // startDay. lineNum keeps insertion order, so the first key found is the
                        // lowest such lane.
                        val emptyLine: MutableMap<Int, Int> = mutableMapOf<Int, Int>()
                        for (line in lineNum.keys) {
                            val lineStartDay: Int = lineNum[line]!!
                            if (lineStartDay <= startDay) {
                                emptyLine[line] = lineNum[line]!!
                            }
                        }

                        // Reusing lane 2 at density 3 puts the bar at y = (60 + 4) * 2 + 105 =
                        // 233. The lane then stays busy until startDay + widthDay.
                        if (emptyLine.isNotEmpty()) {
                            val line: Int = (emptyLine.keys.first())
                            lineNum[line] = startDay + widthDay
                            rootViewH =
                                ((rowHeight + space) * line).toFloat() + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    35f,
                                    monthViewFragment.hostActivity!!.resources.displayMetrics).toInt()
                        } else {
                            // With no free lane, a new one is appended, up to 50 lanes. The row
                            // height grows by one lane, from 165 to 229 at density 3, and the bar
                            // goes at the new lane's top, 105 + 64 * (lineNum.size - 1). At 50
                            // lanes no lane is added and height falls back to lastHeight.
                            if (lineNum.size != 50) {
                                lineNum[lineNum.size] = startDay + widthDay
                                rootViewH += (rowHeight + space).toFloat()
                                height = rootViewH
                            } else {
                                height = lastHeight
                            }
                            rootViewH =
                                (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    35f,
                                    monthViewFragment.hostActivity!!.resources.displayMetrics).toInt() + ((rowHeight + space) * (lineNum.size - 1))).toFloat()
                        }
                        if (widthDay > 0) {
                            Log.v("视图", "开始绘制")
                            val barView = TextView(monthViewFragment.context)
                            var endsInMonth = true
                            // Only the first week can show days from before the 1st, so only that
                            // row compares span ends with the start of the page's month.
                            if (i == 0) {
                                // 首行中在本月一号之前结束的日程显示为淡色
                                val monthStart: Long = DateUtils.startOf(
                                    DateTime(monthViewFragment.startTime).withDayOfMonth(1).millis)
                                endsInMonth = model.endMillis!! > monthStart
                            }
                            // The default bar color, kept when the schedule has no background
                            // value.
                            var bgColor: Int =
                                monthViewFragment.hostActivity!!.resources.getColor(2131099850)
                            val shape: GradientDrawable = GradientDrawable()
                            shape.cornerRadius =
                                (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    2f,
                                    monthViewFragment.hostActivity!!.resources.displayMetrics).toInt()).toFloat()
                            var backgroundColor: String? = model.subtitle
                            Log.v("背景", backgroundColor.toString())
                            // An empty value stands for monthbg_color_2. A value starting with
                            // monthbg must be one of the eighteen keys below, or the !! lookup
                            // throws.
                            if (backgroundColor != null) {
                                if (backgroundColor.isEmpty()) {
                                    backgroundColor = "monthbg_color_2"
                                }
                                if (backgroundColor.startsWith("monthbg")) {
                                    val colors: HashMap<String, Int> = hashMapOf<String, Int>()
                                    colors.put("monthbg_color_1", 2131099851)
                                    colors.put("monthbg_color_2", 2131099861)
                                    colors.put("monthbg_color_3", 2131099862)
                                    colors.put("monthbg_color_4", 2131099863)
                                    colors.put("monthbg_color_5", 2131099864)
                                    colors.put("monthbg_color_6", 2131099865)
                                    colors.put("monthbg_color_7", 2131099866)
                                    colors.put("monthbg_color_8", 2131099867)
                                    colors.put("monthbg_color_9", 2131099868)
                                    colors.put("monthbg_color_10", 2131099852)
                                    colors.put("monthbg_color_11", 2131099853)
                                    colors.put("monthbg_color_12", 2131099854)
                                    colors.put("monthbg_color_13", 2131099855)
                                    colors.put("monthbg_color_14", 2131099856)
                                    colors.put("monthbg_color_15", 2131099857)
                                    colors.put("monthbg_color_16", 2131099858)
                                    colors.put("monthbg_color_17", 2131099859)
                                    colors.put("monthbg_color_18", 2131099860)
                                    val colorId: Int = colors[backgroundColor]!!
                                    bgColor =
                                        monthViewFragment.hostActivity!!.resources.getColor(colorId)
                                } else {
                                    // Any other value is parsed as a decimal RGB integer. For
                                    // example, 16711680 (0xFF0000) gives red 255, green 0 and blue
                                    // 0, and alpha works out to 100 / 100 * 255 = 255, fully
                                    // opaque.
                                    val color: Int = Integer.parseInt(backgroundColor)
                                    val red: Int = color shr 16 and 0xFF
                                    val green: Int = color shr 8 and 0xFF
                                    val blue: Int = color and 0xFF
                                    val alpha =
                                        (100.toFloat() / 100.0f * 255).toInt()
                                    val finalColor =
                                        Color.argb(alpha, red, green, blue)
                                    bgColor = finalColor
                                }
                            }
                            shape.setColor(bgColor)
                            val faded: Boolean
                            // A faded bar gets a shape alpha of 112 out of 255, the same as the
                            // 0x70 alpha in its text color below.
                            if (!endsInMonth) {
                                shape.alpha = 112
                                faded = true
                            } else {
                                faded = false
                            }
                            val barStyle = SDBScheduleBarStyle(faded, shape)

                            barView.setPadding(
                                (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    1.5f,
                                    monthViewFragment.hostActivity!!.resources.displayMetrics).toInt()),
                                0,
                                (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    1.5f,
                                    monthViewFragment.hostActivity!!.resources.displayMetrics).toInt()),
                                0)
                            // The bar starts one roundLine right of its cell's edge and sits at
                            // its lane's y, below the date labels at the top of the row.
                            barView.x = cellW + roundLine
                            barView.y = rootViewH
                            barView.layoutParams = lineParams
                            barView.textSize = 11f
                            barView.includeFontPadding = false
                            barView.setMaxLines(1);
                            barView.canScrollHorizontally(1);


                            barView.background = barStyle.background
                            barView.setTextColor(if (!barStyle.faded) (barView.getResources()
                                .getColor(2131099701)) else (Color.parseColor(
                                "#70333333")))
                            barView.gravity = Gravity.CENTER_VERTICAL
                            barView.setInputType(InputType.TYPE_CLASS_TEXT);
                            val sb: StringBuilder = StringBuilder().append(model.title)
                            Log.v("视图", "开始绘制内容$sb")
                            barView.text = sb.toString()

                            dayText.add(barView)
                            // The row grows to hold its lowest lane but never drops below
                            // cellHeight. With cellHeight 300, a height of 229 leaves the row at
                            // 300, while 357 (four lanes) raises it to 357.
                            val root: ViewGroup.LayoutParams? = layout.layoutParams
                            if (root == null) {
                                lastHeight = height
                            } else {
                                val rootParams = root as LinearLayout.LayoutParams
                                if (rootParams.height.toFloat() < monthViewFragment.cellHeight || height < monthViewFragment.cellHeight) {
                                    rootParams.height =
                                        monthViewFragment.cellHeight.toInt()
                                }
                                if (height > monthViewFragment.cellHeight) {
                                    lastHeight = height
                                    rootParams.height = lastHeight.toInt()
                                } else {
                                    lastHeight = height
                                }
                                settledHeight = lastHeight
                            }
                        } else {
                            lastHeight = height
                            settledHeight = lastHeight
                        }
                        // height carries the lane height reached so far into the next span.
                        height = settledHeight
                    }
                    // The bars are added only after every span has been placed, and the list is
                    // stored against this row so that the next call can remove them.
                    for (v in dayText) {
                        layout.addView(v)
                    }
                    monthViewFragment.dayTextViews[layout] = dayText
                }
            }
        }
    }
    /**
     * Latest list from the schedules observer; replaced on every drawScheduleBars call.
     */
    var schedules: List<SDBScheduleDaoBean>? = ArrayList<SDBScheduleDaoBean>()

}
