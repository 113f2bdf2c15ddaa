/*
 * Lists label beans and gives the highlight colour to the one whose strLabel equals selectedLabel,
 * the default colour to all others. selectedLabel is read only while binding, so rows must be
 * rebound after changing it.
 */
package app.memo.callback.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean

class LabelAdapter(var selectedLabel: String? = "")
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.viewholder_label_item) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any but each must be an MXBJLabelBean, or this cast throws
        // ClassCastException.
        if ((item as MXBJLabelBean).strLabel == selectedLabel) {
            holder.setTextColor(R.id.label_text, context.resources.getColor(R.color.text_blue_6))
        } else {
            holder.setTextColor(R.id.label_text, context.resources.getColor(R.color.label_default))
        }
        holder.setText(R.id.label_text, item.strLabel)
    }
}
