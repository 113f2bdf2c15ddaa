package app.memo.callback

import app.memo.callback.dialog.SelectLabelDialog
import com.jf.calendar.xinhua.ui.memo.AddNoteOrListActivityMXBJ
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean
import common.utils.ToastUtils

/**
 * 选择标签的监听器
 */
class ActivityLabelSelectListener(val activity: AddNoteOrListActivityMXBJ) : SelectLabelDialog.OnLabelSelectedListener {
    override fun onLabelSelected(bean: MXBJLabelBean?) {
        val selectedLabel = bean?.strLabel
        // Compares against the label chosen so far in the editor; a null bean matches a null label.
        if (selectedLabel == activity.noteLabel) {
            ToastUtils.showToast("已经在同一标签下，不需要移动")
            return
        }

        // 记录所选标签，未选择时为"全部"
        activity.noteLabel = bean?.strLabel ?: "全部"
    }
}
