package app.calendar.month.schedule;

import android.view.View;

import app.calendar.core.main.month.schedule.MonthViewFragment;

public final class DayCellLongClickListener implements View.OnLongClickListener {
    public final MonthViewFragment helper;

    public DayCellLongClickListener(MonthViewFragment dayCellHelper) {
        this.helper = dayCellHelper;
    }

    @Override
    public final boolean onLongClick(View view) {
        MonthViewFragment.dayCellWidth(this.helper, view);
        // Returning true marks the long click as consumed by this listener.
        return true;
    }
}
