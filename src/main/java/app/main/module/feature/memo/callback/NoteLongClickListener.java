/*
 * Adapts an item long-click on a quick-adapter list to the memo fragment's static onNoteLongClick.
 * It passes along the fragment and the note list given at construction, together with the adapter,
 * view and position.
 */
package app.main.module.feature.memo.callback;

import android.view.View;

import com.jf.calendar.xinhua.ui.memo.MemoHomeFragmentMXBJ;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

public final class NoteLongClickListener implements OnItemLongClickListener {

    public final MemoHomeFragmentMXBJ fragment;

    /**
     * A raw list handed through unchanged; its element type is left to onNoteLongClick.
     */
    public final List notes;

    public NoteLongClickListener(MemoHomeFragmentMXBJ fragment, List notes) {
        this.fragment = fragment;
        this.notes = notes;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        MemoHomeFragmentMXBJ.onNoteLongClick(this.fragment, this.notes, adapter, view, position);
        // Returning true reports the long press as handled.
        return true;
    }
}
