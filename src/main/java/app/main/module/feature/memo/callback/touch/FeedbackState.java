package app.main.module.feature.memo.callback.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * A shared stateless instance. It consumes every touch, so the view it is set on gets no click
 * handling of its own.
 */
public final class FeedbackState implements View.OnTouchListener {

    public static final FeedbackState INSTANCE = new FeedbackState();

    private FeedbackState() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        CalendarSyncListener.handleTouch(v, event);
        //始终消费触摸事件
        return true;
    }
}
