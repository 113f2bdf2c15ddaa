/*
 * Receiver for a month grid's day cells and for loaded month ranges.
 */
package app.calendar.month.schedule;

import java.util.List;

public interface MonthDataCallback {
    void onDaysLoaded(List<ItemMonthViewDay> days);

    void onRangesLoaded(List<MonthRange> ranges);
}
