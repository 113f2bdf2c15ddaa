/*
 * Shows a month calendar with a header, a today button, a date picker and a paged list of items
 * loaded from a remote API. initView runs setupCalendar, which wires the calendar view, the
 * buttons, the list adapter and the pull-to-refresh layout, and runs only once. initData either
 * asks KeyInfro for an account through a callback holding this fragment, or loads the first page
 * at once. The selected year, month and day, pageNum, lastPosition and isDialogShowing are shared
 * between the listeners set up in setupCalendar. Views are looked up through viewCache, which
 * onDestroyView empties.
 */
package com.jf.calendar.xinhua.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidx.utilcode.CoreMmkvUtils
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.bean.BrainsBean
import com.jf.calendar.xinhua.bean.GamesBean
import com.jf.calendar.xinhua.calcore.weiget.SJCalendarView
import com.jf.calendar.xinhua.ui.mine.ZSBProtectActivity
import com.ny.key.KeyInfro
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.umeng.analytics.MobclickAgent
import common.ext.getSpValue
import common.ext.performAction
import common.ext.showToast
import common.ext.toDateInt
import common.ext.todaySolarDate
import core.app.module.calendar.adapter.BrainsAdapter
import calendar.home.DateSetListener
import app.calendar.month.schedule.ui.base.LazyInitFragment
import app.permission.dialog.CalendarPickerDialog
import com.jf.calendar.xinhua.api.ApiClient
import common.ext.applyStatusBarPadding
import calendar.home.AccountInfoCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.support.v4.startActivity
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException

/**
 * Acts as the dismiss listener of the date picker, so closing the picker clears isDialogShowing.
 */
class ZSBCalendarFragment : LazyInitFragment(), DialogInterface.OnDismissListener {

    /**
     * The selected date is written only by updateSelectedDate and passed to the picker as its
     * starting date.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var dialog: CalendarPickerDialog? = null
    /**
     * Set when the picker opens and cleared in onDismiss; while it is set, page changes select no
     * day.
     */
    private var isDialogShowing = false
    /**
     * Guards setupCalendar, which is called from both initView and onHiddenChanged.
     */
    private var isSetup = false
    /**
     * One-based page of the list; page 1 replaces the list and later pages append to it.
     */
    private var pageNum = 1
    private var adapter: BrainsAdapter? = null
    /**
     * Starts at -1, so the first page change with a position above -1 counts as a move forward.
     */
    private var lastPosition = -1
    /**
     * Today's date, read once when the fragment is built and indexed as year, month and day.
     */
    var solarDate: IntArray? = todaySolarDate()
    private var brainsList: MutableList<BrainsBean>? = ArrayList()

