/*
 * Handles delete and reorder callbacks from the label-editing adapter against the fragment's
 * labelList. A delete runs inside executeAsync. It keeps only the notes whose noteLabel differs
 * from the deleted label's strLabel and saves them under "Note". It then removes the label from
 * labelList, saves labelList under "Label" (either list is stored as Gson JSON, or an empty string
 * when empty) and asks the fragment to rebuild its add-label list.
 */
package app.memo.callback

import com.google.gson.Gson
import com.jf.calendar.xinhua.ui.memo.MemoHomeFragmentMXBJ
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean
import java.util.Collections
import app.memo.callback.adapter.AddLabelAdapter
import app.memo.callback.data.NoteStore
import common.ext.executeAsync
import common.utils.AppUtils

/**
 * 标签删除/移动回调
 *
 * 删除标签时同步清理该标签下的笔记，并将笔记和标签列表以 GSON 序列化后保存
 */

class LabelEditListener(
    private val fragment: MemoHomeFragmentMXBJ,
    private val newAddLabelList: List<MXBJLabelBean>? // 用于 onDelete
) : AddLabelAdapter.OnLabelEditListener {

    /**
     * position indexes newAddLabelList, not labelList; the same bean is then removed from
     * labelList by equality.
     */
    override fun onDelete(position: Int) {
        executeAsync(fragment.requireActivity()) {
            // 1. 从 Repository 获取所有笔记，过滤掉要删除标签的笔记
            val newNoteList = NoteStore.getNoteList()
                .filter { it.noteLabel != newAddLabelList!![position].strLabel }

            // 2. 持久化笔记列表
            if (newNoteList.isEmpty()) {
                AppUtils.putValue("Note", "")
            } else {
                AppUtils.putValue("Note", Gson().toJson(newNoteList))
            }

            // 3. 从 labelList 中移除标签
            fragment.labelList!!.remove(newAddLabelList!![position])

            // 4. 刷新标签过滤适配器
            fragment.labelFilterAdapter?.notifyDataSetChanged()

            // 5. 持久化标签列表
            if (fragment.labelList!!.isEmpty()) {
                AppUtils.putValue("Label", "")
            } else {
                AppUtils.putValue("Label", Gson().toJson(fragment.labelList))
            }

            // 6. 通知 Fragment 刷新
            fragment.refreshAddLabelList()
        }
    }

    override fun onMove(from: Int, to: Int) {
        // Adapter positions sit one below labelList indices, so from=0, to=2 swaps labelList[1]
        // and labelList[3].
        Collections.swap(fragment.labelList, from + 1, to + 1)
        fragment.labelFilterAdapter?.notifyDataSetChanged()
    }
}
