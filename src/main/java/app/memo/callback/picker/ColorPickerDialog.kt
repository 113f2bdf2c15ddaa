/*
 * Shows a dialog with a five-column grid of ten color choices, lets the user tap one, and passes
 * it to a listener when Sure is pressed. initView binds the layout views, gives the shared colors
 * list to the adapter and wires the clicks. Item taps update the selector flags in that list and
 * the selectedColor field, and onSureClick reads that field. Set the listener before Sure is
 * pressed, because with a null listener the dialog closes without reporting anything.
 */
package app.memo.callback.picker

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJColorBean

import app.permission.dialog.BaseDialog

import app.memo.callback.adapter.ColorAdapter

import common.utils.AppUtils
import common.utils.ToastUtils
import common.ext.toArrayList

class ColorPickerDialog(private val activity: Activity, selected: MXBJColorBean?) : BaseDialog(activity) {
    /**
     * Starts as the passed-in color, so Sure works even without a tap; if its id is outside 1..10,
     * no grid item is flagged but it can still be confirmed.
     */
    private var selectedColor: MXBJColorBean? = selected
    // id, icon, selected icon, background color, initially selected
    val colors: ArrayList<MXBJColorBean> = arrayOf(
        MXBJColorBean(1, 2131230943,  2131230902, 2131099745, selected?.id == 1),
        MXBJColorBean(2, 2131230945,  2131230904, 2131099862, selected?.id == 2),
        MXBJColorBean(3, 2131230946,  2131230905, 2131099727, selected?.id == 3),
        MXBJColorBean(4, 2131230947,  2131230906, 2131099712, selected?.id == 4),
        MXBJColorBean(5, 2131230948,  2131230907, 2131099711, selected?.id == 5),
        MXBJColorBean(6, 2131230949,  2131230908, 2131099716, selected?.id == 6),
        MXBJColorBean(7, 2131230950,  2131230909, 2131099719, selected?.id == 7),
        MXBJColorBean(8, 2131230951,  2131230910, 2131099733, selected?.id == 8),
        MXBJColorBean(9, 2131230952,  2131230911, 2131099720, selected?.id == 9),
        MXBJColorBean(10, 2131230944,  2131230903, 2131099723, selected?.id == 10)
    ).toArrayList()
    var listener: ColorSelectListener? = null
    var adapter: ColorAdapter? = null
    override fun initView() {

        this.apply {
            AppUtils.bindContainer(activity,findViewById<FrameLayout>(R.id.fl_a_container))
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {onCancelClick(it) }
            findViewById<TextView>(R.id.tv_sure).setOnClickListener { onSureClick(it) }
            // With 5 columns the ten colors fill two rows.
            findViewById<RecyclerView>(R.id.rcv_color).layoutManager = GridLayoutManager(context,5,RecyclerView.VERTICAL,false)
            adapter = ColorAdapter()
            findViewById<RecyclerView>(R.id.rcv_color).adapter = adapter
            // The adapter is given the same colors list, so the selector changes made in
            // onItemClick show up after a refresh.
            adapter?.setNewInstance(colors)
            adapter?.setOnItemClickListener { a, v, i -> onItemClick(a, v, i) }
        }
    }

    override fun getWidthRatio(): Float = 0.8f

    override fun getShowAnimator(): AnimatorSet? = null

    override fun getDismissAnimator(): AnimatorSet? = null

    override fun getLayoutId(): Int = R.layout.memo_dialog_color

    private fun onCancelClick(view: View) =  dismiss()


    private fun onSureClick(view: View){
        // Nothing was passed in and nothing was tapped, so a toast is shown and the dialog stays
        // open.
        if (selectedColor == null){
            ToastUtils.showToast("请选择背景色")
            return
        }
        // The null check above means selectedColor holds a value here.
        listener?.onColorSelected(selectedColor!!)
        dismiss()
    }

    // Marks only the tapped color as selected
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        colors.forEach {
            // Compares by id rather than position; tapping position 2 sets selector true only on
            // the color with id 3 and false on the others.
            it.selector = it.id == colors[position].id
        }
        selectedColor = colors[position]
        // A full refresh is needed because the previously selected item's flag changed too, not
        // only the tapped one.
        adapter.notifyDataSetChanged()
    }



    interface ColorSelectListener{
        fun onColorSelected(color: MXBJColorBean)
    }

}
