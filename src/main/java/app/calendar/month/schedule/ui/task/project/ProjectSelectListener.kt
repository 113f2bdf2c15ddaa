/*
 * Handles a project picked from the project list in the task-creation dialog. It matches the
 * choice against projects saved as JSON in preferences and against four built-in names. It writes
 * the result into the dialog's selectedProject and taskState, then updates the tag views. The
 * state writes must come before the view update, because that update reads taskState back to
 * choose which views to show.
 */
package app.calendar.month.schedule.ui.task.project

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import common.storage.PreferencesHelper
import app.calendar.month.schedule.project.select.dialog.ProjectListFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectListBean

class ProjectSelectListener(val dialog: CreateTaskDialog) :
    ProjectListFragment.OnProjectSelectedListener {
    override fun onProjectSelected(bean: SDBProjectListBean?) {
        dialog.setKeyboard(1)
        var selectBean: SDBProjectListBean? = null
        // A missing or empty "project_manager" string gives an empty list; otherwise the string is
        // parsed as a JSON array of SDBProjectListBean.
        val projectStr = PreferencesHelper.getString("project_manager")
        var data: MutableList<SDBProjectListBean> = if (TextUtils.isEmpty(projectStr)) mutableListOf() else Gson().fromJson(
            projectStr, object : TypeToken<MutableList<SDBProjectListBean>>() {}.type
        )
        // 在已保存的项目中按名称查找
        if (data.isNotEmpty()) {
            // Every match is taken, so if saved names repeat, the last saved entry with that name
            // wins.
            for (i in 0 until data.size) {
                if (bean != null && bean.projectName.equals(data[i].projectName)) {
                    selectBean = data[i]
                }
            }
        }
        // The four fixed names are accepted even when absent from the saved list, and the passed
        // bean itself is used.
        if (bean != null) {
            if (bean.projectName.equals("工作") || bean.projectName.equals("生活") || bean.projectName.equals("购物")) {
                selectBean = bean
            } else if (bean.projectName.equals("旅行")) {
                selectBean = bean
            }
        }
        dialog.selectedProject = selectBean
        // Name and icon levels are copied from the passed bean, not from the saved entry found by
        // name.
        if (selectBean != null && bean != null) {
            dialog.taskState!!.projectName = bean.projectName
            dialog.taskState!!.iconLevel = bean.iconLevel
            dialog.taskState!!.iconColorLevel = bean.iconColorLevel
        } else if (selectBean == null) {
            // A null bean or an unmatched name resets the task to "无标签" with both levels 0.
            dialog.taskState!!.projectName = "无标签"
            dialog.taskState!!.iconLevel = 0
            dialog.taskState!!.iconColorLevel = 0
        }

        // A named project with nonzero icon and colour levels shows the tag row and applies those
        // levels to the colour and label drawables.
        if (dialog.taskState != null && dialog.taskState!!.iconLevel != 0 && dialog.taskState!!.iconColorLevel != 0 && !dialog.taskState!!.projectName.equals(
                "无标签"
            )
        ) {
            dialog.findViewById<RelativeLayout>(R.id.ry_tag).visibility = View.VISIBLE
            dialog.findViewById<ImageView>(R.id.iv_tag).visibility = View.GONE
            val colorDrawable =
                dialog.findViewById<ImageView>(R.id.iv_project_color).drawable
            colorDrawable.setLevel(dialog.taskState!!.iconColorLevel!!)
            val iconDrawable =
                dialog.findViewById<ImageView>(R.id.iv_project_label).drawable
            iconDrawable.setLevel(dialog.taskState!!.iconLevel!!)
        } else if (dialog.taskState!!.iconLevel == 0 && dialog.taskState!!.iconColorLevel == 0 && dialog.taskState!!.projectName.equals(
                "无标签"
            )
        ) {
            // Reached after a reset. Any other mix, such as a saved project with a level of 0,
            // leaves the views unchanged.
            dialog.findViewById<ImageView>(R.id.iv_tag).setImageResource(R.mipmap.icon_tag)
            dialog.findViewById<RelativeLayout>(R.id.ry_tag).visibility = View.GONE
            dialog.findViewById<ImageView>(R.id.iv_tag).visibility = View.VISIBLE
        }
    }
}
