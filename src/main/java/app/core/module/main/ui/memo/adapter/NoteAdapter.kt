/*
 * Renders a note row with its text, time, optional label, pin and icon, and a background colour.
 */
package app.core.module.main.ui.memo.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import java.text.SimpleDateFormat

/** The notes and checklists of the chosen [label]; each row names its label under "全部". */
class NoteAdapter : BaseQuickAdapter<MXBJNoteDaoBean, BaseViewHolder>(R.layout.memo_item_note) {
    /**
     * Rows show their own label only while the filter is "全部".
     */
    var label: String = "全部"

    override fun convert(holder: BaseViewHolder, item: MXBJNoteDaoBean) {
        // itemType 1 is a plain note. Any other type is a checklist joined one item per line with
        // ☑ or ☐; a null list leaves the text empty.
        val text = if (item.itemType == 1) item.noteContent
        else item.qd?.joinToString("\n") { (if (it.isDui) "☑ " else "☐ ") + it.qdContent }
        holder.setText(R.id.tv_note_content, text)
        holder.setText(R.id.tv_note_time, SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.time))
        holder.setText(R.id.tv_note_label, item.noteLabel)
        holder.setGone(R.id.tv_note_label, label != "全部")
        holder.setGone(R.id.iv_note_zd, !item.isZD)
        holder.setGone(R.id.iv_note_icon, item.icon == 0)
        // icon is a drawable resource id; 0 means the row has no icon.
        if (item.icon != 0) holder.setImageResource(R.id.iv_note_icon, item.icon)
        // Without a colour bean the row uses memo_note_bg.
        holder.itemView.setBackgroundColor(context.getColor(item.colorBean?.bgColor ?: R.color.memo_note_bg))
    }
}
