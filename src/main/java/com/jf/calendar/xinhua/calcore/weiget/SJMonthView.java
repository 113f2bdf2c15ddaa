/*
 * Builds one month page as a grid of 42 day cells, six rows of seven, starting on the Sunday on or
 * before the 1st, and lays them out in equal slots. The constructor walks a Calendar one day at a
 * time. It tags each cell with a ZSBDateBean holding the solar date, the text from dayText and a
 * type that says whether the day falls before (0), inside (1) or after (2) the page's month, and
 * it hands clicks to DayClickListener. setDayState reads that tag to colour and shade a cell.
 * selectDay finds a cell of the page's own month by day number and moves the selection, tracked in
 * selectedView, onto it.
 */
package com.jf.calendar.xinhua.calcore.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jf.calendar.xinhua.calcore.bean.ZSBConfigBean;
import com.jf.calendar.xinhua.calcore.bean.ZSBDateBean;

import java.util.Calendar;

import app.calendar.month.schedule.lunar.util.DayTextUtil;
import app.calendar.month.schedule.lunar.util.LunarConverter;
import app.main.module.feature.calendar.click.DayClickListener;

/** One month page of SJCalendarView: 6 weeks of 7 day cells (Sunday first), each with its lunar text. */
public class SJMonthView extends ViewGroup {
    static final int THEME = Color.parseColor("#E8483B");
    public final ZSBConfigBean chooseConfig;
    public View selectedView;
    final int year;
    final int month;

    public SJMonthView(Context context, int year, int month, ZSBConfigBean chooseConfig) {
        super(context);
        this.year = year;
        this.month = month;
        this.chooseConfig = chooseConfig;
        Calendar cal = Calendar.getInstance();
        // clear() resets the time-of-day fields taken from getInstance(), so only the date set
        // next counts.
        cal.clear();
        cal.set(year, month - 1, 1);
        // Steps back to that week's Sunday: DAY_OF_WEEK is 1 for Sunday, so a month whose 1st is a
        // Wednesday (4) moves back 3 days, and a month starting on a Sunday moves back 0.
        cal.add(Calendar.DATE, 1 - cal.get(Calendar.DAY_OF_WEEK));
        // 42 cells always cover the month: even a 31-day month whose 1st is a Saturday needs only
        // 6 + 31 = 37 slots.
        for (int i = 0; i < 42; i++) {
            int y = cal.get(Calendar.YEAR), m = cal.get(Calendar.MONTH) + 1, d = cal.get(Calendar.DATE);
            // y * 12 + m orders months across a year boundary: on a January page the leading
            // December cells give (year - 1) * 12 + 12 = year * 12, which is less than year * 12 +
            // 1, so they get type 0, and trailing days of the next month get 2.
            int type = y * 12 + m < year * 12 + month ? 0 : (y == year && m == month ? 1 : 2);
            ZSBDateBean bean = new ZSBDateBean(new int[]{y, m, d}, dayText(y, m, d), type);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setTag(bean);
            TextView day = new TextView(context);
            day.setText(String.valueOf(d));
            day.setTextSize(16);
            TextView text = new TextView(context);
            text.setText(bean.getText());
            text.setTextSize(10);
            day.setGravity(Gravity.CENTER);
            text.setGravity(Gravity.CENTER);
            cell.addView(day);
            cell.addView(text);
            cell.setOnClickListener(new DayClickListener(this, bean));
            addView(cell);
            // Runs after setTag because setDayState reads the bean back from the tag to pick the
            // cell's first colour.
            setDayState(cell, 0, y, m, d);
            cal.add(Calendar.DATE, 1);
        }
    }

    /** Festival, solar term, lunar festival or lunar day, in that order. */
    public static String dayText(int y, int m, int d) {
        String text = DayTextUtil.getHolidayText(m, d);
        if (TextUtils.isEmpty(text)) text = DayTextUtil.getTermText(y, m, d);
        if (TextUtils.isEmpty(text)) {
            // Elements 0 to 2 are passed as lunar year, month and day to the lunar holiday lookup;
            // the day text takes month, day and element 3, which the picker view reads as the leap
            // flag.
            int[] lunar = LunarConverter.solarToLunar(y, m, d);
            text = DayTextUtil.getLunarHolidayText(lunar[0], lunar[1], lunar[2]);
            if (TextUtils.isEmpty(text)) text = DayTextUtil.getLunarDayText(lunar[1], lunar[2], lunar[3]);
        }
        return text;
    }

    /** State 1 marks the cell chosen, 0 shows it plain (today in the theme colour). */
    public void setDayState(View view, int state, int y, int m, int d) {
        ZSBDateBean bean = (ZSBDateBean) view.getTag();
        int[] solar = bean.getSolar();
        Calendar today = Calendar.getInstance();
        boolean isToday = solar[0] == today.get(Calendar.YEAR) && solar[1] == today.get(Calendar.MONTH) + 1
                && solar[2] == today.get(Calendar.DATE);
        // A chosen cell is white on the theme fill; otherwise days outside the page's month are
        // light grey even if one is today, and only today inside the month takes the theme colour.
        int color = state == 1 ? Color.WHITE : bean.getType() != 1 ? Color.LTGRAY : isToday ? THEME : Color.DKGRAY;
        LinearLayout cell = (LinearLayout) view;
        ((TextView) cell.getChildAt(0)).setTextColor(color);
        ((TextView) cell.getChildAt(1)).setTextColor(color);
        if (state == 1) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(THEME);
            background.setCornerRadius(12);
            view.setBackground(background);
        } else {
            // Clearing the background is what removes the rounded fill when a cell is deselected.
            view.setBackground(null);
        }
    }

    /** Marks the page's own day [day] chosen. */
    void selectDay(int day) {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            ZSBDateBean bean = (ZSBDateBean) cell.getTag();
            // Only type-1 cells match, so a day number that also appears in a leading or trailing
            // week is never chosen; a day the month lacks matches nothing and leaves the old
            // selection.
            if (bean.getType() == 1 && bean.getSolar()[2] == day) {
                // The old cell is reset before the new one is marked, so choosing the same cell
                // again resets it and then marks it.
                if (selectedView != null) setDayState(selectedView, 0, year, month, day);
                setDayState(cell, 1, year, month, day);
                selectedView = cell;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no height limit the height follows the width at 6/7, so each cell is square: a
        // width of 700 gives 600, with cells of 100 x 100.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width * 6 / 7 : MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height / 6, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = (r - l) / 7, h = (b - t) / 6;
        for (int i = 0; i < getChildCount(); i++) {
            // Child order maps to grid slots: index 9 sits in row 1, column 2.
            int x = i % 7 * w, y = i / 7 * h;
            getChildAt(i).layout(x, y, x + w, y + h);
        }
    }
}
