/*
 * Shows a dialog where the user picks one project from a list. The list is built once from saved
 * custom projects, stored as JSON in preferences, with five built-in entries put in front. The
 * entry whose name matches the project passed in is then checked. Confirm copies the first checked
 * entry into selectedProject. Every dismiss, whether from cancel or confirm, reports
 * selectedProject to the listener, so the listener must be set before the dialog closes.
 */
package app.calendar.month.schedule.project.select.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.permission.dialog.BaseDialogFragment
import app.calendar.month.schedule.project.select.adapter.ProjectAdapter
import app.core.impl.data.net.ClickEvents
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectListBean
import common.storage.PreferencesHelper
import app.calendar.month.schedule.project.ProjectCreator
import app.calendar.month.schedule.project.ui.dialog.NewProjectDialog
import app.calendar.month.ui.schedule.edit.listener.ProjectItemClickListener
import common.util.projectSelectGate

class ProjectListFragment(
    var mcontext: Context,
    var selectedProject: SDBProjectListBean?
) : BaseDialogFragment() {
    val adapter by lazy { ProjectAdapter() }
    /**
     * Filled only when empty in initViews, so a reused fragment keeps its loaded entries and their
     * check flags.
     */
    var projects: MutableList<SDBProjectListBean> = mutableListOf()
    /**
     * Gets a call on every dismiss, with a null value when no project was passed in and none was
     * confirmed.
     */
    var listener: OnProjectSelectedListener? = null
    var newProjectDialog: NewProjectDialog? = null

    interface OnProjectSelectedListener {
        fun onProjectSelected(value: SDBProjectListBean?)
    }

    companion object {
        /**
         * Cancel still reports selectedProject through dismiss, which is the value passed in or
         * the last confirmed one.
         */
        fun onCancelClick(fragment: ProjectListFragment, view: View) {
            fragment.dismiss()
        }

        fun onConfirmClick(fragment: ProjectListFragment, view: View) {
            projectSelectGate(fragment.requireActivity()) {
                    // With an empty list nothing happens, and the dialog stays open without a
                    // toast.
                    if (fragment.projects.size > 0) {
                        for (i in 0 until fragment.projects.size) {
                            if (fragment.projects[i].isCheck) {
                                fragment.selectedProject = fragment.projects[i]
                                break
                            }
                        }
                        // If nothing is checked, the value passed in stays, so the toast shows
                        // only when there was none.
                        if (fragment.selectedProject == null) {
                            Toast.makeText(fragment.mcontext, "请选择项目", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            fragment.dismiss()
                        }

                    }
                }
        }
    }

    override fun dismiss() {
        // The listener is called before the base dismiss, while the fragment is still attached.
        listener?.onProjectSelected(selectedProject)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title)

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_project_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_cancle)
            .setOnClickListener { v -> onCancelClick(this, v) }
        requireView().findViewById<TextView>(R.id.tv_confirm)
            .setOnClickListener { v -> onConfirmClick(this, v) }
        // Without this guard, a second initViews call would insert the built-in entries again.
        if (projects.size == 0){
            val projectJson = PreferencesHelper.getString("project_manager")
            // Missing or empty JSON gives an empty list, so only the built-ins show.
            val list: MutableList<SDBProjectListBean> = if (TextUtils.isEmpty(projectJson)) mutableListOf() else
                Gson().fromJson(projectJson, object : TypeToken<MutableList<SDBProjectListBean>>(){}.type)
            projects.addAll(list)
            // 在已保存的自定义项目前插入内置项目
            projects.add(0,SDBProjectListBean("无",0, 0, true))
            projects.add(1,SDBProjectListBean("工作",1, 18))
            projects.add(2,SDBProjectListBean("生活",2, 6))
            projects.add(3,SDBProjectListBean("购物",3, 14))
            projects.add(4,SDBProjectListBean("旅行",4, 3))
        }
        // 勾选与当前项目同名的条目
        if (projects.isNotEmpty()&&selectedProject!=null&&!selectedProject?.projectName.isNullOrEmpty()&&selectedProject?.iconLevel!=0  ){
            // Skipped for an iconLevel of 0. The first entry with the same name is checked, and
            // entries after it keep their flags.
            for (i in 0 until  projects.size){
                // Entries before the match are cleared, so at most one of them ends up checked.
                projects[i].isCheck = false
                if (projects[i].projectName == selectedProject?.projectName){
                    projects[i].isCheck = true
                    break
                }
            }
        }

        // The qualified this points at the fragment's adapter, not the RecyclerView's own adapter
        // property.
        requireView().findViewById<RecyclerView>(R.id.ry_project)?.apply {
            adapter = this@ProjectListFragment.adapter
            this@ProjectListFragment.adapter.setNewInstance(projects)
        }
        val customProject : TextView = requireView().findViewById(R.id.tv_custom)
        ClickEvents.subscribeClicks(customProject, ProjectCreator(this))
        adapter.setOnItemChildClickListener(ProjectItemClickListener(this))
    }




    }