    /**
     * Maps a view id to its view for the life of the current view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun setLayoutResId(): Int = R.layout.fragment_zsb_calendar

    override fun onResume() {
        super.onResume()
    }

    // Looks a view up once and keeps it until the view is destroyed
    private fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached
        // If the view is not created yet, null is returned and nothing is cached, so a later call
        // looks again.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    /**
     * Requests one page of five items for the current pageNum, using the stored key, and then
     * stops the refresh or load-more indicator that matches pageNum.
     */
    fun getJiShu() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val map = HashMap<String, Any>()
                map["appkey"] = getSpValue("key_naozi")
                map["pagenum"] = pageNum
                map["pagesize"] = 5
                val gamesBean: GamesBean = ApiClient(2).create().getGames(map)
                val layout = findCachedViewById(R.id.refreshLayout) as SmartRefreshLayout?
                if (pageNum == 1) {
                    layout?.finishRefresh()
                } else {
                    layout?.finishLoadMore()
                }
                if (gamesBean.msg == "ok") {
                    // Fewer than five items marks the last page: with 3 items, load-more is turned
                    // off. A full page of exactly 5 keeps it on, even if nothing follows.
                    if (gamesBean.result.list!!.size < 5) {
                        layout?.setEnableLoadMore(false)
                    } else {
                        layout?.setEnableLoadMore(true)
                    }
                    if (pageNum == 1) {
                        // The list from the response becomes brainsList itself, so later pages are
                        // appended to that same list.
                        brainsList = gamesBean.result.list
                        adapter?.setNewInstance(brainsList)
                    } else {
                        brainsList?.addAll(gamesBean.result.list!!)
                        adapter?.setList(brainsList)
                    }
                    // The listener is set again after each successful page. Tapping tv_sb_delete
                    // marks that row as selected and redraws only that row.
                    adapter?.setOnItemChildClickListener { adapter, view, position ->
                        if (view.id == R.id.tv_sb_delete) {
                            performAction(requireActivity()) {
                                this@ZSBCalendarFragment.adapter?.let {
                                    it.selectedPosition = position
                                    it.notifyItemChanged(position)
                                }
                            }
                        }
                    }
                } else if (pageNum > 1) {
                    // 这一页没有取到，退回页码，下次加载更多时重新请求这一页
                    pageNum--
                }
            } catch (e: Exception) {
                val layout = findCachedViewById(R.id.refreshLayout) as SmartRefreshLayout?
                if (pageNum == 1) {
                    layout?.finishRefresh()
                } else {
                    layout?.finishLoadMore()
                    pageNum--
                }
                // Only these connection failures show a toast. Any other exception, including a
                // null list, just stops the indicator (a failed later page also steps pageNum back).
                if (e is UnknownHostException || e is TimeoutException || e is SSLHandshakeException) {
                    showToast("请检查网络是否连接!")
                }
            }
        }
    }

    fun updateSelectedDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day

        // The today icon is hidden only when the selected date is today. If today is day 15,
        // selecting day 15 of the same month hides it, and day 16 or any other month shows it.
        if (solarDate!![0] == this.year && solarDate!![1] == this.month) {
            if (solarDate!![2] == this.day) {
                (findCachedViewById(R.id.iv_today) as ImageView).visibility = View.GONE
            } else {
                (findCachedViewById(R.id.iv_today) as ImageView).visibility = View.VISIBLE
            }
        } else {
            (findCachedViewById(R.id.iv_today) as ImageView).visibility = View.VISIBLE
        }
        (findCachedViewById(R.id.tv_title) as TextView?)?.text = "$year" + "年" + "$month" + "月"
    }

    override fun initData() {
        // An empty or missing key means no account has been fetched yet, so the list is not
        // requested here.
        val key = getSpValue("key_naozi")
        if (key.isNullOrEmpty()) {
            KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_APP_SECRET", AccountInfoCallback(this))
        } else {
            getJiShu()
        }
    }

    override fun initView() {
        // Sets a stored flag before the one-time setup runs.
        CoreMmkvUtils.set("isFirstCalendar", true)
        setupCalendar()
    }

    @SuppressLint("SetTextI18n")
    fun setupCalendar() {
        if (isSetup) return
        isSetup = true
        CoreMmkvUtils.set("isFirst3", true)
        // Pads the top bar below the status bar and turns on light status bar mode.
        applyStatusBarPadding(requireActivity(), findCachedViewById(R.id.rl_calendar_top) as RelativeLayout)
        val activity: Activity = requireActivity()
        val window: Window = activity.window
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Setup SJCalendarView with today's date
        (findCachedViewById(R.id.calendarView) as SJCalendarView).apply {
            // Anchors the calendar on the current month, and selects today only if the view
            // reports it in range; otherwise the selection is cleared.
            anchorDate = "${solarDate!![0]}.${solarDate!![1]}".toDateInt()
            val singleDate = "${solarDate!![0]}.${solarDate!![1]}.${solarDate!![2]}".toDateInt()
            calendar.setSingleDate(if (isInRange(singleDate)) singleDate else null)
            updateCalendar()
        }

        (findCachedViewById(R.id.calendarView) as SJCalendarView).apply {
            // Month navigation: compare position to lastPosition for past/future direction
            setOnPagerChangeListener { position, yearMonth ->
                Log.e("position", position.toString())
                // While the date picker is open, page changes select nothing, but lastPosition
                // still follows the page the picker moved to, so the next swipe is compared with
                // it.
                if (isDialogShowing) {
                    lastPosition = position
                    return@setOnPagerChangeListener
                }
                when {
                    position < lastPosition -> navigateMonth(yearMonth[0], yearMonth[1], "past")
                    position > lastPosition -> navigateMonth(yearMonth[0], yearMonth[1], "future")
                }
                lastPosition = position
            }
        }

        (findCachedViewById(R.id.calendarView) as SJCalendarView).apply {
            // Choosing a day moves the display to it and records it as the selected date.
            setOnSingleChooseListener { _, data ->
                setDisplayDate(data.solar!![0], data.solar!![1], data.solar!![2])
                updateSelectedDate(data.solar!![0], data.solar!![1], data.solar!![2])
            }
        }

        // Today button
        (findCachedViewById(R.id.iv_today) as ImageView).setOnClickListener {
            (findCachedViewById(R.id.calendarView) as SJCalendarView).toToday()
            // Resets the selected date and title to today after the view jumps back.
            updateSelectedDate(solarDate!![0], solarDate!![1], solarDate!![2])
        }

        // Title - open date picker
        (findCachedViewById(R.id.tv_title) as TextView).setOnClickListener {
            // The flag is raised before the dialog is shown, and this fragment is its dismiss
            // listener, so the flag drops on any dismissal.
            performAction(requireActivity()) {
                isDialogShowing = true
                val dialog = CalendarPickerDialog(activity!!, year, month, day)
                dialog.listener = DateSetListener(this)
                this.dialog = dialog
                this.dialog?.setOnDismissListener(this)
                this.dialog?.show()
            }
        }

        // Setting
        (findCachedViewById(R.id.iv_setting) as ImageView).setOnClickListener {
            performAction(requireActivity()) {
                MobclickAgent.onEvent(requireActivity(), "setting")
                startActivity<ZSBProtectActivity>()
            }
        }

        updateSelectedDate(solarDate!![0], solarDate!![1], solarDate!![2])

        // Setup jishu RecyclerView
        (findCachedViewById(R.id.rcv_games) as RecyclerView).layoutManager =
            object : LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean = false
            }
        adapter = BrainsAdapter()
        (findCachedViewById(R.id.rcv_games) as RecyclerView).adapter = adapter

        (findCachedViewById(R.id.refreshLayout) as SmartRefreshLayout?)?.apply {
            val refreshListener: OnRefreshLoadMoreListener = object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A refresh always starts again from page 1.
                    pageNum = 1
                    getJiShu()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page number is raised before the request is made, and lowered again if
                    // that page fails.
                    pageNum++
                    getJiShu()
                    performAction(requireActivity(), null)
                }
            }
            setOnRefreshLoadMoreListener(refreshListener)
        }
    }

    /**
     * Picks the day to select after a swipe lands on year and month. The current month goes back
     * to today, going back selects the month's last day, and going forward selects day 1. Any
     * other direction does nothing.
     */
    fun navigateMonth(year: Int, month: Int, direction: String) {
        when {
            solarDate!![0] == year && solarDate!![1] == month -> {
                (findCachedViewById(R.id.calendarView) as SJCalendarView).toToday()
                updateSelectedDate(solarDate!![0], solarDate!![1], solarDate!![2])
            }

            direction == "past" -> {
                var day = 0
                // Leap years are divisible by 4 but not by 100, unless divisible by 400. A year
                // divisible by 100 but not 400 gives February 28 days; one divisible by 400 gives
                // 29.
                val isLeap = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
                when (month) {
                    1, 3, 5, 7, 8, 10, 12 -> day = 31
                    4, 6, 9, 11 -> day = 30
                    2 -> day = if (isLeap) 29 else 28
                }
                (findCachedViewById(R.id.calendarView) as SJCalendarView).setDisplayDate(year, month, day)
                when (month) {
                    1, 3, 5, 7, 8, 10, 12 -> day = 31
                    4, 6, 9, 11 -> day = 30
                    2 -> day = if (isLeap) 29 else 28
                }
                updateSelectedDate(year, month, day)
            }

            direction == "future" -> {
                (findCachedViewById(R.id.calendarView) as SJCalendarView).setDisplayDate(year, month, 1)
                updateSelectedDate(year, month, 1)
            }
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        // Lets page changes select days again once the picker closes.
        isDialogShowing = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // hidden is false when the fragment becomes visible.
        if (!hidden) setupCalendar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that views from a destroyed hierarchy are not returned after the view is
        // built again.
        viewCache.clear()
    }
}
