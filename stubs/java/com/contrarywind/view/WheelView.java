package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Stand-in for the contrarywind wheelview library's WheelView: a vertical wheel showing five items
 * around the current one; dragging moves the current item (wrapping round when cyclic).
 */
public class WheelView extends View {
    private static final int VISIBLE = 5;
    private WheelAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic = true;
    private int gravity = Gravity.CENTER;
    private float downY;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the library's own XML attributes, such as gravity, text size or
     * colours, and always uses 36dp rows and 18dp text, whereas the library's WheelView takes
     * these from attrs.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        paint.setTextSize(18 * density);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        currentItem = count == 0 ? Math.max(item, 0) : Math.max(0, Math.min(item, count - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    private int indexAt(int step) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return -1;
        int i = currentItem + step;
        if (cyclic) return ((i % count) + count) % count;
        return i < 0 || i >= count ? -1 : i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int step = -VISIBLE / 2 - 1; step <= VISIBLE / 2 + 1; step++) {
            int index = indexAt(step);
            if (index < 0) continue;
            String text = String.valueOf(adapter.getItem(index));
            float y = centerY + step * itemHeight + offset;
            paint.setColor(step == 0 ? Color.BLACK : Color.GRAY);
            float width = paint.measureText(text);
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            float x = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.RIGHT ? getWidth() - width : (getWidth() - width) / 2f;
            canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    /**
     * Releasing a drag here jumps straight to the nearest whole item, with no fling, inertial
     * scrolling or selection listener, unlike the library's WheelView, which keeps scrolling after
     * a fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = event.getActionMasked() == MotionEvent.ACTION_UP ? event.getY() - downY : 0;
                int steps = Math.round(-moved / itemHeight);
                if (moved == 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                int index = indexAt(steps);
                if (index >= 0) currentItem = index;
                else if (adapter != null && adapter.getItemsCount() > 0) currentItem = steps < 0 ? 0 : adapter.getItemsCount() - 1;
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
