/*
 * Shows each icon choice by setting drawable levels for both the icon and its colour background
 * from the bean.
 */
package app.calendar.month.schedule.project.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectListBean

/** The 18 project icons; the chosen one shows on its colour (level 0 = none). */
class ProjectIconAdapter : BaseQuickAdapter<SDBProjectListBean, BaseViewHolder>(R.layout.item_project_icon) {
    override fun convert(holder: BaseViewHolder, item: SDBProjectListBean) {
        holder.getView<ImageView>(R.id.iv_project_icon).setImageLevel(item.iconLevel)
        // A colour level of 0 leaves the colour layer at its base level, which marks an icon that
        // is not chosen.
        holder.getView<ImageView>(R.id.iv_project_icon_color).setImageLevel(item.iconColorLevel)
    }
}
