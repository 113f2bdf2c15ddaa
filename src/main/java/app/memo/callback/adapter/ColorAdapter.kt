package app.memo.callback.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJColorBean

/** The colour picker's swatches, the chosen one drawn with its selected icon. */
class ColorAdapter : BaseQuickAdapter<MXBJColorBean, BaseViewHolder>(R.layout.memo_item_icon) {
    override fun convert(holder: BaseViewHolder, item: MXBJColorBean) {
        holder.setImageResource(R.id.iv_icon, if (item.selector) item.selectedIcon else item.icon)
    }
}
