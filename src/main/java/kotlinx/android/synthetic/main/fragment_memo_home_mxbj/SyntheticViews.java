package kotlinx.android.synthetic.main.fragment_memo_home_mxbj;

import android.view.View;
import androidx.fragment.app.Fragment;

/** Looks a view up in a fragment's view as Kotlin Android Extensions did: null while there is no view. */
public final class SyntheticViews {
    private SyntheticViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }
}
