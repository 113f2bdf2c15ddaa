/*
 * Runs a full-screen dialog that collects a new schedule entry: a title, a date range, sub-tasks,
 * photos, a project, a pending flag, a postpone switch and further settings held in a
 * ScheduleDraft. initViews seeds the draft from dateInfo and wires each toolbar icon either to an
 * inline toggle or to an action object that is given this dialog, and those objects reach back
 * into the public fields and methods here. photoPaths and childTasks are shared lists that the
 * adapters display directly, so any edit to them must be followed by a notify call. createSchedule
 * reads the draft, the lists and the title field, builds an SDBScheduleDaoBean, passes it to
 * taskCreatedListener and dismisses.
 */
package app.calendar.month.schedule.page.task.create

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.KJPhotoAlbumActivitySDB
import com.jf.calendar.xinhua.ui.monthview.bean.SDBChildTaskBean
import com.jf.calendar.xinhua.ui.monthview.bean.SDBProjectListBean
import com.tencent.mmkv.MMKV
import app.calendar.month.schedule.model.ScheduleDraft
import app.permission.dialog.BaseDialogFragment
import app.permission.dialog.AppSettingsDialog
import app.permission.dialog.PermissionTipDialog
import app.core.impl.data.net.ClickEvents
import app.core.impl.data.net.PermissionChecker
import app.calendar.month.schedule.page.task.adapter.PhotoAdapter
import app.calendar.month.schedule.page.task.adapter.SubtaskAdapter
import app.calendar.month.schedule.page.task.calendar.bean.DayBean
import app.calendar.core.ui.month.schedule.repeat.EditRemarkDialog
import app.calendar.month.month.schedule.schedule.selector.ShowDateSelectorAction
import app.calendar.month.schedule.dialog.MonthColorAction
import app.calendar.month.schedule.edit.remind.ui.RemarkAction
import app.calendar.month.schedule.project.StoragePermissionConfirm
import app.calendar.month.schedule.project.select.dialog.ProjectListFragment
import app.calendar.month.schedule.project.ui.dialog.NewProjectDialog
import app.calendar.month.schedule.task.CloseCreateTaskListener
import app.calendar.month.schedule.task.PriorityDialog
import app.calendar.month.schedule.task.TitleTextWatcher
import app.calendar.month.schedule.timepicker.PriorityDialogSetup
import app.calendar.month.schedule.ui.task.project.ProjectSelectListener
import app.calendar.month.schedule.ui.view.time.ScheduleEditFragment
import app.calendar.month.ui.schedule.edit.listener.SubtaskAddClickListener
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import app.calendar.core.ui.month.schedule.repeat.CreateScheduleAction
import android.widget.Toast
import com.google.gson.Gson
import app.permission.dialog.ConfirmDialog
import java.util.Calendar

/**
 * A null dateInfo means no day was chosen, and the draft then spans the current day; isToday only
 * matters when dateInfo is set, where it picks the fixed label instead of the year, month and day
 * text.
 */
