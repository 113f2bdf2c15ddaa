package app.main.module.feature.memo.callback;

import android.view.View;

import com.jf.calendar.xinhua.ui.memo.MemoHomeFragmentMXBJ;

import java.util.List;

import app.list.adapter.base.core.listener.OnListItemLongClickListener;
import app.list.adapter.base.core.ListItemAdapter;

/**
 * Long-click handler that passes the fragment, its note list and the click details to
 * MemoHomeFragmentMXBJ.onNoteLongClick.
 */
public final class ClearNotesCoroutine implements OnListItemLongClickListener {

    public final MemoHomeFragmentMXBJ fragment;

    public final List notes;

    public ClearNotesCoroutine(MemoHomeFragmentMXBJ fragment, List notes) {
        this.fragment = fragment;
        this.notes = notes;
    }

    @Override
    public final boolean onListItemLongClick(ListItemAdapter adapter, View view, int position) {
        MemoHomeFragmentMXBJ.onNoteLongClick(this.fragment, this.notes, adapter, view, position);
        // The long click is always reported as consumed.
        return true;
    }
}
