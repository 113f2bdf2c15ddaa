/*
 * Value object for one cell of the month grid: the day's time in millis, its lunar and holiday
 * labels, and flags for today and for belonging to the displayed month. Equality, hashing and
 * toString all use all five fields, so two cells are equal only when every field matches. The
 * fields are public and mutable, so changing one after a cell is put in a hash-based collection
 * changes its hash.
 */
package app.calendar.month.schedule;

import android.text.TextUtils;

public final class ItemMonthViewDay {
    public long time;
    public String lunarText;
    public String holidayText;
    public boolean today;
    public boolean curMonthDay;

    public ItemMonthViewDay(long date, String lunarText, String holidayText, boolean today, boolean curMonthDay) {
        this.time = date;
        this.lunarText = lunarText;
        this.holidayText = holidayText;
        this.today = today;
        this.curMonthDay = curMonthDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemMonthViewDay)) return false;
        ItemMonthViewDay other = (ItemMonthViewDay) o;

        boolean dateEq = (time == other.time);
        boolean lunarEq = TextUtils.equals(lunarText, other.lunarText);
        boolean holidayEq = TextUtils.equals(holidayText, other.holidayText);
        return dateEq && lunarEq && holidayEq
                && (today == other.today)
                && (curMonthDay == other.curMonthDay);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into an int by XOR-ing its high and low halves. A null string
        // hashes to 0, which fits equals because TextUtils.equals treats two nulls as equal.
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + (lunarText != null ? lunarText.hashCode() : 0);
        result = 31 * result + (holidayText != null ? holidayText.hashCode() : 0);
        result = 31 * result + (today ? 1 : 0);
        result = 31 * result + (curMonthDay ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("ItemMonthViewDay(date=").append(time)
                .append(", lunarText=").append(lunarText).append(", holidayText=")
                .append(holidayText).append(", today=").append(today).append(", curMonthDay=")
                .append(curMonthDay).append(")").toString();
    }

    // Bits 4, 8 and 16 of n reset holidayText, today and curMonthDay to their defaults.
    public ItemMonthViewDay(long date, String lunarText, String holidayText, boolean today, boolean curMonthDay, int n) {
        // The mask rewrites the parameters before they are assigned. For example, buildMonth
        // passes n = 24 (8 | 16), which forces today and curMonthDay to false but keeps the
        // holidayText it was given.
        if ((n & 4) != 0) {
            holidayText = "";
        }
        if ((n & 8) != 0) {
            today = false;
        }
        if ((n & 0x10) != 0) {
            curMonthDay = false;
        }
        this.time = date;
        this.lunarText = lunarText;
        this.holidayText = holidayText;
        this.today = today;
        this.curMonthDay = curMonthDay;
    }

}
