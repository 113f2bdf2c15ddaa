/*
 * Maps each page index to a month counted from the config's startDate, builds an SJMonthView for a
 * page only when the pager asks for it, and keeps one chosen date across all pages. updateCalendar
 * has to run once the config is set, because it fixes the page count and installs the adapter.
 * After that, setDisplayDate, toToday and resetSelection move to a month and choose a day through
 * select. A page change can carry the last tapped day over to the new month, and the page listener
 * hears every page change.
 */
package com.jf.calendar.xinhua.calcore.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jf.calendar.xinhua.calcore.bean.ZSBConfigBean;

import java.util.Calendar;

import app.main.module.feature.calendar.listener.OnMultiChooseListener;
import app.main.module.feature.calendar.listener.OnPagerChangeListener;
import app.main.module.feature.calendar.listener.OnDaySingleChooseListener;

/** A calendar paged by month (one SJMonthView a page) over the range of its ZSBConfigBean. */
public class SJCalendarView extends ViewPager {
    /**
     * One config per view, passed by reference to every month page it creates.
     */
    private final ZSBConfigBean calendar = new ZSBConfigBean();
    /** The month [year, month] shown first by updateCalendar. */
    public int[] anchorDate;
    /**
     * Index of the shown page, kept in step by onPageSelected, setCurrentPage and updateCalendar.
     */
    public int currentPage;
    /**
     * Page total the adapter reports; updateCalendar fixes it, while pageCount() recomputes it
     * from the config.
     */
    public int pageCount;
    /**
     * The chosen [year, month, day]; pages the adapter builds later read it, so a month scrolled
     * into view shows its chosen day.
     */
    private int[] selectedDate;
    /**
     * Day of month last tapped, 0 until set; when above 0 and switchChoose is on, it is carried to
     * each newly selected page.
     */
    private int lastClickDay;
    private OnPagerChangeListener pagerChangeListener;
    private OnDaySingleChooseListener singleChooseListener;
    private OnMultiChooseListener multiChooseListener;

    public SJCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                int[] month = monthOf(position);
                // Example: with lastClickDay 31, paging to February 2024 chooses the 29th, since
                // getActualMaximum gives 29 for that month.
                if (calendar.isSwitchChoose() && lastClickDay > 0) {
                    Calendar c = Calendar.getInstance();
                    // clear starts from empty fields, and month - 1 turns the month into
                    // Calendar's zero-based form.
                    c.clear();
                    c.set(month[0], month[1] - 1, 1);
                    select(month[0], month[1], Math.min(lastClickDay, c.getActualMaximum(Calendar.DATE)));
                }
                // The listener gets the page index and its [year, month] after any carried-over
                // choice has been made.
                if (pagerChangeListener != null) pagerChangeListener.onPageChanged(position, month);
            }
        });
    }

    /**
     * The config is changed in place through this getter, and updateCalendar applies it.
     */
    public ZSBConfigBean getCalendar() {
        return calendar;
    }

    /** Whether [year, month(, day)] lies within the calendar's months. */
    public boolean isInRange(int[] date) {
        // A null date is out of range; only the year and month at indexes 0 and 1 take part.
        if (date == null) return false;
        int index = pageOf(date[0], date[1]);
        // Uses pageCount() on the config, so it works before updateCalendar has set the pageCount
        // field.
        return index >= 0 && index < pageCount();
    }

    /** Builds the pages and shows the anchor month with the configured single date chosen. */
    public void updateCalendar() {
        // Count and chosen date are read from the config here, so config changes show only after
        // another updateCalendar call.
        pageCount = pageCount();
        selectedDate = calendar.getSingleDate();
        // A new adapter is installed on each call, and it makes pages only as the pager asks for
        // them.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                int[] month = monthOf(position);
                SJMonthView view = new SJMonthView(getContext(), month[0], month[1], calendar);
                // Only the page of the chosen month selects its day when it is created.
                if (selectedDate != null && selectedDate[0] == month[0] && selectedDate[1] == month[1]) {
                    view.selectDay(selectedDate[2]);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // An explicit anchorDate wins over the chosen date; if neither is set or the anchor is out
        // of range, page 0 (the start month) is shown.
        int[] anchor = anchorDate != null ? anchorDate : selectedDate;
        currentPage = anchor != null && isInRange(anchor) ? pageOf(anchor[0], anchor[1]) : 0;
        setCurrentItem(currentPage, false);
    }

    /** Shows the month of the date and chooses the date. */
    public void setDisplayDate(int year, int month, int day) {
        // Example: with the default start {1900, 3}, May 2024 is page (2024 - 1900) * 12 + 5 - 3 =
        // 1490.
        int page = pageOf(year, month);
        // Skips paging when the month is already shown. Otherwise the jump fires onPageSelected,
        // which may choose the last tapped day before the select below sets the requested one.
        if (page != getCurrentItem()) setCurrentPage(page, false);
        select(year, month, day);
    }

    /** Chooses the configured single date again. */
    public void resetSelection() {
        int[] date = calendar.getSingleDate();
        // Nothing happens when no single date is configured.
        if (date != null) setDisplayDate(date[0], date[1], date[2]);
    }

    /** Shows this month with today chosen. */
    public void toToday() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1.
        setDisplayDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
    }

    public void setCurrentPage(int page, boolean smoothScroll) {
        // currentPage is set before the switch; onPageSelected also writes it.
        currentPage = page;
        setCurrentItem(page, smoothScroll);
    }

    public void setLastClickDay(int day) {
        // A value of 0 or below turns off carrying the day over on page changes.
        lastClickDay = day;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnDaySingleChooseListener listener) {
        singleChooseListener = listener;
    }

    public OnDaySingleChooseListener getSingleChooseListener() {
        return singleChooseListener;
    }

    public OnMultiChooseListener getMultiChooseListener() {
        return multiChooseListener;
    }

    private void select(int year, int month, int day) {
        // The new date is stored first, so pages instantiated afterwards pick it up too.
        selectedDate = new int[]{year, month, day};
        // Only the pages the pager holds as children at this moment are updated.
        for (int i = 0; i < getChildCount(); i++) {
            SJMonthView view = (SJMonthView) getChildAt(i);
            if (view.year == year && view.month == month) {
                view.selectDay(day);
            } else if (view.selectedView != null) {
                // Other pages reset their previously selected cell with state 0 and forget it, so
                // only one page shows a choice.
                view.setDayState(view.selectedView, 0, year, month, day);
                view.selectedView = null;
            }
        }
    }

    private int pageCount() {
        // Example: a start of {1900, 3} and an end of {2100, 12} give pageOf(2100, 12) + 1 = 2409
        // + 1 = 2410 pages.
        return pageOf(calendar.endDate[0], calendar.endDate[1]) + 1;
    }

    private int pageOf(int year, int month) {
        // Months are counted from startDate, so the start month is page 0 and any earlier month
        // gives a negative page.
        return (year - calendar.startDate[0]) * 12 + month - calendar.startDate[1];
    }

    private int[] monthOf(int page) {
        // Inverse of pageOf through a zero-based month count: page 0 with start {1900, 3} gives
        // 1900 * 12 + 2 = 22802, which splits into year 22802 / 12 = 1900 and month 22802 % 12 + 1
        // = 3.
        int index = calendar.startDate[0] * 12 + calendar.startDate[1] - 1 + page;
        return new int[]{index / 12, index % 12 + 1};
    }
}
