// Stand-in for the Android support library (served only outside this project's registries), which the
// SmartRefreshLayout 2.x AARs were built against: a plain layout under the old design-library name.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
