// Stand-in for the Android support library (served only outside this project's registries), which the
// SmartRefreshLayout 2.x AARs were built against: the same type of AndroidX under its old name.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
