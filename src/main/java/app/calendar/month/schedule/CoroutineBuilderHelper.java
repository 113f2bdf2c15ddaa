package app.calendar.month.schedule;

import android.view.View;

public final class CoroutineBuilderHelper implements View.OnLongClickListener {
    public final DayCellHelper helper;

    public CoroutineBuilderHelper(DayCellHelper dayCellHelper) {
        this.helper = dayCellHelper;
    }

    @Override
    public final boolean onLongClick(View view) {
        DayCellHelper.dayCellWidth(this.helper, view);
        // Returning true marks the long click as consumed by this listener.
        return true;
    }
}
