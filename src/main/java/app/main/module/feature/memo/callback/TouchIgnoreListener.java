/*
 * Shared touch listener that forwards each event to the memo fragment's static onTouchIgnore and
 * returns false, so the view's own touch handling still runs.
 */
package app.main.module.feature.memo.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jf.calendar.xinhua.ui.memo.MemoHomeFragmentMXBJ;

public final class TouchIgnoreListener implements View.OnTouchListener {

    /**
     * Holds no state, so one instance serves every view.
     */
    public static final TouchIgnoreListener INSTANCE = new TouchIgnoreListener();

    private TouchIgnoreListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        MemoHomeFragmentMXBJ.onTouchIgnore(v, event);
        //不消费触摸事件
        return false;
    }
}
