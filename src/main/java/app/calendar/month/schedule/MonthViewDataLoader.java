/*
 * Builds the day cells for a month grid and delivers results through a MonthDataCallback.
 * buildMonth runs synchronously on the caller's thread. It computes how many leading cells the
 * previous month takes, makes labelled cells for the previous, current and next months, and trims
 * and pads them into a 35- or 42-cell grid before calling onDaysLoaded. Labels come from dayLabel,
 * which prefers holidays, then solar terms, then lunar text. loadDaysAsync queues a RangesTask on
 * MonthLoaderThread's queue, and that task posts onRangesLoaded back to the main thread.
 */
package app.calendar.month.schedule;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

import app.calendar.month.schedule.lunar.util.DayTextUtil;
import app.calendar.month.schedule.lunar.util.LunarConverter;
import app.calendar.month.schedule.repository.MonthLoaderThread;
import app.base.time.util.TimeUtil;
import base.utils.AppUtils;

public class MonthViewDataLoader {
    public MonthDataCallback callback;

    public MonthViewDataLoader(MonthDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Calendar.MONTH is zero-based, so one is added to get a month from 1 to 12. A non-empty
     * holiday text wins even when a term label exists. Otherwise the term label is used. Only when
     * that is empty does the method convert to lunar and try lunar holiday text, then lunar day
     * text.
     */
    public final String dayLabel(long millis) {
        int y = TimeUtil.getField(millis, Calendar.getInstance(), Calendar.YEAR);
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(millis));
        int m = cal.get(Calendar.MONTH) + 1;
        int d = TimeUtil.getField(millis, Calendar.getInstance(), Calendar.DATE);

        String label = DayTextUtil.getTermText(y, m, d);
        String holiday = DayTextUtil.getHolidayText(m, d);
        if (!TextUtils.isEmpty(holiday)) {
            return holiday;
        } else if (TextUtils.isEmpty(label)) {
            int[] lunar = LunarConverter.solarToLunar(y, m, d);
            label = DayTextUtil.getLunarHolidayText(lunar[0], lunar[1], lunar[2]);
            if (TextUtils.isEmpty(label)) {
                label = DayTextUtil.getLunarDayText(lunar[1], lunar[2], lunar[3]);
            }
        }

        return label;
    }

