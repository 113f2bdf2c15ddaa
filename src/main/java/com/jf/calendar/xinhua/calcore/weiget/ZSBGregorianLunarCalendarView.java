/*
 * Shows three NumberPicker wheels for year, month and day and keeps one solar Calendar in
 * calendarData as the picked date, whichever mode is shown. refresh rebuilds all three wheels from
 * that Calendar, either as solar numbers or converted to the lunar year, its month list with any
 * leap month inserted, and day names. Each wheel change runs onValueChange, which turns the wheel
 * values back into a solar Calendar, refreshes the wheels so their ranges fit the new month, then
 * tells the listener. The colour setters recolour wheel text only on API 29 and later, where
 * NumberPicker.setTextColor exists.
 */
package com.jf.calendar.xinhua.calcore.weiget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.calendar.month.schedule.lunar.util.DayTextUtil;
import app.calendar.month.schedule.lunar.util.LunarConverter;

/** Year, month and day wheels that pick a date in the solar or in the lunar calendar (1901-2099). */
public class ZSBGregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    /**
     * Both modes give the year wheel this range, and fill clamps a year outside it to the nearest
     * end on the wheel.
     */
    private static final int MIN_YEAR = 1901, MAX_YEAR = 2099;
    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private int themeColor = Color.parseColor("#E8483B");
    private int normalColor = Color.parseColor("#333333");
    private final int lunarColor = Color.parseColor("#D4A32A");
    private boolean gregorian = true;
    private final CalendarData calendarData = new CalendarData();
    private OnDateChangedListener listener;

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }

    /** The picked date as a solar Calendar. */
    public static class CalendarData {
        Calendar calendar = Calendar.getInstance();

        public Calendar getCalendar() {
            return calendar;
        }
    }

    public ZSBGregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setOnValueChangedListener(this);
        // Keeps the picker's inner edit field from taking focus, so values change by scrolling
        // rather than typing.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setCalendar(Calendar calendar, boolean isGregorian, boolean animate) {
        // Holds a clone, so later changes to the caller's Calendar do not move the wheels.
        calendarData.calendar = (Calendar) calendar.clone();
        gregorian = isGregorian;
        refresh();
    }

    public void switchMode(boolean isGregorian, boolean animate) {
        gregorian = isGregorian;
        refresh();
    }

    public CalendarData getCalendarData() {
        return calendarData;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        if (Build.VERSION.SDK_INT >= 29) dayPicker.setTextColor(themeColor);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        if (Build.VERSION.SDK_INT >= 29) {
            yearPicker.setTextColor(normalColor);
            monthPicker.setTextColor(normalColor);
        }
    }

    public int getLunarColor() {
        return lunarColor;
    }

    /** Sets the wheels from the held date in the current mode. */
    private void refresh() {
        Calendar c = calendarData.calendar;
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DATE);
        if (gregorian) {
            fill(yearPicker, MIN_YEAR, MAX_YEAR, y, null);
            fill(monthPicker, 1, 12, m, null);
            // getActualMaximum gives the held month's length, e.g. 29 for February 2024.
            fill(dayPicker, 1, c.getActualMaximum(Calendar.DATE), d, null);
            return;
        }
        int[] lunar = LunarConverter.solarToLunar(y, m, d);
        int leap = LunarConverter.leapMonth(lunar[0]);
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(DayTextUtil.getLunarMonthText(i, 0));
            if (i == leap) months.add(DayTextUtil.getLunarMonthText(i, 1));
        }
        // Position of the current month in the list where the leap month follows its normal twin:
        // with leap month 4, normal month 4 sits at 4, leap month 4 at 5, and month 6 at 7.
        int position = leap != 0 && (lunar[1] > leap || lunar[3] == 1) ? lunar[1] + 1 : lunar[1];
        // monthDays is asked for the leap or the normal length, so the day wheel fits the month
        // actually held.
        int days = LunarConverter.monthDays(lunar[0], lunar[1], lunar[3] == 1);
        String[] dayNames = new String[days];
        for (int i = 1; i <= days; i++) dayNames[i - 1] = DayTextUtil.getLunarDayName(i);
        fill(yearPicker, MIN_YEAR, MAX_YEAR, lunar[0], null);
        fill(monthPicker, 1, months.size(), position, months.toArray(new String[0]));
        fill(dayPicker, 1, days, lunar[2], dayNames);
    }

    private static void fill(NumberPicker picker, int min, int max, int value, String[] names) {
        // Names are dropped before the range changes and set again after it, so the old name array
        // never has to match the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        // The value is clamped into the range, e.g. 31 on a 1 to 30 wheel shows 30.
        picker.setValue(Math.min(Math.max(value, min), max));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int y = yearPicker.getValue(), m = monthPicker.getValue(), d = dayPicker.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        if (gregorian) {
            // The month is set on day 1 first so getActualMaximum reads that month; the day is
            // then capped, e.g. the 31st moved to February 2023 becomes the 28th.
            c.set(y, m - 1, 1);
            c.set(Calendar.DATE, Math.min(d, c.getActualMaximum(Calendar.DATE)));
        } else {
            int leap = LunarConverter.leapMonth(y);
            // Turns a wheel position back into a month number: with leap month 4, positions 4 and
            // 5 both give 4 (5 being the leap one) and position 7 gives 6; if the year moved to
            // one with no leap month, the wheel can still read 13, which the cap makes 12.
            int month = Math.min(leap != 0 && m > leap ? m - 1 : m, 12);
            boolean isLeap = leap != 0 && m == leap + 1;
            // The day is capped to the target month's length before conversion, since a 30th may
            // not exist in that lunar month.
            int[] solar = LunarConverter.lunarToSolar(y, month, Math.min(d, LunarConverter.monthDays(y, month, isLeap)), isLeap);
            c.set(solar[0], solar[1] - 1, solar[2]);
        }
        calendarData.calendar = c;
        // The wheels are rebuilt from the new date before the listener reads calendarData, so
        // month and day ranges already follow the new year and month.
        refresh();
        if (listener != null) listener.onDateChanged(calendarData);
    }
}
