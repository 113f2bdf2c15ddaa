/*
 * Handles a tap on one day cell of a month grid. A day of the shown month moves the highlight from
 * the last selected cell to the tapped one. A day of a neighbouring month turns the enclosing
 * calendar one page back or forward. The listeners are read from the calendar at each click, and
 * the single-choose one, if set, then gets the tapped cell and its bean.
 */
package app.main.module.feature.calendar.click;

import android.view.View;

import com.jf.calendar.xinhua.calcore.bean.ZSBDateBean;
import com.jf.calendar.xinhua.calcore.weiget.SJCalendarView;
import com.jf.calendar.xinhua.calcore.weiget.SJMonthView;

import app.main.module.feature.calendar.listener.OnDaySingleChooseListener;
import app.main.module.feature.calendar.listener.OnMultiChooseListener;

public class DayClickListener implements View.OnClickListener {
    public final ZSBDateBean dateBean;
    public final SJMonthView monthView;

    public DayClickListener(SJMonthView sjMonthView, ZSBDateBean dateBean) {
        this.monthView = sjMonthView;
        this.dateBean = dateBean;
    }

    @Override
    public void onClick(View v) {
        int day = dateBean.getSolar()[2];
        // The month view's direct parent must be an SJCalendarView, or this cast throws
        // ClassCastException.
        SJCalendarView sjCalendarView = (SJCalendarView) monthView.getParent();
        OnDaySingleChooseListener singleChooseListener = sjCalendarView.getSingleChooseListener();
        OnMultiChooseListener multiChooseListener = sjCalendarView.getMultiChooseListener();
        if (dateBean.getType() == 1) {//当前页面日期
            // This block is skipped only when choose type is 1 and a multi-choose listener is set;
            // in that case the tap does nothing here.
            if (monthView.chooseConfig.getChooseType() != 1
                    || multiChooseListener == null) {
                sjCalendarView.setLastClickDay(day);
                //使上一次的点击失效
                if (monthView.selectedView != null) {
                    // The old cell goes to state 0 before the tapped one takes state 1.
                    monthView.setDayState(monthView.selectedView, 0
                            , dateBean.getSolar()[0]
                            , dateBean.getSolar()[1]
                            , dateBean.getSolar()[2]);
                }
                monthView.setDayState(v, 1
                        , dateBean.getSolar()[0]
                        , dateBean.getSolar()[1]
                        , dateBean.getSolar()[2]);
                monthView.selectedView = v;
                if (singleChooseListener != null) {
                    singleChooseListener.onDayChosen(v, dateBean);
                }
            }

        } else if (dateBean.getType() == 0) {//其他月份
            if (monthView.chooseConfig.isSwitchChoose()) {
                sjCalendarView.setLastClickDay(day);
            }
            // With currentPage 3, the prefix decrement stores 2 in the field before setCurrentPage
            // receives it; at 0 the page stays where it is.
            if (sjCalendarView.currentPage > 0) {
                sjCalendarView.setCurrentPage(--sjCalendarView.currentPage, true);
            }
            if (singleChooseListener != null) {
                singleChooseListener.onDayChosen(v, dateBean);
            }
        } else if (dateBean.getType() == 2) {//其他月份
            if (monthView.chooseConfig.isSwitchChoose()) {
                sjCalendarView.setLastClickDay(day);
            }
            // With pageCount 12, page 11 stays put, but the listener below is still called.
            if (sjCalendarView.currentPage < sjCalendarView.pageCount - 1) {
                sjCalendarView.setCurrentPage(++sjCalendarView.currentPage, true);
            }
            if (singleChooseListener != null) {
                singleChooseListener.onDayChosen(v, dateBean);
            }
        }
    }
}
