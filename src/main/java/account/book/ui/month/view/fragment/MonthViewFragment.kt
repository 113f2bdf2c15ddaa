/*
 * Shows a month tab with a row of seven weekday headers, ordered by a stored week-start setting,
 * above a horizontally paged list of months. Each page position maps to a month through
 * monthStart, and each page hosts a schedule fragment for that month. The title follows whichever
 * page is selected.
 */
package account.book.ui.month.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.core.impl.data.net.DateUtils
import base.utils.AppUtils
import com.jf.calendar.xinhua.R
import java.util.Calendar

/** The month-view tab: month pages of the schedule grid, paged by swiping. */
class MonthViewFragment : Fragment() {
    /**
     * Puts 600 months on each side of the middle page, which is the current month.
     */
    private val pageCount = 1200

    /** 00:00 on the 1st of the month [position] pages away from this month (page pageCount / 2). */
    fun monthStart(position: Int): Long = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        add(Calendar.MONTH, position - pageCount / 2)
    }.let { DateUtils.startOf(it.timeInMillis) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_month_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val week = view.findViewById<LinearLayout>(R.id.ll_month_week)
        // When the setting is nonzero, the names rotate by one, so i = 6 wraps to index 0.
        val first = if (AppUtils.getInt("calendar_start_date") != 0) 1 else 0
        for (i in 0..6) {
            week.addView(TextView(requireContext()).apply {
                text = DateUtils.weekNames[(first + i) % 7].substring(1)
                gravity = android.view.Gravity.CENTER
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        val title = view.findViewById<TextView>(R.id.tv_month_title)
        val pager = view.findViewById<ViewPager2>(R.id.vp_month)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pageCount
            override fun createFragment(position: Int): Fragment =
                app.calendar.core.main.month.schedule.MonthViewFragment(0, monthStart(position), requireActivity())
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                title.text = DateUtils.format(java.util.Date(monthStart(position)), "yyyy年MM月")
            }
        })
        // The jump has no animation, and the callback is registered before it so the title is
        // filled in for the opening month.
        pager.setCurrentItem(pageCount / 2, false)
    }
}
