/*
 * Keeps the day-detail pager endless: an inner page updates the dialog's date and header, while
 * the first or last page rebuilds the day list around that date and jumps back to the middle page.
 */
package app.calendar.month.schedule.dialog

import androidx.viewpager2.widget.ViewPager2

import app.calendar.month.schedule.detail.MonthViewDayDetailDialog
import com.jf.calendar.xinhua.R

class DetailPageChangeListener(val dialog: MonthViewDayDetailDialog) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: kotlin.Int) {
        // Only the two edge pages take the rebuild path below.
        if (position != dialog.pageCount - 1 && position != 0) {
            val selectDate = dialog.dayList!![position]
            dialog.updateDate(selectDate)
            dialog.updateHeader(selectDate)
            return
        }
        // First or last page: select that date again and jump back to the middle page
        dialog.refreshDayList(dialog.dayList!![position], 0)
        if (dialog.pagerAdapter != null) {
            dialog.pagerAdapter!!.notifyDataSetChanged()
        }
        val viewPager = dialog.view?.findViewById<ViewPager2>(R.id.detailPage) as ViewPager2
        // pageCount / 2 is the middle page, e.g. 2 when pageCount is 5; false jumps without a
        // scroll animation.
        viewPager.setCurrentItem(dialog.pageCount / 2, false)
    }
}
