/*
 * Gets adapter positions from SwipeMoveCallback for each swipe and each move.
 */
package app.main.module.feature.memo.callback.touch;

public interface SwipeMoveListener {
    //滑动松开的回调
    void onItemSwiped(int position);

    //拖动过程中的回调
    void onItemMoved(int position, int to);
}
