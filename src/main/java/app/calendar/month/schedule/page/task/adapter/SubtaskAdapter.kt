/*
 * Binds each sub-task's text into a row, and reports taps on the row's delete icon through the
 * adapter's child-click listener.
 */
package app.calendar.month.schedule.page.task.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBChildTaskBean

/** The create dialog's sub-task rows, each with a delete button. */
class SubtaskAdapter(ctx: Context, val type: Int) : BaseQuickAdapter<SDBChildTaskBean, BaseViewHolder>(R.layout.item_create_task_subtask) {
    init {
        // Without this registration, taps on the delete icon would not reach the host's
        // child-click listener.
        addChildClickViewIds(R.id.iv_delete_subtask)
    }

    override fun convert(holder: BaseViewHolder, item: SDBChildTaskBean) {
        holder.setText(R.id.tv_subtask_content, item.content)
    }
}
