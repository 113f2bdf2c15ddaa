// Stand-in for the Android support library (served only outside this project's registries), which the
// SmartRefreshLayout 2.x AARs were built against: the same type of AndroidX under its old name.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
