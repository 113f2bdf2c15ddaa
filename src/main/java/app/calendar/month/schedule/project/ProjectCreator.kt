/*
 * Handles the click that adds a custom project. It first checks the saved project list against a
 * limit, then opens a NewProjectDialog. The dialog's confirm callback marks the new project as the
 * only checked entry in the fragment's list, refreshes the adapter, and appends an unchecked copy
 * to the JSON stored under "project_manager".
 */
package app.calendar.month.schedule.project

import android.text.TextUtils
import android.widget.EditText
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectListBean
import app.core.impl.data.net.ClickEvents
import app.calendar.month.schedule.project.select.dialog.ProjectListFragment
import app.calendar.month.schedule.project.ui.dialog.NewProjectDialog
import common.storage.PreferencesHelper

class ProjectCreator(val fragment: ProjectListFragment) : ClickEvents.OnEvent {

    override fun fire() {
        // The first read is discarded; the list is read again for the limit check
        readProjectList()
        val list = readProjectList()
        // The check counts the saved list, not fragment.projects, so ten stored projects show the
        // toast and return before any dialog appears.
        if (list.size == 10) {
            Toast.makeText(
                ZSBMyApplication.context,
                "自定义已达上限", Toast.LENGTH_LONG
            ).show()
            return
        }
        // The dialog is built once and kept on the fragment, but the listener below is reassigned
        // on every click.
        if (fragment.newProjectDialog == null) fragment.newProjectDialog = NewProjectDialog(
            fragment.mcontext, 1
        )
        fragment.newProjectDialog!!.listener = NewProjectDialog.OnConfirmListener { iconIndex, colorLevel, projectName ->
            val projects = fragment.projects
            if (projects != null && projects.size > 0) {
                var index = 0
                val size = fragment.projects!!.size - 1
                // Because index is post-incremented, index - 1 walks 0..size. For example, with
                // three projects size is 2, so items 0, 1 and 2 are cleared and the loop breaks at
                // 2.
                while (index++ <= size) {
                    fragment.projects!![index - 1].isCheck = false
                    if (index - 1 == size) break
                }
            }
            val time = System.currentTimeMillis()
            fragment.projects!!.add(
                SDBProjectListBean(
                    projectName, iconIndex, colorLevel, true, time
                )
            )
            fragment.adapter.notifyDataSetChanged()
            // The stored copy shares the timestamp of the on-screen item but is saved unchecked.
            val bean = SDBProjectListBean(
                projectName, iconIndex, colorLevel, false, time
            )
            // The saved list is read again at confirm time, so the append uses whatever was stored
            // when the user confirmed.
            val projectList = readProjectList()
            projectList.add(bean)
            if (projectList.isNotEmpty()) PreferencesHelper.saveString("project_manager", Gson().toJson(projectList))
        }
        // showNow attaches the dialog right away, so its view can be searched just below. Clearing
        // the name removes text left from an earlier use.
        fragment.newProjectDialog!!.showNow(fragment.childFragmentManager, "newCreatProjectDialog")
        val editText = fragment.newProjectDialog!!.view?.findViewById<EditText>(R.id.et_project_name)
        editText?.setText("")
    }

}

// Stored project list, or an empty list when nothing has been saved yet
private fun readProjectList(): MutableList<SDBProjectListBean> {
    val projectJson = PreferencesHelper.getString("project_manager")
    if (TextUtils.isEmpty(projectJson)) return ArrayList()
    val listType = object : TypeToken<MutableList<SDBProjectListBean>>() {}.type
    val gson = Gson()
    return gson.fromJson<MutableList<SDBProjectListBean>>(projectJson, listType)
}
