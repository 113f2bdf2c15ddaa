/*
 * Shows the memo home screen: a horizontal label filter bar, a note list filtered by the selected
 * label, and a panel for adding and reordering labels. The label list is read from LabelHelper and
 * written back as JSON under the "Label" key whenever a label is added or changed. Tapping a note
 * stores it in currentNote before the edit dialog opens, and the later "add_note" or "delete_note"
 * status callback acts on that note: it schedules a reminder through NoteAlarmScheduler or cancels
 * one through AlarmManager. initView must run before any refresh, because it creates the adapters
 * and registers with EventBus.
 */
package com.jf.calendar.xinhua.ui.memo

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import app.calendar.month.schedule.ui.base.BaseVmFragment
import app.memo.callback.adapter.AddLabelAdapter
import app.main.module.feature.memo.callback.touch.SwipeMoveCallback
import app.core.module.main.ui.memo.adapter.LabelFilterAdapter
import app.core.module.main.ui.memo.adapter.NoteAdapter
import app.core.module.main.ui.memo.data.LabelHelper
import app.memo.callback.data.NoteStore
import app.memo.callback.NoteStatusListener
import app.memo.callback.reminder.NoteAlarmScheduler
import app.core.impl.data.net.DateUtils
import app.core.module.main.utils.StatusBarUtils
import app.core.module.main.utils.ViewClickUtils
import common.utils.AppUtils

import com.androidx.utilcode.CoreMmkvUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.ui.memo.alarm.MXBJAlarmReceiver
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleMsg
import com.jf.calendar.xinhua.vm.ScheduleModelKJSX
import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_memo_home_mxbj.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.math.pow

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.ext.getKoinViewModel

