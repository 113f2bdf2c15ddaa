package app.calendar.month.schedule.dialog

import androidx.viewpager2.widget.ViewPager2

import com.jf.calendar.xinhua.R

class DetailPageChangeListener(val fragment: ScheduleDetailFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: kotlin.Int) {
        // Inner pages only change the selected date and month. The first and last pages are never
        // left showing, so paging can continue in either direction.
        if (position != fragment.pageCount - 1 && position != 0) {
            val selectDate = fragment.dayList!![position]
            fragment.updateDate(selectDate)
            fragment.updateHeader(selectDate)
            return
        }
        // First or last page: select that date again and jump back to the middle page
        fragment.refreshDayList(fragment.dayList!![position], 0)
        if (fragment.pagerAdapter != null) {
            fragment.pagerAdapter!!.notifyDataSetChanged()
        }
        val viewPager = fragment.view?.findViewById<ViewPager2>(R.id.detailPage) as ViewPager2
        // No smooth scroll. With pageCount 5 this lands on page 2, an inner page, so the callback
        // it triggers takes the branch above.
        viewPager.setCurrentItem(fragment.pageCount / 2, false)
    }
}
