/*
 * An adapter that shows its own labels list. A swipe only forwards the position to
 * listener.onDelete and leaves labels and the view as they are, so the listener does the removal.
 * A move swaps labels and updates the view here, then tells the listener and onLabelChanged.
 */
package app.memo.callback.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.module.feature.memo.callback.touch.SwipeMoveListener
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean
import java.util.Collections

/** The label manager's rows (every label but "全部"): swipe deletes, drag reorders. */
class AddLabelAdapter : RecyclerView.Adapter<AddLabelAdapter.Holder>(), SwipeMoveListener {
    val labels = mutableListOf<MXBJLabelBean>()
    var onLabelChanged: (() -> Unit)? = null
    var listener: OnLabelEditListener? = null

    interface OnLabelEditListener {
        fun onDelete(position: Int)
        fun onMove(from: Int, to: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_label)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.memo_item_add_label, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = labels[position].strLabel
    }

    override fun getItemCount() = labels.size

    override fun onItemSwiped(position: Int) {
        listener?.onDelete(position)
    }

    override fun onItemMoved(position: Int, to: Int) {
        Collections.swap(labels, position, to)
        notifyItemMoved(position, to)
        // LabelEditListener.onMove adds one to both positions before swapping in its own list, so
        // positions 0 and 1 here become 1 and 2 there.
        listener?.onMove(position, to)
        onLabelChanged?.invoke()
    }
}