class MemoHomeFragmentMXBJ : BaseVmFragment<ZSBBaseViewModel>(), OnRefreshListener,
    NoteStatusListener {
    /**
     * Index 0 is treated as the "全部" entry. refreshAddLabelList skips it, and initView marks it
     * selected. It is null until initView reads it.
     */
    var labelList: ArrayList<MXBJLabelBean>? = null
    /**
     * Set by the note item click handler just before the edit dialog opens. onNoteStatusChanged
     * does nothing while it is null.
     */
    var currentNote: MXBJNoteDaoBean? = null
    var addLabelAdapter: AddLabelAdapter? = null
    var noteAdapter: NoteAdapter? = null
    var labelFilterAdapter: LabelFilterAdapter? = null

    /**
     * The value "全部" turns off filtering in refreshNoteList. It is also the fallback when a tapped
     * label has a null name.
     */
    var currentLabel = "全部"  // 当前选中的标签名称

    // 默认标签列表
    val defaultLabels = arrayListOf(
        MXBJLabelBean("全部", true),
        MXBJLabelBean("学习", false),
        MXBJLabelBean("生活", false)
    )

    /**
     * Runs in this order: register with EventBus, build the three lists, wire the click handlers,
     * seed the labels, select the first label, then load the notes. The final refreshNoteList
     * depends on every earlier step.
     */
    override fun initView() {
        CoreMmkvUtils.set("isFirst1", true)
        // 注册 EventBus
        EventBus.getDefault().register(this)
        // Pads the top bar by the status bar height so it is not drawn under the status bar.
        StatusBarUtils.addStatusBarPadding(requireActivity(), rl_home_top)
        // 初始化刷新布局
        refreshLayout.apply {
            // The fragment is its own refresh listener: onRefresh reloads the notes and ends the
            // refresh animation.
            setOnRefreshListener(this@MemoHomeFragmentMXBJ)
            setEnableLoadMore(true)
        }

        // 初始化标签列表 RecyclerView
        val labelLayoutManager = object : LinearLayoutManager(requireContext()) {}
        // Only the label filter strip scrolls sideways; the add-label and note lists keep the
        // default vertical orientation.
        labelLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rcv_label?.layoutManager = labelLayoutManager
        labelFilterAdapter = LabelFilterAdapter()
        rcv_label?.adapter = labelFilterAdapter

        // 初始化添加标签列表 RecyclerView
        val addLabelLayoutManager = object : LinearLayoutManager(requireContext()) {}
        rcv_add_label?.layoutManager = addLabelLayoutManager
        addLabelAdapter = AddLabelAdapter()
        rcv_add_label?.adapter = addLabelAdapter
        // 拖拽帮助器
        val itemTouchHelper = ItemTouchHelper(SwipeMoveCallback(addLabelAdapter).apply { longPressDragEnabled = true });
        itemTouchHelper.attachToRecyclerView(rcv_add_label);

        // 初始化便签 RecyclerView
        val noteLayoutManager = object : LinearLayoutManager(requireContext()) {}
        rv_notes?.layoutManager = noteLayoutManager
        noteAdapter = NoteAdapter()
        rv_notes?.adapter = noteAdapter

        // 新建按钮与取消按钮切换
        iv_main_new_task.setOnClickListener {
            // The button toggle is handed to AppUtils.checkLogin as its block rather than run
            // directly.
            AppUtils.checkLogin(requireActivity()) {
                rl_cancel.visibility = View.VISIBLE
                iv_main_new_task.visibility = View.GONE
            }
        }
        iv_cancel_task.setOnClickListener {
            rl_cancel.visibility = View.GONE
            iv_main_new_task.visibility = View.VISIBLE
        }

        // 新建便签
        ViewClickUtils.setClick(iv_add_note, object : ViewClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                AppUtils.checkLogin(requireActivity()) {
                    MemoDialogs.showAddNote(this@MemoHomeFragmentMXBJ)
                }
            }
        })
        ViewClickUtils.setClick(iv_add_list, object : ViewClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                AppUtils.checkLogin(requireActivity()) {
                    MemoDialogs.showAddList(this@MemoHomeFragmentMXBJ)
                }
            }
        })

        // 添加标签按钮点击切换到添加列表界面
        ViewClickUtils.setClick(ll_add_label, object : ViewClickUtils.OnSingleClickListener {
            // Enters label-editing mode by hiding the note list and the new-note controls. Every
            // filter label is deselected so none looks active while editing, but currentLabel
            // keeps its value. The mode ends when refreshNoteList runs, for example after a filter
            // label is tapped, because it restores these visibilities.
            override fun onSingleClick() {
                refreshLayout?.visibility = View.GONE
                iv_main_new_task?.visibility = View.GONE
                rl_cancel?.visibility = View.GONE
                include_add_label?.visibility = View.VISIBLE
                ll_add_label.setBackgroundResource(R.drawable.bg_51545e_y23)
                labelList?.let {
                    if (it.size > 0) {
                        it.forEach { bean -> bean.isSelect = false }
                        labelFilterAdapter?.notifyDataSetChanged()
                    }
                }
                refreshAddLabelList()
            }
        })
        ViewClickUtils.setClick(ll_add_label_dismiss, object : ViewClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                // Swaps the "add label" prompt for the text input row.
                ll_add_label_dismiss.visibility = View.GONE
                ll_add_label_show.visibility = View.VISIBLE
            }
        })
        ViewClickUtils.setClick(iv_cancel, object : ViewClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                // Swaps back to the prompt and clears the typed text, so a half-typed label is
                // dropped.
                ll_add_label_dismiss.visibility = View.VISIBLE
                ll_add_label_show.visibility = View.GONE
                et_label.setText("")
            }
        })
        ViewClickUtils.setClick(iv_add, object : ViewClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                AppUtils.checkLogin(requireActivity()) {
                    // Only empty input is rejected. The new label is appended at the end, after
                    // the existing labels. The whole list is then saved as JSON under "Label", and
                    // both lists are redrawn.
                    val label = et_label.text.toString()
                    if (label.isNotEmpty()) {
                        labelList?.add(MXBJLabelBean(label, false))
                        AppUtils.putValue("Label", Gson().toJson(labelList))
                        et_label.setText("")
                        labelFilterAdapter?.notifyDataSetChanged()
                        refreshAddLabelList()
                    }
                }
            }
        })
        // 初始化标签数据
        if (LabelHelper.getLabels().size <= 0) {
            // When no labels are stored, the defaults are written under "Label" before labelList
            // is read below.
            if (defaultLabels.isEmpty()) {
                AppUtils.putValue("Label", "")
            } else {
                AppUtils.putValue("Label", Gson().toJson(defaultLabels))
            }
        }
        // Every later call of labelList!! assumes this read left a non-null list.
        labelList = LabelHelper.getLabels()

        // 默认选中第一个标签（“全部”）
        labelList!![0].isSelect = true
        // The filter adapter receives labelList itself; later changes to labelList are followed by
        // notifyDataSetChanged.
        labelFilterAdapter?.setNewInstance(labelList)
        // 设置标签过滤点击事件
        labelFilterAdapter?.setOnItemClickListener { _, _, position ->
            AppUtils.checkLogin(requireActivity()) {}
            // Tapping a filter label also resets the add-label button background, which was
            // changed on entering editing mode.
            ll_add_label.setBackgroundResource(R.drawable.memo_bg_label)
            // Selection is decided by name in the next line, so two labels with the same name both
            // show as selected.
            currentLabel = labelList!![position].strLabel ?: "全部"
            labelList!!.forEach { bean -> bean.isSelect = bean.strLabel == currentLabel }
            labelFilterAdapter?.notifyDataSetChanged()
            // Shows only the notes with the tapped label and leaves label-editing mode.
            refreshNoteList()
        }
        // Initial load, which uses the default currentLabel "全部".
        refreshNoteList()
    }

    override fun initData() {}
    override fun onViewModelCreated() {

    }


    override fun setLayoutResId(): Int {
        return R.layout.fragment_memo_home_mxbj
    }

    /**
     * Resolves a ScheduleModelKJSX through Koin; typedViewModel casts it back when a schedule
     * query is needed.
     */
    override fun createViewModel(): ZSBBaseViewModel {
        return getKoinViewModel(this, ScheduleModelKJSX::class, null, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in initView, so each created view holds one registration.
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus 消息接收（用于更新相关数据）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: SDBScheduleMsg) {
        // Only the "update_schedule" message is handled. It queries the current month, from day 1
        // at 00:00 to the last day at 23:59, with both ends passed through DateUtils.startOf and
        // endOf.
        if (msg.message == "update_schedule") {

            // 查询 SDB 日程数据并更新 UI
            val currentMinStartCalendar = Calendar.getInstance()
            currentMinStartCalendar[Calendar.DAY_OF_MONTH] = 1
            currentMinStartCalendar.add(Calendar.MONTH, 0)
            currentMinStartCalendar[Calendar.HOUR_OF_DAY] = 0
            currentMinStartCalendar[Calendar.MINUTE] = 0
            val currentMinStartTime = currentMinStartCalendar.timeInMillis
            val currentMaxStartCalendar = Calendar.getInstance()
            // getActualMaximum gives the real length of this month, for example 29 for February in
            // a leap year or 30 for April.
            val currentMaxStartDay = currentMaxStartCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            currentMaxStartCalendar[Calendar.DAY_OF_MONTH] = currentMaxStartDay
            currentMaxStartCalendar[Calendar.HOUR_OF_DAY] = 23
            currentMaxStartCalendar[Calendar.MINUTE] = 59
            val currentMaxStartTime = currentMaxStartCalendar.timeInMillis
            // The cast matches createViewModel, which builds a ScheduleModelKJSX.
            typedViewModel<ScheduleModelKJSX>().queryScheduleByTime(
                DateUtils.startOf(currentMinStartTime),
                DateUtils.endOf(currentMaxStartTime)
            )

        }

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * On "add_note", reloads the list and then schedules the next reminder of currentNote. On
     * "delete_note", marks currentNote complete and cancels its alarm. The unbraced if makes the
     * whole let block the body of the "add_note" branch.
     */
    override fun onNoteStatusChanged(status: String) {
        if (status == "add_note")
            currentNote?.let {
                refreshNoteList()
                // Returns from onNoteStatusChanged itself, so a completed note gets no reminder,
                // but the list has already been refreshed.
                if (it.isComplate) return
                // A working calendar that the weekly branch moves forward one day per loop. Its
                // SECOND field stays at the current second throughout.
                val date = Calendar.getInstance()
                val now = Calendar.getInstance()
                // Minutes since midnight, for example 14:05 gives 845.
                val nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
                // The hour and minute of the note are read by formatting its time in the default
                // time zone.
                val hour: String = SimpleDateFormat("HH").format(it.time)
                val minute: String = SimpleDateFormat("mm").format(it.time)
                // A days value of -2 takes the one-off path, which uses the note's own date. Any
                // other value is read as a weekday bit mask in the else branch.
                if (it.days == -2) {
                    // Today at midnight, built with the year-minus-1900 Date constructor so the
                    // two dates compare by day only.
                    val today = Date(date[Calendar.YEAR] - 1900, date[Calendar.MONTH], date[Calendar.DATE])
                    // The note's date at midnight, built from its formatted year, month and day.
                    val noteDay = Date(
                        SimpleDateFormat("yyyy").format(it.time).toInt() - 1900,
                        SimpleDateFormat("MM").format(it.time).toInt() - 1,
                        SimpleDateFormat("dd").format(it.time).toInt()
                    )
                    val todayCalendar = Calendar.getInstance()
                    todayCalendar.setTime(today)
                    val noteCalendar = Calendar.getInstance()
                    noteCalendar.setTime(noteDay)
                    val todayOfYear = todayCalendar[Calendar.DAY_OF_YEAR]
                    val noteDayOfYear = noteCalendar[Calendar.DAY_OF_YEAR]
                    var year = todayCalendar[Calendar.YEAR]
                    val noteYear = noteCalendar[Calendar.YEAR]
                    var count = 0
                    // 两个日期之间相差的天数（跨年时累加整年天数）
                    val dayDiff: Int = if (year != noteYear) {
                        // Adds the length of each year from today's year up to, but not including,
                        // the note's year. Example: today is Dec 31, 2023 (day 365) and the note
                        // is Jan 1, 2024 (day 1). Then count=365 and dayDiff=1-365+365=1.
                        while (year < noteYear) {
                            // Gregorian leap rule: 2024 and 2000 count 366 days, 1900 counts 365.
                            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                                count += 366
                            } else {
                                count += 365
                            }
                            year++
                        }
                        noteDayOfYear - todayOfYear + count
                    } else {
                        // Same year: the day-of-year difference, which is negative for an earlier
                        // day.
                        val diff = noteDayOfYear - todayOfYear
                        println("判断day2 - day1 : $diff")
                        diff
                    }
                    // This is the alarm time in minutes counted from today's midnight: dayDiff days of
                    // 1440 minutes plus the note's hour and minute.
                    val total = (dayDiff * 1440 + hour.toInt() * 60 + minute.toInt())
                    Log.e("noteAlarm", "$dayDiff  $total")
                    // A non-positive result means the moment has passed, so nothing is scheduled;
                    // so has a note dated in an earlier year, whose dayDiff above counts no years back.
                    val remaining = total - nowMinutes
                    // remaining is in minutes, so it is turned into seconds and the seconds
                    // already past this minute are taken off. Example: alarm at 09:30 today and
                    // now 09:00:15 gives dayDiff=0, total=570, nowMinutes=540, remaining=30, so the delay is
                    // 30*60-15=1785 seconds.
                    if (remaining > 0 && !noteDay.before(today)) NoteAlarmScheduler.scheduleAlarm(it, remaining * 60 - date.get(Calendar.SECOND))
                } else {
                    // Checks today and the next seven days (i from 0 to 7). The eighth step
                    // reaches the same weekday a week later, for when today's time has already
                    // passed.
                    for (i in 0..7) {
                        // Maps Calendar.DAY_OF_WEEK to a bit index: Monday (2) becomes 0, Saturday
                        // (7) becomes 5 and Sunday (1) becomes 6. So bit 0 of days is Monday and
                        // bit 6 is Sunday.
                        val weekday = ((date[Calendar.DAY_OF_WEEK] + 5) % 7)
                        // The result is non-zero only when weekday's bit is set in the
                        // note's days mask.
                        val dayBit: Int = it.days.and(2.0.pow(weekday).toInt())
                        if (dayBit != 0) {
                            // Today counts only if its time is still ahead; any later matching day
                            // counts at any time.
                            if (hour.toInt() * 60 + minute.toInt() > nowMinutes || i > 0) {
                                // The delay in seconds. Example: it is Wednesday 20:00:10 and the
                                // note repeats Thursday at 08:00. Then i=1 and
                                // (1440+480-1200)*60-10 = 43190 seconds.
                                NoteAlarmScheduler.scheduleAlarm(
                                    it, (i * 1440 + hour.toInt() * 60 + minute.toInt() - nowMinutes) * 60 - date.get(
                                        Calendar.SECOND
                                    )
                                )
                                // Only the first upcoming match is scheduled.
                                break
                            }
                        }
                        // Moving the calendar forward changes DAY_OF_WEEK for the next check.
                        date.add(Calendar.DAY_OF_MONTH, 1)
                    }
                }
            }
        else if (status == "delete_note") {
            // A deleted note is handled like a completed one: it is flagged and its alarm is
            // cancelled.
            completeNote(currentNote)
        }
    }

    /**
     * Reloads the notes, then tells SmartRefreshLayout to end the pull-to-refresh animation.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshNoteList()
        (refreshLayout as SmartRefreshLayout).finishRefresh()
    }

    /**
     * A null bean does nothing. The complete flag is set on the bean in memory before the list is
     * redrawn.
     */
    fun completeNote(bean: MXBJNoteDaoBean?) {
        bean?.let {
            it.isComplate = true
            refreshNoteList()
            val alarmManager = ZSBMyApplication.instance.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(ZSBMyApplication.instance, MXBJAlarmReceiver::class.java)
            intent.putExtra("note_id", it.id)
            // AlarmManager.cancel matches on the receiver class and on the request code, which is
            // the note id. Extras such as note_id are not part of the match.
            val pendingIntent = PendingIntent.getBroadcast(
                ZSBMyApplication.instance, it.id, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * Always returns to normal note mode first, then reloads everything from NoteStore. The click
     * handlers are set again on each call, so they always point at the list now on screen.
     */
    fun refreshNoteList() {
        refreshLayout?.visibility = View.VISIBLE
        iv_main_new_task?.visibility = View.VISIBLE
        rl_cancel?.visibility = View.GONE
        include_add_label?.visibility = View.GONE
        val notes = NoteStore.getNoteList()
        // An empty store and an empty filter result both show the same empty view.
        if (notes.isEmpty()) {
            rv_notes?.visibility = View.GONE
            ll_empty?.visibility = View.VISIBLE
        } else {
            // 根据当前选中的标签筛选便签
            var list: List<MXBJNoteDaoBean> = notes
            list = if (currentLabel != "全部") {
                list.filter { it.noteLabel == currentLabel }
            } else {
                list
            }

            if (list.isEmpty()) {
                rv_notes?.visibility = View.GONE
                ll_empty?.visibility = View.VISIBLE
            } else {
                rv_notes?.visibility = View.VISIBLE
                ll_empty?.visibility = View.GONE
                // Both sorts are stable, so the second groups pinned notes first while each group
                // keeps newest-first order. Example: A(time 5), pinned B(time 3) and C(time 4)
                // sort to A, C, B and then to B, A, C.
                val sortedList = list
                    .sortedByDescending { it.time } // 先按照 time 降序排序
                    .sortedByDescending { it.isZD } // 再把置顶的排在前面

                noteAdapter?.run {
                    setNewInstance(sortedList.toMutableList())
                    // The adapter receives the active label along with the sorted notes.
                    this.label = currentLabel
                    notifyDataSetChanged()
                }
                // The handler closes over this sortedList, so position indexes the order shown.
                // Setting currentNote first lets the later status callback act on the edited note.
                noteAdapter?.setOnItemClickListener { _, _, position ->
                    AppUtils.checkLogin(requireActivity()) {
                        currentNote = sortedList[position]
                        MemoDialogs.showEditNote(this, sortedList[position])
                    }
                }
                // Builds a fresh popup menu on each long press. The item's bottom edge, in its
                // parent's coordinates, decides whether the menu opens below or above it.
                noteAdapter?.setOnItemLongClickListener { _, view, position ->
                    AppUtils.checkLogin(requireActivity()) {}
                    val bean = sortedList[position]
                    val bottom = view.bottom
                    val popView = LayoutInflater.from(requireActivity()).inflate(R.layout.memo_popup_note_menu, null, false)
                    val llZd = popView.findViewById<LinearLayout>(R.id.ll_zd)
                    val llChangeLabel = popView.findViewById<LinearLayout>(R.id.ll_change_label)
                    val llDelete = popView.findViewById<LinearLayout>(R.id.ll_delete)
                    val ivZdType = popView.findViewById<ImageView>(R.id.iv_zd_type)
                    val tvZdType = popView.findViewById<TextView>(R.id.tv_zd_type)
                    // Created focusable, with a transparent ColorDrawable(0) background.
                    val popWindow = PopupWindow(
                        popView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                    popWindow.isTouchable = true
                    // Returning false leaves each touch to the popup's own handling.
                    popWindow.setTouchInterceptor { _, _ -> false }
                    popWindow.setBackgroundDrawable(ColorDrawable(0))
                    // 获取屏幕宽高
                    val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val defaultDisplay: Display = windowManager.defaultDisplay
                    val metrics = DisplayMetrics()
                    defaultDisplay.getMetrics(metrics)
                    // Only the height in pixels is used below.
                    val screenSize = intArrayOf(metrics.widthPixels, metrics.heightPixels)
                    // 条目靠近屏幕下方时把弹窗往上移
                    if (bottom.toDouble() < screenSize[1] / 1.5) {
                        // Example: on a 2400 px tall screen the threshold is 1600. A row ending at
                        // 1200 gets a -30dp offset, while one ending at 1800 gets -300dp so the
                        // menu opens higher.
                        popWindow.showAsDropDown(view, AppUtils.dp2px(20.0f), AppUtils.dp2px(-30.0f))
                    } else {
                        popWindow.showAsDropDown(view, AppUtils.dp2px(20.0f), AppUtils.dp2px(-300.0f))
                    }
                    // The first menu entry offers to pin or unpin the note, depending on its
                    // current state.
                    if (bean.isZD) {
                        ivZdType.setImageResource(R.mipmap.memo_icon_zd_cancel)
                        tvZdType.text = "取消置顶"
                    } else {
                        ivZdType.setImageResource(R.mipmap.memo_icon_zd)
                        tvZdType.text = "置顶"
                    }
                    llZd.setOnClickListener {
                        AppUtils.checkLogin(requireActivity()) {
                            // Flipping and storing the pin, then refreshing, re-sorts the list,
                            // which moves the note into or out of the pinned group.
                            ToggleZdAction(bean, this, popWindow).invoke()
                        }
                    }
                    // The popup is dismissed before the change-label dialog opens.
                    llChangeLabel.setOnClickListener {
                        AppUtils.checkLogin(requireActivity()) {
                            popWindow.dismiss()
                            MemoDialogs.showChangeLabel(this, bean)
                        }
                    }
                    llDelete.setOnClickListener {
                        AppUtils.checkLogin(requireActivity()) {
                            DeleteNoteAction(popWindow, this, bean).invoke()
                        }
                    }
                    // Returning true consumes the long press, so it does not also count as a
                    // click.
                    true
                }
            }
        }
    }

    /**
     * 把除“全部”以外的标签交给添加标签列表显示
     */
    fun refreshAddLabelList() {
        // Skips index 0 ("全部"). subList needs labelList to be non-null and non-empty, and it is a
        // view onto labelList, not a copy.
        val list = labelList!!.subList(1, labelList!!.size)
        addLabelAdapter?.let {
            it.labels.clear()
            it.labels.addAll(list)
            it.notifyDataSetChanged()
            // The listener gets the adapter's own labels list, which was just filled with the same
            // label objects.
            it.listener = app.memo.callback.LabelEditListener(this, it.labels)
        }
        // Whenever the adapter reports a change, the whole labelList, including "全部", is saved
        // under "Label" and the filter bar is redrawn.
        addLabelAdapter?.onLabelChanged = {
            AppUtils.putValue("Label", Gson().toJson(labelList))
            labelFilterAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The cast is unchecked, so a wrong T fails where the result is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ZSBBaseViewModel> typedViewModel(): T = viewModel as T

    /**
     * JvmStatic entry points that forward to this fragment's methods, so callers can reach it
     * without the instance member syntax.
     */
    companion object {
        @JvmStatic
        fun refreshAddLabelList(fragment: MemoHomeFragmentMXBJ) = fragment.refreshAddLabelList()

        @JvmStatic
        fun refreshNoteList(fragment: MemoHomeFragmentMXBJ) = fragment.refreshNoteList()

        /**
         * Same null handling as completeNote: a null note changes nothing.
         */
        @JvmStatic
        fun completeNote(fragment: MemoHomeFragmentMXBJ, note: MXBJNoteDaoBean?) = fragment.completeNote(note)

        /** The note list's long-press menu for the note at [position]. */
        @JvmStatic
        fun onNoteLongClick(fragment: MemoHomeFragmentMXBJ, notes: List<*>, adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean =
            fragment.noteAdapter?.getOnItemLongClickListener()?.onItemLongClick(adapter, view, position) ?: false

        /** The menu popup's touch interceptor lets every touch through to the popup. */
        @JvmStatic
        fun onTouchIgnore(view: View, event: MotionEvent) {}
    }
}
