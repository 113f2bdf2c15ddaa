package app.util

import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView

object TipTextUtil {
    /** Fills the wheel with the numbers min..max, two digits each, so an item's index is its offset from min. */
    fun setWheelRange(min: Int, max: Int, wheel: WheelView) {
        wheel.adapter = object : WheelAdapter<String> {
            override fun getItemsCount() = max - min + 1
            override fun getItem(index: Int) = String.format("%02d", min + index)
            override fun indexOf(o: String) = o.toInt() - min
        }
    }
}
