/*
 * Shows a picker dialog for a project's icon and color (type 1), or for a color only (type 2), and
 * passes the choice to an OnConfirmListener. initViews builds two 18-entry bean lists and hands
 * them to their adapters. It wires click handlers that keep selectedIconIndex, selectedColorLevel
 * and the beans' display flags in step. Confirm checks the inputs, calls onConfirm and dismisses.
 */
package app.calendar.month.schedule.project.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.permission.dialog.BaseDialogFragment
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectListBean
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectSelectorColorBean
import app.calendar.month.schedule.project.ui.adapter.ProjectIconAdapter
import app.calendar.month.schedule.project.ui.adapter.ColorAdapter

/**
 * With type 1 the name and the icon are required. With type 2 the name field, icon list and color
 * tip are hidden, and only a color is checked. Any other type hides nothing and requires only a
 * color.
 */
class NewProjectDialog(mcontext : Context, val type: Int) : BaseDialogFragment() {
    // 1-based positions; 0 means nothing selected
    var selectedIconIndex = 0
    /**
     * Equals the tapped color position plus one, which is also that bean's iconColorLevel; tapping
     * the third color gives 3.
     */
    var selectedColorLevel = 0
    /**
     * While this is null, the confirm button does nothing and the dialog stays open.
     */
    var listener: OnConfirmListener? = null
    var mcontext: Context = mcontext

    override fun getLayoutId() : Int {
        return R.layout.dialog_new_project
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_no_title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Type 2 starts with no color selected, so the user must tap one before confirming.
        if (type == 2) {
            requireView().findViewById<View>(R.id.et_project_name).visibility = View.GONE
            requireView().findViewById<View>(R.id.ry_project)!!.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_color_tip).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_title).text = "选择颜色"
        } else {
            selectedIconIndex = 1
            selectedColorLevel = 1
        }
        // Fresh lists keep a recreated view from appending a second set of 18 beans.
        iconList = ArrayList()
        colorList = ArrayList()

        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener(View.OnClickListener {
            dismiss()
        })
        requireView().findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener(View.OnClickListener {
            listener?.let {
                val projectName = requireView().findViewById<EditText>(R.id.et_project_name).text.toString().trim()
                // Checks run in order (name, then icon, then color), so only the first failure is
                // shown as a toast.
                if (projectName.isEmpty() && type == 1) {
                    Toast.makeText(mcontext, "项目名称不能为空", Toast.LENGTH_SHORT).show()
                }else if(selectedIconIndex == 0 && type == 1) {
                    Toast.makeText(mcontext, "请选择一个项目图标", Toast.LENGTH_SHORT).show()
                } else if (selectedColorLevel == 0) {
                    Toast.makeText(mcontext, "请选择一个颜色", Toast.LENGTH_SHORT).show()
                } else {
                    it.onConfirm(selectedIconIndex, selectedColorLevel, requireView().findViewById<EditText>(R.id.et_project_name).text.toString())
                    dismiss()
                }
            }
        })
        // iconLevel runs from 1 to 18; an iconColorLevel of 0 marks an icon as not selected.
        for (i in 1..18) {
            val bean = SDBProjectListBean()
            bean.iconColorLevel = 0
            bean.iconLevel = i
            iconList.add(bean)
        }
        if (type == 1) {
            iconList[0].iconColorLevel = 1
            iconAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.ry_project)?.apply {
            adapter = iconAdapter
            // Icon taps are ignored until a color exists. The tapped icon alone takes the current
            // color, and its index is stored 1-based, so position 4 becomes 5.
            iconAdapter.setOnItemClickListener { adapter, view, position ->
                if (selectedColorLevel != 0) {
                    iconList.forEach { it.iconColorLevel = 0 }
                    iconList.get(position).iconColorLevel = selectedColorLevel
                    selectedIconIndex = position + 1
                    iconAdapter.notifyDataSetChanged()
                }
            }
        }
        iconAdapter.setNewInstance(iconList)

        // Color levels are filled 1 to 18 in order, so position p holds level p+1.
        for (i in 1..18) {
            val bean = SDBProjectSelectorColorBean()
            bean.iconColorLevel = i
            bean.selector = false
            colorList.add(bean)
        }
        if (type == 1) {
            colorList[0].selector = true
            colorAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.ry_project_bg)?.apply {
            adapter = colorAdapter
        }
        colorAdapter.setOnItemClickListener { adapter, view, position ->
            selectedColorLevel = position + 1
            colorList.forEach { it.selector = false }
            colorList.get(position).selector = true
            colorAdapter.notifyDataSetChanged()

            // Recolors only the selected icon. For example, with selectedIconIndex 5, item 4 takes
            // the new level.
            if (selectedIconIndex != 0) {
                iconList.get(selectedIconIndex - 1).iconColorLevel = colorList[position].iconColorLevel
                iconAdapter.notifyItemChanged(selectedIconIndex - 1)
            }
        }
        colorAdapter.setNewInstance(colorList)
    }

    /**
     * Created lazily on first use inside initViews; both adapters receive their lists through
     * setNewInstance.
     */
    val iconAdapter: ProjectIconAdapter by lazy { ProjectIconAdapter() }

    var iconList: MutableList<SDBProjectListBean> = ArrayList()
    var colorList: MutableList<SDBProjectSelectorColorBean> = ArrayList()

    val colorAdapter: ColorAdapter by lazy { ColorAdapter() }

    /**
     * Being a fun interface, it can be set with a lambda. With type 2 it receives icon index 0,
     * and the name is passed untrimmed.
     */
    fun interface OnConfirmListener {
        fun onConfirm(selectedIconIndex : Int, selectedColorLevel : Int, projectName: String)
    }
}
