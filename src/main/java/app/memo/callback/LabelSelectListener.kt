/*
 * Moves a note to the label picked in the dialog, then saves it and refreshes the home list,
 * unless the label is unchanged.
 */
package app.memo.callback

import app.memo.callback.dialog.SelectLabelDialog
import app.memo.callback.repository.NoteRepository
import com.jf.calendar.xinhua.ui.memo.MemoHomeFragmentMXBJ
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import common.utils.ToastUtils

/**
 * 移动便签到标签的监听器
 */
class LabelSelectListener(val note: MXBJNoteDaoBean, val memoHome: MemoHomeFragmentMXBJ) : SelectLabelDialog.OnLabelSelectedListener {

    /**
     * A null bean counts as no label: it matches a note whose label is null, and otherwise clears
     * the note's label.
     */
    override fun onLabelSelected(bean: MXBJLabelBean?) {
        // 检查所选标签是否与当前便签标签相同
        if (bean?.strLabel == note.noteLabel) {
            ToastUtils.showToast("已经在同一标签下，不需要移动")
            return
        }
        
        // 更新便签标签并保存
        note.noteLabel = bean?.strLabel 
        NoteRepository.updateNote(note)
        // 刷新面板
        MemoHomeFragmentMXBJ.refreshNoteList(memoHome)
    }
}
