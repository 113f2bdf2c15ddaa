/*
 * Shows each project with its icon, colour, name and check state. It reports taps on the check
 * area and on the delete area to the host.
 */
package app.calendar.month.schedule.project.select.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectListBean

/** Project rows: icon in its colour, name, check mark; custom projects (id != 0) can be deleted. */
class ProjectAdapter : BaseQuickAdapter<SDBProjectListBean, BaseViewHolder>(R.layout.item_project) {
    init {
        // Both ids are child-click views, so the host tells check taps from delete taps by the
        // view id.
        addChildClickViewIds(R.id.mDragCheckedProjectView, R.id.rl_delete)
    }

    override fun convert(holder: BaseViewHolder, item: SDBProjectListBean) {
        holder.setText(R.id.tv_project_name, item.projectName)
        // The icon and its colour are chosen by drawable level, so the image resources must be
        // level lists that map each level to a picture.
        holder.getView<ImageView>(R.id.iv_project_icon).setImageLevel(item.iconLevel)
        holder.getView<ImageView>(R.id.iv_project_icon_color).setImageLevel(item.iconColorLevel)
        holder.getView<ImageView>(R.id.iv_project_check).isSelected = item.isCheck
        // Built-in projects (id 0) hide the delete area, so only custom ones can be removed.
        holder.setGone(R.id.rl_delete, item.id == 0L)
    }
}
