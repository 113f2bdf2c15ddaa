/*
 * Shared touch listener that hands each event to FocusBlocker.handleTouch and returns true, so the
 * view's own onTouchEvent never receives it.
 */
package app.main.module.feature.memo.callback.touch;

import android.view.MotionEvent;
import android.view.View;

public final class BlockFocusTouchListener implements View.OnTouchListener {

    public static final BlockFocusTouchListener INSTANCE = new BlockFocusTouchListener();

    private BlockFocusTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        FocusBlocker.handleTouch(v, event);
        //始终消费触摸事件
        return true;
    }
}
