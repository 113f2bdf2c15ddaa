package common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A button's image (first child) with its word (second child, a TextView over it): the word is
 * shown only while the image is, as the code hides and shows the image alone.
 */
class ButtonWordFrame(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        getChildAt(1).visibility = getChildAt(0).visibility
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
