package app.main.module.feature.calendar.listener;

public interface OnDayChangeListener {
    /**
     * Takes p and an array of day values.
     */
    void onDaysChanged(int p, int[] days);
}