class CreateTaskDialog(var mContext: Context, var dateInfo: DayBean?, var isToday: Boolean) :
    BaseDialogFragment() {

    /**
     * Created fresh in initViews; every handler here dereferences it with !!, so nothing may touch
     * it before initViews has run.
     */
    var taskState: ScheduleDraft ?= null
    /**
     * After initViews the literal "add" is always the last entry; that entry is the tile that
     * opens the album, and it is stripped out when the bean is built.
     */
    var photoPaths: MutableList<String> ?= null
    var imageAdapter: PhotoAdapter? = null

    /**
     * The same instance is handed to the sub-task adapter through setNewInstance, so removals from
     * this list are exactly what the list view shows.
     */
    var childTasks: MutableList<SDBChildTaskBean> ?= null

    /**
     * Passed to ProjectListFragment when it is created and copied into it again on each reopen, so
     * the list can mark the current choice.
     */
    var selectedProject: SDBProjectListBean ?= null
    var taskCreatedListener: OnTaskCreatedListener? = null
    var projectSelectListener: ProjectSelectListener? = null
    var scheduleEditFragment: ScheduleEditFragment ?= null
    var projectFragment: ProjectListFragment ?= null

    /**
     * Only read in this class, by setKeyboard, which hides the keyboard only when this is true.
     */
    var isKeyboardVisible = false
    var permissionTipDialog: PermissionTipDialog ?= null
    /**
     * Created on first access, which happens the first time the sub-task list is bound.
     */
    val adapter by lazy { SubtaskAdapter(mContext, 0) }

    var appSettingsDialog: AppSettingsDialog? = null
    var editRemarkDialog: EditRemarkDialog? = null
    var remarkAction: RemarkAction? = null
    var confirmDialog: ConfirmDialog? = null
    var prioritySelector: PriorityDialog? = null
    var newProjectDialog: NewProjectDialog? = null

    /**
     * Collapses the more-options panel, the photo strip and the sub-task list, so that only the
     * panel a handler opens next is visible; the sub-task input row ll_subtask is left alone.
     */
    fun hideAllPanels() {
        if (findViewById<LinearLayout>(R.id.ly_more)!!.visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.ly_more)!!.visibility = View.GONE
        }
        if (findViewById<RecyclerView>(R.id.rv_img)!!.visibility == View.VISIBLE) {
            findViewById<RecyclerView>(R.id.rv_img)!!.visibility = View.GONE
        }
        if (findViewById<RecyclerView>(R.id.rv_task)!!.visibility == View.VISIBLE) {
            findViewById<RecyclerView>(R.id.rv_task)!!.visibility = View.GONE
        }
    }

    // 1 shows the keyboard for the title field, any other value hides it
    fun setKeyboard(visibility: Int) {
        val manager = (findViewById<EditText>(R.id.et_title)!!.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        if (visibility == 1) {
            findViewById<EditText>(R.id.et_title)!!.isFocusable  = true
            findViewById<EditText>(R.id.et_title)!!.isFocusableInTouchMode = true
            findViewById<EditText>(R.id.et_title)!!.requestFocus()
            manager.showSoftInput(findViewById<EditText>(R.id.et_title), InputMethodManager.SHOW_FORCED)
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        } else {
            // Hiding is skipped while isKeyboardVisible is false, so the flag has to match the
            // real keyboard state for this branch to have any effect.
            if (isKeyboardVisible) {
                manager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_title)!!.windowToken,  InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Takes the album result started by showPhotoList with request code 100; only result code 101
     * with non-null data is used, and the paths arrive in the "photos" string-array extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 100 && resultCode == 101 && data != null) {
                val selectedImages = data.getStringArrayListExtra("photos")
                photoPaths?: run { photoPaths = arrayListOf() }
                // Inserting at index 0 keeps the "add" tile last: with ["add"] and a result of [a,
                // b], the list becomes [a, b, "add"], and imageAdapter sees the change because it
                // holds this same list.
                photoPaths!!.addAll(0, selectedImages!!)
                // imageAdapter exists here because showPhotoList creates it before the album can
                // be launched.
                imageAdapter!!.notifyDataSetChanged()
                if (photoPaths != null){
                    findViewById<ImageView>(R.id.iv_pic)!!.setImageResource(R.mipmap.icon_pic_selected)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Attaches ShowListener so that the keyboard for the title opens once the dialog is on screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(ShowListener(dialog))
        return dialog
    }

    /**
     * Forces the dialog window to match its parent in both directions, and does so on every resume
     * so the size still holds when the dialog returns to the foreground.
     */
    override fun onResume() {
        val window = dialog!!.window
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog!!.window!!.attributes = params
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_create_task
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside touches no longer dismiss the dialog, so it closes only through
        // its own controls, such as iv_close and createSchedule.
        isCancelable = false
        taskState = ScheduleDraft()
        if (dateInfo != null) {
            if (isToday) {
                findViewById<TextView>(R.id.tvTimeShow)!!.text = "\u4eca\u5929"
            } else {
                findViewById<TextView>(R.id.tvTimeShow)!!.text =
                    "${dateInfo!!.year}\u5e74${dateInfo!!.month}\u6708${dateInfo!!.day}\u65e5"
            }
            taskState!!.startTime = dateInfo!!.toTimeMillis()
            // The task ends at 23:59 of the chosen day
            val instance = Calendar.getInstance()
            instance.set(Calendar.YEAR, dateInfo!!.year)
            // Calendar months count from 0 while DayBean months are 1-based here, so month 5 is
            // stored as Calendar.MONTH 4.
            instance.set(Calendar.MONTH, dateInfo!!.month - 1)
            instance.set(Calendar.DAY_OF_MONTH, dateInfo!!.day)
            instance.set(Calendar.HOUR_OF_DAY, 23)
            instance.set(Calendar.MINUTE, 59)
            // Seconds and milliseconds keep the clock values from getInstance, so the end falls
            // somewhere within the 23:59 minute rather than at its start.
            taskState!!.endTime = instance.timeInMillis
        } else {
            // Without a chosen day the draft covers the current day from 00:00 to 23:59, using two
            // Calendar instances read at the current moment.
            val instance = Calendar.getInstance()
            instance.set(Calendar.HOUR_OF_DAY, 0)
            instance.set(Calendar.MINUTE, 0)
            taskState!!.startTime = instance.timeInMillis
            val endInstance = Calendar.getInstance()
            endInstance.set(Calendar.HOUR_OF_DAY, 23)
            endInstance.set(Calendar.MINUTE, 59)
            taskState!!.endTime = endInstance.timeInMillis
        }

        // Both lists start empty apart from the "add" tile, which must be present before the photo
        // strip is first shown.
        childTasks = ArrayList()
        photoPaths = mutableListOf()
        photoPaths!!.add("add")

        ClickEvents.subscribeClicks(findViewById<ImageView>(R.id.iv_close)!!, CloseCreateTaskListener(this))
        ClickEvents.subscribeClicks(findViewById<ImageView>(R.id.iv_date)!!, ShowDateSelectorAction(this))
        ClickEvents.subscribeClicks(findViewById<ImageView>(R.id.iv_priority)!!, PriorityDialogSetup(this))
        ClickEvents.subscribeClicks(findViewById<RelativeLayout>(R.id.ry_tag)!!) { showProjectDialog() }
        ClickEvents.subscribeClicks(findViewById<ImageView>(R.id.iv_tag)!!) { showProjectDialog() }

        // Toggles the sub-task input row and, when sub-tasks exist, shows their list; the adapter
        // is rebound each time the list was hidden, so it always starts from the current
        // childTasks.
        findViewById<ImageView>(R.id.iv_subtask)!!.setOnClickListener {
            hideAllPanels()
            if (findViewById<LinearLayout>(R.id.ll_subtask)!!.visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.ll_subtask)!!.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_subtask)!!.visibility = View.GONE
            }
            val tasks = childTasks
            if (tasks != null && tasks.size > 0) {
                setKeyboard(0)
                if (findViewById<RecyclerView>(R.id.rv_task)!!.visibility == View.GONE) {
                    findViewById<RecyclerView>(R.id.rv_task)!!.adapter = adapter
                    adapter.setNewInstance(childTasks)
                    // Deleting updates the counter badge; when the last item goes, the badge, the
                    // list and the highlighted icon are all reset, so deleting from [x] leaves
                    // size 0 and hides rv_task.
                    adapter.setOnItemChildClickListener { _, itemView, position ->
                        if (itemView.id == R.id.iv_delete_subtask) {
                            val list = childTasks
                            if (list != null) {
                                list.removeAt(position)
                                if (list.size == 0) {
                                    findViewById<TextView>(R.id.tv_child_task_number)!!.visibility = View.GONE
                                    findViewById<RecyclerView>(R.id.rv_task)!!.visibility = View.GONE
                                    findViewById<ImageView>(R.id.iv_subtask)!!.setImageResource(R.mipmap.icon_subtask)
                                } else {
                                    findViewById<TextView>(R.id.tv_child_task_number)!!.text = list.size.toString()
                                }
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                findViewById<RecyclerView>(R.id.rv_task)!!.visibility = View.VISIBLE
            }
        }
        // Tapping either text field collapses every panel and also the sub-task list.
        findViewById<EditText>(R.id.et_subtask)!!.setOnClickListener {
            hideAllPanels()
            findViewById<RecyclerView>(R.id.rv_task)!!.visibility = View.GONE
        }
        findViewById<EditText>(R.id.et_title)!!.setOnClickListener {
            hideAllPanels()
            findViewById<RecyclerView>(R.id.rv_task)!!.visibility = View.GONE
        }
        ClickEvents.subscribeClicks(findViewById<ImageView>(R.id.subtaskAdd)!!, SubtaskAddClickListener(this))
        // Toggles the pending flag; the visibility of the isWaitTransact label is the state that
        // is tested, and taskState.isWaitTransact is set to match it.
        findViewById<ImageView>(R.id.iv_matter)!!.setOnClickListener {
            hideAllPanels()
            setKeyboard(0)
            if (findViewById<TextView>(R.id.isWaitTransact)!!.visibility == View.GONE) {
                findViewById<TextView>(R.id.isWaitTransact)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_matter)!!.setImageResource(R.mipmap.icon_matter_on)
                taskState!!.isWaitTransact = true
            } else {
                findViewById<ImageView>(R.id.iv_matter)!!.setImageResource(R.mipmap.icon_matter_off)
                findViewById<TextView>(R.id.isWaitTransact)!!.visibility = View.GONE
                taskState!!.isWaitTransact = false
            }
        }
        // When the when-branch for checker.type finds the permissions granted, the photo strip
        // opens; otherwise the MMKV flag isFirstStorage chooses between the explanatory tip
        // dialog, whose confirmation goes to StoragePermissionConfirm, and the app settings
        // dialog.
        findViewById<ImageView>(R.id.iv_pic)!!.setOnClickListener {
            val checker = PermissionChecker(mContext, 2)
            val granted = when (checker.type) {
                1 -> checker.hasPermissions("android.permission.CAMERA")
                2 -> checker.hasPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE")
                else -> false
            }
            if (granted) {
                showPhotoList()
            } else if (!MMKV.defaultMMKV()!!.decodeBool("isFirstStorage")) {
                // The tip dialog is created once and reused, and its listener and type are set
                // again on every tap.
                if (permissionTipDialog == null) {
                    permissionTipDialog = PermissionTipDialog(mContext, 0)
                }
                permissionTipDialog!!.listener = StoragePermissionConfirm(this)
                permissionTipDialog!!.permissionType = 0
                permissionTipDialog!!.show()
            } else {
                showAppSettingsDialog()
            }
        }
        // Only ever opens the more panel: hideAllPanels has just closed it, so a second tap opens
        // it again instead of closing it.
        findViewById<ImageView>(R.id.iv_more)!!.setOnClickListener {
            hideAllPanels()
            setKeyboard(0)
            if (findViewById<LinearLayout>(R.id.ly_more)!!.visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.ly_more)!!.visibility = View.VISIBLE
            }
        }

        // The selected state of iv_is_postpone is the switch's only state; each tap flips it,
        // copies it into taskState.isPostpone and swaps in the on or off image.
        findViewById<ImageView>(R.id.iv_is_postpone)!!.setSelected(false)
        findViewById<ImageView>(R.id.iv_is_postpone)!!.setOnClickListener {
            findViewById<ImageView>(R.id.iv_is_postpone)!!.isSelected =
                !findViewById<ImageView>(R.id.iv_is_postpone)!!.isSelected
            taskState!!.isPostpone = findViewById<ImageView>(R.id.iv_is_postpone)!!.isSelected
            if (findViewById<ImageView>(R.id.iv_is_postpone)!!.isSelected) {
                findViewById<ImageView>(R.id.iv_is_postpone)!!.setImageResource(R.mipmap.icon_switch_on)
            } else {
                findViewById<ImageView>(R.id.iv_is_postpone)!!.setImageResource(R.mipmap.icon_switch_off)
            }
        }
        ClickEvents.subscribeClicks(findViewById<LinearLayout>(R.id.ly_remark)!!, RemarkAction(this))
        ClickEvents.subscribeClicks(findViewById<LinearLayout>(R.id.ly_month_bg)!!, MonthColorAction(this))
        ClickEvents.subscribeClicks(findViewById<ImageView>(R.id.iv_create_schedule)!!, CreateScheduleAction(this))

        // Layout changes on the root are handed to RootLayoutChangeListener and edits to the title
        // to TitleTextWatcher, and both are given this dialog.
        findViewById<RelativeLayout>(R.id.fl_root)!!.addOnLayoutChangeListener(RootLayoutChangeListener(this))
        findViewById<EditText>(R.id.et_title)!!.addTextChangedListener(TitleTextWatcher(this))
        findViewById<ImageView>(R.id.iv_month_bg)!!.drawable.setLevel(1)
    }

    /** Turns the draft into a `schedule` row and hands it to taskCreatedListener; an empty title is refused. */
    fun createSchedule() {
        // The title is trimmed, so a title made only of spaces counts as empty and the method
        // returns before reading the draft.
        val title = findViewById<EditText>(R.id.et_title)!!.text.toString().trim()
        if (title.isEmpty()) {
            Toast.makeText(mContext, "请输入日程标题", Toast.LENGTH_SHORT).show()
            return
        }
        val state = taskState!!
        val bean = SDBScheduleDaoBean()
        bean.scheduleTitle = title
        bean.startDayTime = state.startTime
        bean.endDayTime = state.endTime
        bean.isAllDay = state.allDay
        bean.remindType = state.remindType
        bean.remindHourTime = state.remindHourTime
        bean.remindMineTime = state.remindMineTime
        bean.repeatType = state.repeatType
        bean.repeatContent = state.repeatContent
        bean.priorityleve = state.priority
        bean.priorityContent = state.content
        bean.projectName = state.projectName
        bean.iconLevel = state.iconLevel
        bean.iconColorLevel = state.iconColorLevel
        // With no sub-tasks an empty string is stored rather than "[]"; otherwise the list is
        // stored as Gson JSON.
        bean.childTasks = childTasks?.takeIf { it.isNotEmpty() }?.let { Gson().toJson(it) } ?: ""
        bean.isWaitTransact = state.isWaitTransact
        // The "add" tile is filtered out, so a list holding only that tile is stored as [] and [a,
        // "add"] is stored as ["a"].
        bean.images = Gson().toJson(photoPaths?.filter { it != "add" } ?: emptyList<String>())
        bean.isPostpone = state.isPostpone
        bean.monthViewBackground = state.monthViewBackground
        bean.remark = state.remark
        // The bean is passed on only if a listener is set, but the dialog is dismissed in either
        // case.
        taskCreatedListener?.onTaskCreated(bean)
        dismiss()
    }

    /**
     * mContext must be a FragmentActivity or the cast throws, and a new settings dialog is built
     * on every call.
     */
    fun showAppSettingsDialog() {
        appSettingsDialog = AppSettingsDialog(mContext as FragmentActivity, 2)
        appSettingsDialog!!.show()
    }

    /**
     * The project list fragment is created once, with the selection at that moment, and then
     * reused; its listener is replaced on every call.
     */
    fun showProjectDialog() {
        hideAllPanels()
        if (projectFragment == null) {
            projectFragment = ProjectListFragment(mContext, selectedProject)
        }
        projectFragment!!.listener = ProjectSelectListener(this)
        setKeyboard(0)
        projectFragment!!.show(childFragmentManager, "SelecotProjectDialogSDB")
        val fragment = projectFragment!!
        val project = selectedProject
        // The selection is pushed into the fragment only when it already has its project
        // RecyclerView and adapter; show commits asynchronously, so a fragment being shown for the
        // first time has no view yet at this point.
        if (fragment.view?.findViewById<RecyclerView>(R.id.ry_project) != null && fragment.adapter != null) {
            fragment.selectedProject = project
            val projectList = fragment.projects
            if (projectList != null && projectList.size > 0) {
                val selected = fragment.selectedProject
                // Falls back to the first project when none or an empty one is selected
                if (selected == null || (selected.projectName.isNullOrEmpty() && selected.iconLevel == 0)) {
                    for (item in fragment.projects) {
                        item.setCheck(false)
                    }
                    // The size check above guarantees that index 0 exists, so with no selection
                    // and three projects, only the first ends up checked.
                    fragment.projects[0].setCheck(true)
                    fragment.adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Opens the photo strip and creates its adapter on first use over the shared photoPaths list;
     * later calls only make the strip visible.
     */
    fun showPhotoList() {
        hideAllPanels()
        setKeyboard(0)
        if (findViewById<RecyclerView>(R.id.rv_img)!!.visibility == View.GONE) {
            findViewById<RecyclerView>(R.id.rv_img)!!.visibility = View.VISIBLE
        }
        if (imageAdapter == null) {
            imageAdapter = PhotoAdapter(mContext)
            findViewById<RecyclerView>(R.id.rv_img)!!.adapter = imageAdapter
            imageAdapter!!.setNewInstance(photoPaths)
            imageAdapter!!.setOnItemChildClickListener { _, itemView, position ->
                if (itemView.id == R.id.iv_item_photo) {
                    if (photoPaths!![position] == "add") {
                        val intent = Intent(mContext, KJPhotoAlbumActivitySDB::class.java)
                        // The size sent includes the "add" tile, so two chosen photos send 3.
                        val size = if (photoPaths != null && photoPaths!!.size > 0) photoPaths!!.size else 0
                        // Request code 100 is the one that onActivityResult accepts.
                        startActivityForResult(intent.putExtra("isSelectorqNumber", size), 100)
                    }
                }
            }
        }
    }

    /**
     * Names the same two storage permissions as the type 2 branch of the photo permission check.
     */
    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Once the dialog is shown, this defers setKeyboard(1) by 50 ms on the queue of fl_root, and
     * only when both the root and the title field are found.
     */
    inner class ShowListener(dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            if (findViewById<RelativeLayout>(R.id.fl_root) != null) {
                val layout = findViewById<RelativeLayout>(R.id.fl_root)!!
                layout.postDelayed({
                    if (findViewById<EditText>(R.id.et_title) != null) {
                        setKeyboard(1)
                    }
                }, 50L)
            }
        }
    }

    /**
     * Implemented by the host to receive the bean that createSchedule builds, once for each save
     * that passes the title check.
     */
    interface OnTaskCreatedListener {
        fun onTaskCreated(task: SDBScheduleDaoBean)
    }
}
