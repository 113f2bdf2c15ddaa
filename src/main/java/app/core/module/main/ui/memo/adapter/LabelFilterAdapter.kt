/*
 * Shows each label's text, and swaps both the selected state and the background drawable according
 * to the bean's select flag.
 */
package app.core.module.main.ui.memo.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean

/** The label chips above the note list; the selected one is highlighted. */
class LabelFilterAdapter : BaseQuickAdapter<MXBJLabelBean, BaseViewHolder>(R.layout.memo_item_label) {
    override fun convert(holder: BaseViewHolder, item: MXBJLabelBean) {
        holder.setText(R.id.tv_label, item.strLabel)
        holder.itemView.isSelected = item.isSelect
        // The background is set explicitly as well as isSelected, so the two drawables decide the
        // look regardless of state lists.
        holder.setBackgroundResource(R.id.tv_label, if (item.isSelect) R.drawable.bg_51545e_y23 else R.drawable.memo_bg_label)
    }
}
