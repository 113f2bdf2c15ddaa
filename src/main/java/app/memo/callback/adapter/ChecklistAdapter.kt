/*
 * Shows a checklist of note items in a RecyclerView where each row can be ticked, edited in place,
 * dragged or swiped away. Binding picks the checkbox, flag and text styling from the item's isDui
 * state and from whether colorBean is set. Touching the text enters edit mode, which swaps the
 * checkbox and flag for cancel and save buttons. The adapter changes items itself only on move and
 * remove. Ticks and saved text go to listener, which must update items and rebind before the row
 * changes.
 */
package app.memo.callback.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import common.utils.ToastUtils.showToast
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJColorBean
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import java.util.Collections

class ChecklistAdapter(val context: Context, colorBean: MXBJColorBean? = null):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeMoveAdapter {

    /**
     * Backing list read by position during binding; being public and mutable, any outside change
     * needs a matching notify call on the adapter.
     */
    val items = mutableListOf<MXBJNoteDaoBean.QDBean>()
    var listener: OnItemEditListener? = null

    // 初始为空，构造时传入的值不会被采用
    var colorBean: MXBJColorBean? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val noteHolder = holder as NoteHolder
        val itemBean = items[position]
        noteHolder.contentEdit.setText(itemBean.qdContent)
        // Four styles: checked rows get strikethrough text and unchecked rows plain paint flags; a
        // non-null colorBean chooses the day resources and null chooses the night ones.
        if (itemBean.isDui) {
            if (colorBean != null) {
                noteHolder.checkBox.setImageResource(R.mipmap.checkbox_day)
                noteHolder.contentEdit.setTextColor(context.getColor(R.color.word_day_3))
                noteHolder.contentEdit.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
                noteHolder.contentEdit.paint.isAntiAlias = true //抗锯齿
                noteHolder.contentEdit.setHintTextColor(context.getColor(R.color.word_day_3))
                noteHolder.flagIcon.setImageResource(R.mipmap.day_mark)
            } else {
                noteHolder.checkBox.setImageResource(R.mipmap.checkbox_night)
                noteHolder.contentEdit.setTextColor(context.getColor(R.color.bg_night_3))
                noteHolder.contentEdit.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //删除线
                noteHolder.contentEdit.paint.isAntiAlias = true //抗锯齿
                noteHolder.contentEdit.setHintTextColor(context.getColor(R.color.bg_night_3))
                noteHolder.flagIcon.setImageResource(R.mipmap.night_mark)
            }
        } else {
            if (colorBean != null) {
                noteHolder.checkBox.setImageResource(R.mipmap.checkbox_not_day)
                noteHolder.contentEdit.setTextColor(context.getColor(R.color.word_day_3))
                // Assigning flags replaces the whole flag set, which clears any strikethrough a
                // recycled, previously checked row still carries.
                noteHolder.contentEdit.paint.flags = Paint.FILTER_BITMAP_FLAG
                noteHolder.contentEdit.paint.isAntiAlias = false //无抗锯齿
                noteHolder.contentEdit.setHintTextColor(context.getColor(R.color.word_day_3))
                noteHolder.flagIcon.setImageResource(R.mipmap.day_mark)
            } else {
                noteHolder.checkBox.setImageResource(R.mipmap.checkbox_not_night)
                noteHolder.contentEdit.setTextColor(context.getColor(R.color.word_night_1))
                noteHolder.contentEdit.paint.flags = Paint.FILTER_BITMAP_FLAG
                noteHolder.contentEdit.paint.isAntiAlias = false //无抗锯齿
                noteHolder.contentEdit.setHintTextColor(context.getColor(R.color.bg_night_3))
                noteHolder.flagIcon.setImageResource(R.mipmap.night_mark)
            }
        }
        // The parent is first allowed to pass focus down, and returning false lets the EditText
        // still handle the touch so it takes focus; the cursor is then put at the end of the text.
        noteHolder.contentEdit.setOnTouchListener { v, event ->
            (v.parent as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            noteHolder.contentEdit.isCursorVisible = true
            noteHolder.contentEdit.setSelection(noteHolder.contentEdit.text.length)
            noteHolder.checkBox.visibility = View.GONE
            noteHolder.flagIcon.visibility = View.GONE
            noteHolder.cancelIcon.visibility = View.VISIBLE
            noteHolder.saveIcon.visibility = View.VISIBLE
            false
        }
        // Touches on the row outside the text field block focus from reaching it and are consumed,
        // so only a direct touch on the text opens edit mode.
        noteHolder.itemView.setOnTouchListener { v, event ->
            (v as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            true
        }

        // 选中改变
        noteHolder.checkBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // adapterPosition is read at click time rather than the bound position, because
                // moveItem shifts rows without rebinding; it is RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                listener?.onCheck(noteHolder.adapterPosition)
            }

        })

        // 便签取消
        noteHolder.cancelIcon.setOnClickListener {
            noteHolder.contentEdit.isCursorVisible = false
            // Restores the text captured when the row was bound, dropping unsaved edits.
            noteHolder.contentEdit.setText(itemBean.qdContent)
            noteHolder.checkBox.visibility = View.VISIBLE
            noteHolder.flagIcon.visibility = View.VISIBLE
            noteHolder.cancelIcon.visibility = View.GONE
            noteHolder.saveIcon.visibility = View.GONE
            listener?.onEditCancel()
        }

        // 便签保存
        noteHolder.saveIcon.setOnClickListener {
            // An empty field keeps the row in edit mode and nothing reaches the listener.
            if (noteHolder.contentEdit.text.isEmpty()) {
                showToast("清单内容不能为空")
                return@setOnClickListener
            }
            noteHolder.contentEdit.isCursorVisible = false
            noteHolder.checkBox.visibility = View.VISIBLE
            noteHolder.flagIcon.visibility = View.VISIBLE
            noteHolder.cancelIcon.visibility = View.GONE
            noteHolder.saveIcon.visibility = View.GONE
            // The new text is only reported; items is not updated here, so a later rebind shows
            // the old qdContent unless the listener writes it back.
            listener?.onSave(noteHolder.adapterPosition, noteHolder.contentEdit.text.toString(), 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_note_item,
                parent, false)
        return NoteHolder(view)
    }

    /**
     * The listener is not told of removals, so whoever triggers the swipe has to record the
     * deletion.
     */
    override fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Exchanges the two entries, e.g. items [A, B, C] with moveItem(0, 1) becomes [B, A, C], then
     * reports the same pair to RecyclerView and the listener.
     */
    override fun moveItem(fromPosition: Int, toPosition: Int) {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        listener?.onMove(fromPosition, toPosition)
    }

    inner class NoteHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentEdit = view.findViewById<EditText>(R.id.content_edit)
        val checkBox = view.findViewById<ImageView>(R.id.check_image_view)
        val cancelIcon = view.findViewById<ImageView>(R.id.cancel_icon)
        val saveIcon = view.findViewById<ImageView>(R.id.save_icon)
        val flagIcon = view.findViewById<ImageView>(R.id.flag_icon)
    }

    interface OnItemEditListener {
        fun onSave(position: Int, text: String, type: Int)

        fun onMove(fromPosition: Int, toPosition: Int)
        
        fun onCheck(position: Int)

        fun onEditCancel()
    }
}
