/*
 * Lists the labels in a vertical RecyclerView and passes the constructor's tag to LabelAdapter. A
 * click maps the row position back to the label list loaded in initView.
 */
package app.memo.callback.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.module.main.ui.memo.data.LabelHelper
import app.memo.callback.adapter.LabelAdapter
import app.permission.dialog.BaseDialog
import common.utils.AppUtils
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean

/**
 * Shows every label from LabelHelper in a list; tapping one reports it to the listener and closes
 * the dialog.
 */
class SelectLabelDialog(val activity: Activity, var tag: String?) : BaseDialog(activity) {
    /**
     * When null, a tap on a label only closes the dialog.
     */
    var listener: OnLabelSelectedListener? = null

    interface OnLabelSelectedListener {
        fun onLabelSelected(bean: MXBJLabelBean?)
    }

    override fun getLayoutId(): Int {
        return R.layout.select_label_dialog
    }

    override fun initView() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        AppUtils.bindContainer(activity, findViewById<FrameLayout>(R.id.fl_container))
        // The list is kept so that a click position can be turned back into its MXBJLabelBean.
        val list = LabelHelper.getLabels()

        findViewById<RecyclerView>(R.id.rcv_select_label).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        var adapter = LabelAdapter(tag)
        findViewById<RecyclerView>(R.id.rcv_select_label).adapter = adapter
        // The adapter gets a new ArrayList with the same order as list, so a row position indexes
        // both.
        adapter.setNewInstance(ArrayList<Any>(list))
        // The lambda's adapter parameter shadows the local adapter; only position is used.
        adapter.setOnItemClickListener { adapter, view, position ->
            listener?.onLabelSelected(list[position])
            dismiss()
        }
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }
}
