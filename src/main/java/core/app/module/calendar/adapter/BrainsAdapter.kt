/*
 * Binds brain-teaser rows so that only the row at selectedPosition shows its answer and hides its
 * delete view.
 */
package core.app.module.calendar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.bean.BrainsBean

/** The brain-teaser rows; the row at [selectedPosition] shows its answer. */
class BrainsAdapter : BaseQuickAdapter<BrainsBean, BaseViewHolder>(R.layout.item_brains) {
    /**
     * -1 selects no row; after changing it, notify the adapter so convert runs again.
     */
    var selectedPosition = -1

    init {
        // Taps on tv_sb_delete go to the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_sb_delete)
    }

    override fun convert(holder: BaseViewHolder, item: BrainsBean) {
        // The position comes from getItemPosition, the item's index in the adapter's data.
        val shown = getItemPosition(item) == selectedPosition
        holder.setText(R.id.tv_content, item.content)
            .setText(R.id.tv_answer, "答案：" + item.answer)
            .setGone(R.id.tv_answer, !shown)
            .setGone(R.id.tv_sb_delete, shown)
    }
}
