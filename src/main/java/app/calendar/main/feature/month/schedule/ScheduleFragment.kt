/*
 * Shows one day's schedules in two lists, ordinary schedules and to-do items, and keeps them
 * current. Each reload builds the day's bounds from dateMillis, asks the view model to query by
 * that time range, and filters and sorts whatever it emits into scheduleList and waitList. Those
 * lists then go to the two adapters. Tapping an item's completion icon flips its flag and saves
 * it. When the view model reports the save, an SDBScheduleMsg is posted on EventBus. Every
 * registered fragment, this one included, then reloads through onEvent.
 */
package app.calendar.main.feature.month.schedule

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleMsg
import com.jf.calendar.xinhua.vm.ScheduleModelKJSX
import common.ext.getKoinViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.calendar.month.schedule.WaitAdapterInit
import app.calendar.month.schedule.ScheduleAdapter
import app.calendar.month.schedule.ScheduleAdapterInit
import app.calendar.month.schedule.ui.base.BaseVmFragment
import app.feedback.vm.updateSchedule
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
/**
 * Built through the two-argument constructor, which supplies the day to show and the activity used
 * as the owner for save-result observers.
 */
class ScheduleFragment : BaseVmFragment<ScheduleModelKJSX> {
    val adapter: ScheduleAdapter by lazy(ScheduleAdapterInit(this))
    //2代办事项
    val waitAdapter: ScheduleAdapter by lazy(WaitAdapterInit(this))
    override fun initView() {
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).adapter = waitAdapter
        adapter.setOnItemChildClickListener { _, view, position ->
            if(view.id == R.id.complate_iv){
                // The position indexes scheduleList because that same list object was handed to
                // the adapter in setNewInstance, so adapter rows and list entries line up.
                scheduleList[position].isComplate = !scheduleList.get(position).isComplate
                viewModel.updateSchedule(scheduleList.get(position), "update_schedule")
                // hostActivity must be non-null here or the !! throws. The event is posted only
                // when toastText equals the tag passed to updateSchedule, so that is what ties a
                // save to a reload.
                viewModel.toastText.observe(hostActivity!!) { if(it == "update_schedule"){
                    EventBus.getDefault().post(SDBScheduleMsg.getInstance("update_schedule"))
                }
                }
            }
        }
        //2代办事项
        waitAdapter.setOnItemChildClickListener { _, view, position ->
            if(view.id == R.id.complate_iv){
                // Same toggle-and-save path as the ordinary list, but it indexes waitList, which
                // backs waitAdapter.
                waitList[position].isComplate = !waitList.get(position).isComplate
                viewModel.updateSchedule(waitList.get(position), "update_schedule")
                viewModel.toastText.observe(hostActivity!!) { if(it == "update_schedule"){
                    EventBus.getDefault().post(SDBScheduleMsg.getInstance("update_schedule"))
                }
                }
            }
        }
        // Runs after the adapters are attached, so the first emission has somewhere to render.
        loadSchedules()
    }

    override fun createViewModel()= getKoinViewModel(this, ScheduleModelKJSX::class, null, null)

    override fun setLayoutResId() = R.layout.fragment_shedule

    override fun onViewModelCreated() {

    }

    /**
     * Replaced with a fresh list on every emission and shared with adapter; it holds only
     * non-to-do items that overlap the selected day.
     */
    var scheduleList = mutableListOf<SDBScheduleDaoBean>()

    /**
     * Same as scheduleList, but for items whose isWaitTransact is true.
     */
    var waitList = mutableListOf<SDBScheduleDaoBean>()

    /**
     * Zero means no day was given, and loadSchedules then does nothing.
     */
    var dateMillis: Long = 0

    var hostActivity: FragmentActivity?


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler touches views through loadSchedules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: SDBScheduleMsg) {
        if(msg.message == "update_schedule"){
            //重新绘制内容
            loadSchedules()
        }
    }


    constructor(dateMillis: Long, hostActivity: FragmentActivity?) : super() {
        this.dateMillis = dateMillis
        this.hostActivity = hostActivity
    }

    fun loadSchedules(){
        // Fields are set from the formatted day in the default time zone. MM yields 1 to 12, and
        // subtracting 1 matches Calendar's zero-based month, so "03" becomes 2.
        if (dateMillis!=0L){
            val startCalendar = Calendar.getInstance()
            startCalendar.set(Calendar.YEAR, SimpleDateFormat("yyyy").format(dateMillis).toInt())
            startCalendar.set(Calendar.MONTH, SimpleDateFormat("MM").format(dateMillis).toInt() - 1)
            startCalendar.set(Calendar.DAY_OF_MONTH, SimpleDateFormat("dd").format(dateMillis).toInt())
            startCalendar.set(Calendar.HOUR_OF_DAY,0)
            startCalendar.set(Calendar.MINUTE,0)
            startCalendar.set(Calendar.SECOND,0)
            // Same day as startCalendar but at 23:59:59, giving an inclusive whole-day range for
            // the query.
            val endCalendar = Calendar.getInstance()
            endCalendar.set(Calendar.YEAR, SimpleDateFormat("yyyy").format(dateMillis).toInt())
            endCalendar.set(Calendar.MONTH, SimpleDateFormat("MM").format(dateMillis).toInt() - 1)
            endCalendar.set(Calendar.DAY_OF_MONTH, SimpleDateFormat("dd").format(dateMillis).toInt())
            endCalendar.set(Calendar.HOUR_OF_DAY,23)
            endCalendar.set(Calendar.MINUTE,59)
            endCalendar.set(Calendar.SECOND,59)
            var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            Log.v("查询开始时间",sdf.format(startCalendar.timeInMillis))
            Log.v("查询结束时间",sdf.format(endCalendar.timeInMillis))
            //选中日的年月日
            sdf = SimpleDateFormat("yyyyMMdd")
            // Because the digits run year, month, day, a larger yyyyMMdd number is always a later
            // day, so plain int comparison orders days correctly.
            val selectedDay = sdf.format(startCalendar.timeInMillis).toInt()
            viewModel.queryScheduleByTime(startCalendar.timeInMillis,endCalendar.timeInMillis)
            // One observer per view, removed with it; reloads only query again.
            if (!viewModel.schedules.hasObservers()) viewModel.schedules.observe(viewLifecycleOwner){
                //执行筛选 ,一组是普通日程，一组是待办事项
                scheduleList = mutableListOf()
                waitList = mutableListOf()
                if(it != null && it.size > 0) {
                    for (l in 0 .. it.size-1) {
                        Log.v("数据开始时间",SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it[l].startDayTime))
                        val sdf = SimpleDateFormat("yyyyMMdd")
                        // Both times must be non-null or the !! throws. They are reduced to
                        // yyyyMMdd so that time of day is ignored when testing overlap.
                        val startDay = sdf.format(it[l].startDayTime!!)
                            .toInt()
                        val endDay = sdf.format(it[l].endDayTime!!)
                            .toInt()
                        //如果选中日期比日程起始时间早的是不需要显示的，比日程结束时间晚的也不需要显示的，介于中间的才是需要显示的
                        if(startDay <= selectedDay && selectedDay <= endDay) {
                            if(!it[l].isWaitTransact) {
                                scheduleList.add(it[l])
                            }else{
                                waitList.add(it[l])
                            }
                        }
                    }
                    //显示内容
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_list_date).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_wait_title).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).visibility = View.GONE

                    if(scheduleList.size > 0) {
                        //筛选完分组排序
                        scheduleList.sortWith(compareBy({it.startDayTime},{it.creatTime}))
                        //结果反转
                        Collections.reverse(scheduleList)
                        //将未完成的置顶显示(未完成的内容isComplate==false)
                        scheduleList.sortWith{o1 , o2 -> compareValues(o1.isComplate,o2.isComplate)}
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_list_date).visibility = View.VISIBLE
                    }
                    //2待办
                    if(waitList.size > 0) {
                        //筛选完分组排序
                        waitList.sortWith(compareBy({it.startDayTime},{it.creatTime}))
                        //结果反转
                        Collections.reverse(waitList)
                        //将未完成的置顶显示(未完成的内容isComplate==false)
                        waitList.sortWith{o1 , o2 -> compareValues(o1.isComplate,o2.isComplate)}
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_wait_title).visibility = View.VISIBLE
                    }
                    // Each adapter receives the very list its click handler indexes.
                    adapter.setNewInstance(scheduleList)
                    waitAdapter.setNewInstance(waitList)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_list_date).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_wait_title).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_wait_transact).visibility = View.GONE
                }
            }
        }
    }


    /**
     * Loading starts from initView through loadSchedules, so nothing is needed here.
     */
    override fun initData() {
    }

}