    public void loadDaysAsync(final List<Long> days, final boolean loadRanges) {
        try {
            Integer.parseInt(MMKV.defaultMMKV().decodeString("monthview_show_week", "1"));
        } catch (Exception ignored) {
        }
        final long cur = System.currentTimeMillis();
        RangesTask runnable = new RangesTask(loadRanges, days, new ArrayList<MonthRange>(), cur);
        // A null result is passed because the task is wrapped only to run it; it is never read.
        FutureTask<RangesTask> task = new FutureTask<RangesTask>(runnable, null);
        try {
            // This null check throws out of the method, because only InterruptedException is
            // caught.
            if (MonthLoaderThread.instance == null) {
                throw new NullPointerException();
            }
            MonthLoaderThread.taskQueue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void buildMonth(long time) {
        try {
            Integer.parseInt(MMKV.defaultMMKV().decodeString("monthview_show_week", "1"));
        } catch (Exception ignored) {
        }

        final ArrayList<ItemMonthViewDay> curMonth = new ArrayList<>();
        final ArrayList<ItemMonthViewDay> preMonth = new ArrayList<>();
        final ArrayList<ItemMonthViewDay> nextMonth = new ArrayList<>();
        // Joda's monthOfYear is one-based, unlike java.util.Calendar below.
        DateTime sTime = new DateTime(time);
        int year = sTime.getChronology().year().get(sTime.getMillis());
        int month = sTime.getChronology().monthOfYear().get(sTime.getMillis());

        int calendarStartDate = AppUtils.getInt("calendar_start_date");
        // A nonzero setting starts weeks on Monday, otherwise Sunday.
        int firstDayOfWeek = calendarStartDate != 0 ? Calendar.MONDAY : Calendar.SUNDAY;
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1.
        calendar.set(year, month - 1, 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Number of cells taken by the previous month before the 1st of this month.
        int nullDaysBefore = dayOfWeek;
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. If the 1st is a Wednesday (4), a
        // Sunday start leaves 3 leading cells, while a Monday start leaves 4 - 2 = 2. A Sunday 1st
        // needs 6 leading cells when weeks start on Monday.
        if (firstDayOfWeek == Calendar.SUNDAY) {
            nullDaysBefore = dayOfWeek - 1;
        } else if (firstDayOfWeek == Calendar.MONDAY) {
            if (dayOfWeek == Calendar.SUNDAY) {
                nullDaysBefore = 6;
            } else {
                nullDaysBefore = dayOfWeek - firstDayOfWeek;
            }
        } else if (dayOfWeek == Calendar.SATURDAY) {
            nullDaysBefore = 0;
        }

        int premDays;
        // January's previous month is December of the year before, and December's next month is
        // January of the next year.
        if (month == 1) {
            premDays = AppUtils.getDaysInMonth(year - 1, 12);
        } else {
            premDays = AppUtils.getDaysInMonth(year, month - 1);
        }
        int daysInMonth = AppUtils.getDaysInMonth(year, month);
        int nextMonthDays;
        if (month == 12) {
            nextMonthDays = AppUtils.getDaysInMonth(year + 1, 1);
        } else {
            nextMonthDays = AppUtils.getDaysInMonth(year, month + 1);
        }

        // Every day of the previous month is built, so the last nullDaysBefore can be sliced off
        // below. Bounding i by that month's length keeps withDayOfMonth valid, and flag 24 clears
        // today and curMonthDay.
        for (int i = 1; i <= premDays; i++) {
            long startTime = sTime.minusMonths(1).withDayOfMonth(i).getMillis();
            ItemMonthViewDay day = new ItemMonthViewDay(startTime, dayLabel(startTime), "班", false, false, 24);
            preMonth.add(day);
        }
        for (int i = 1; i <= daysInMonth; i++) {
            long startTime = sTime.withDayOfMonth(i).getMillis();
            long now = System.currentTimeMillis();
            boolean today = false;
            // A cell is today only when day, year and month all match the current time.
            if (TimeUtil.getField(now, Calendar.getInstance(), Calendar.DATE) == i
                    && year == TimeUtil.getField(now, Calendar.getInstance(), Calendar.YEAR)) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(new Date(now));
                int curDateMonth = calendar1.get(Calendar.MONTH) + 1;
                if (month == curDateMonth) {
                    today = true;
                }
            }
            ItemMonthViewDay day;
            if (today) {
                day = new ItemMonthViewDay(startTime, dayLabel(startTime), "班", true, true);
            } else {
                day = new ItemMonthViewDay(startTime, dayLabel(startTime), "班", false, true);
            }

            curMonth.add(day);
        }
        for (int i = 1; i <= nextMonthDays; i++) {
            long startTime = sTime.plusMonths(1).withDayOfMonth(i).getMillis();
            nextMonth.add(new ItemMonthViewDay(startTime, dayLabel(startTime), "班", false, false, 24));
        }

        // For example, with 3 leading cells and a 30-day previous month, days 28, 29 and 30 are
        // put before the 1st.
        curMonth.addAll(0, preMonth.subList(preMonth.size() - nullDaysBefore, preMonth.size()));

        // Fill the grid up to 35 or 42 cells (5 or 6 weeks) with days of the next month.
        int needDays;
        // For example, 3 leading cells plus 31 days make 34, so 1 next-month day fills the grid to
        // 35. With 6 leading cells, 6 + 31 = 37, so 5 days bring it to 42. needDays is at most 7,
        // well within nextMonth.
        if (curMonth.size() <= 35) {
            needDays = 35 - curMonth.size();
        } else {
            needDays = 42 - curMonth.size();
        }

        for (int i = 0; i < needDays; i++) {
            curMonth.add(nextMonth.get(i));
        }

        MonthDataCallback monthDataCallback = callback;
        // The callback runs on the thread that called buildMonth.
        if (monthDataCallback != null) {
            monthDataCallback.onDaysLoaded(curMonth);
        }
    }

    /**
     * Runnable queued by loadDaysAsync. Its constructor keeps only the ranges list, which run
     * delivers on the main thread.
     */
    public class RangesTask implements Runnable {
        public List<MonthRange> ranges;

        public RangesTask(boolean loadRanges, List<Long> dayList, List<MonthRange> ranges, long currentTimeMillis) {
            this.ranges = ranges;
        }

        @Override
        public void run() {
            // Posting through a main-looper Handler makes onRangesLoaded run on the UI thread,
            // whichever thread runs this task.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new RangesPoster());
        }

        public class RangesPoster implements Runnable {
            @Override
            public void run() {
                RangesTask task = RangesTask.this;
                // The loader's callback is read at delivery time, so a callback set to null by
                // then is skipped.
                MonthDataCallback monthDataCallback = task.getLoader().callback;
                if (monthDataCallback != null) {
                    monthDataCallback.onRangesLoaded(task.ranges);
                }
            }
        }

        final MonthViewDataLoader getLoader() {
            return MonthViewDataLoader.this;
        }
    }
}
