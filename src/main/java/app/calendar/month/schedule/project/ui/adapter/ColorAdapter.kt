/*
 * Shows each colour choice as a level of one drawable, with a check mark driven by the bean's
 * selector flag.
 */
package app.calendar.month.schedule.project.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectSelectorColorBean

/** The 18 colours; the selected one is marked. */
class ColorAdapter : BaseQuickAdapter<SDBProjectSelectorColorBean, BaseViewHolder>(R.layout.item_project_color) {
    override fun convert(holder: BaseViewHolder, item: SDBProjectSelectorColorBean) {
        holder.getView<ImageView>(R.id.iv_project_icon_color).setImageLevel(item.iconColorLevel)
        // isSelected switches the check image through its state-based drawable; the host must
        // refresh the rows after changing the selection.
        holder.getView<ImageView>(R.id.iv_project_check).isSelected = item.selector
    }
}
