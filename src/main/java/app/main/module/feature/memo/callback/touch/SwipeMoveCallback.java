/*
 * Configures an ItemTouchHelper for a RecyclerView. It picks drag and swipe directions from the
 * layout manager type and forwards each finished swipe and each move to a SwipeMoveListener as
 * adapter positions. The helper reads the two public flags through isLongPressDragEnabled and
 * isItemViewSwipeEnabled, so changing a flag changes what later gestures may do.
 */
package app.main.module.feature.memo.callback.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMoveCallback extends ItemTouchHelper.Callback {
    public boolean swipeEnabled = true;//侧滑开关，默认开启
    public boolean longPressDragEnabled = false;//拖动开关，默认关闭
    /**
     * Receives positions only; this class changes no list data itself.
     */
    public final SwipeMoveListener listener;

    public SwipeMoveCallback(SwipeMoveListener listener) {
        this.listener = listener;
    }

    //设置是否可以拖动
    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    //是否可以被滑动
    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    /*
     告诉Item的滑动方向，按RecyclerView的LayoutManager类型区分
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grids drag in all four directions and never swipe, whatever swipeEnabled says.
        if (manager instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            //侧滑方向为0，表示禁用侧滑
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (manager instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            final int orientation = layoutManager.getOrientation();
            int dragFlags = 0, swipeFlags = 0;
            // Swipe runs across the scroll axis and drag runs along it: a vertical list swipes
            // left or right and reorders up or down, and a horizontal list does the reverse.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager, or a null one, fails both instanceof checks and gets 0, so the
        // helper allows neither drag nor swipe.
        return 0;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The swipe direction i is not passed on; getAdapterPosition returns NO_POSITION (-1) if
        // the holder is no longer bound.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move took place, so it goes on to call onMoved.
        return true;
    }


}
