package app.main.module.feature.calendar.listener;

public interface OnPagerChangeListener {
    /**
     * Called with the selected page and its [year, month].
     */
    void onPageChanged(int position, int[] month);
}
