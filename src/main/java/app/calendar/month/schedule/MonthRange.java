/*
 * Data holder for a month span: nullable start and end millis, a Range, and title and subtitle
 * strings.
 */
package app.calendar.month.schedule;

import android.util.Range;

public class MonthRange {
    public Long startMillis;
    public Long endMillis;
    public String title = "";
    public String subtitle = "";
    public Range<Long> range;

    public MonthRange(long millis) {
    }
}
