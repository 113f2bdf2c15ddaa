/*
 * Long-click handler for a month-view day cell: it passes its fragment and the pressed view to
 * MonthViewFragment.startCellDrag and reports the long click as consumed.
 */
package app.calendar.month.schedule;

import android.view.View;

import app.calendar.core.main.month.schedule.MonthViewFragment;

public final class DayCellLongClickListener implements View.OnLongClickListener {
    public final MonthViewFragment fragment;

    public DayCellLongClickListener(MonthViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        MonthViewFragment.startCellDrag(this.fragment, view);
        return true;
    }
}
