package app.common.widget.wheel

import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView

object WheelUtils {
    /** Fills the wheel with the numbers min..max, zero-padded to two digits. */
    fun setRange(min: Int, max: Int, wheel: WheelView) {
        wheel.adapter = object : WheelAdapter<String> {
            override fun getItemsCount() = max - min + 1
            override fun getItem(index: Int) = String.format("%02d", min + index)
            override fun indexOf(o: String) = o.toInt() - min
        }
    }
}
