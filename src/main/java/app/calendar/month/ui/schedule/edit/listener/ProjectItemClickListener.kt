/*
 * Handles taps on child views of the project list held by the fragment. A tap on the check view
 * makes that row the only checked project. A tap on the delete view removes the project from the
 * JSON list stored under "project_manager" and from the fragment's list. The fragment's projects
 * list and adapter are shared state: this code changes the list, then refreshes the adapter.
 */
package app.calendar.month.ui.schedule.edit.listener

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectListBean
import common.storage.PreferencesHelper
import app.calendar.month.schedule.project.select.dialog.ProjectListFragment

class ProjectItemClickListener(@JvmField val fragment: ProjectListFragment) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.mDragCheckedProjectView) {
            // Every row is cleared first, so exactly one project stays checked after the tap.
            for (i in fragment.projects.indices) {
                fragment.projects[i].setCheck(false)
            }
            fragment.projects[position].setCheck(true)
            fragment.adapter.notifyDataSetChanged()
        }
        if (view.id == R.id.rl_delete) {
            val bean = fragment.projects[position]
            try {
                val projectJson = PreferencesHelper.getString("project_manager")
                var projects: MutableList<SDBProjectListBean>
                if (!TextUtils.isEmpty(projectJson)) {
                    projects =
                        Gson().fromJson(projectJson, object : TypeToken<List<SDBProjectListBean?>?>() {}.type)
                } else {
                    projects = ArrayList<SDBProjectListBean>()
                }
                // The stored entry is matched by id, not by position. If several entries share the
                // id, only the last match is removed.
                var storedBean: SDBProjectListBean? = null
                for (t in projects) {
                    if (t.id == bean.id) {
                        storedBean = t
                    }
                }
                if (storedBean != null) {
                    projects.remove(storedBean)
                }
                // An emptied list is saved as an empty string. The isEmpty check above reads that
                // back as no stored projects.
                if (projects.size > 0) {
                    if (!projects.isEmpty()) PreferencesHelper.saveString("project_manager", Gson().toJson(projects))
                } else {
                    PreferencesHelper.saveString("project_manager", "")
                }
            } catch (e: Exception) {
            }
            // This runs even when reading or writing storage threw, because the exception is
            // swallowed, so the row always leaves the screen.
            fragment.projects.removeAt(position)
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
