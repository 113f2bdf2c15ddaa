// Stand-in for the Android support library (served only outside this project's registries), which the
// SmartRefreshLayout 2.x AARs were built against: the same type of AndroidX under its old name.
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
