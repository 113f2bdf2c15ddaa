/*
 * Edits one note or checklist held in the companion's QYNote, which start sets together with the
 * listener just before launching the activity. initView copies the note's label, reminder time,
 * repeat days, colour and icon into the activity's fields, then shows either the text box or the
 * reorderable checklist rows. The dialogs write back into those fields through their listeners.
 * save checks the content, copies the fields back onto the same QYNote object, gives a new note an
 * id, stores it through NoteRepository, notifies the listener and closes.
 */
package com.jf.calendar.xinhua.ui.memo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.memo.callback.data.NoteStore
import app.main.module.feature.memo.callback.touch.SwipeMoveCallback
import app.memo.callback.ActivityLabelSelectListener
import app.memo.callback.DeleteNoteListener
import app.memo.callback.ColorSelectListener
import app.memo.callback.NoteStatusListener
import app.memo.callback.NoteRemindTimeDialog
import app.memo.callback.SelectTimeListener
import app.memo.callback.adapter.ChecklistAdapter
import app.memo.callback.dialog.DeleteConfirmDialog
import app.memo.callback.dialog.SelectLabelDialog
import app.memo.callback.picker.ColorPickerDialog
import app.memo.callback.repository.NoteRepository
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.base.ZSBBaseActivity
import com.jf.calendar.xinhua.ui.memo.bean.MXBJColorBean
import com.jf.calendar.xinhua.ui.memo.bean.MXBJIconBean
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import common.utils.ToastUtils
import java.text.SimpleDateFormat

/** The editor of a note (itemType 1) or a checklist (itemType 2): text or rows, label, colour, reminder, sticker. */
class AddNoteOrListActivityMXBJ : ZSBBaseActivity() {
    companion object {
        /**
         * lateinit: reading it before start has assigned it throws, so the activity must be opened
         * through start.
         */
        lateinit var QYNote: MXBJNoteDaoBean
        var listener: NoteStatusListener? = null

        fun start(activity: Activity, note: MXBJNoteDaoBean, listener: NoteStatusListener) {
            QYNote = note
            this.listener = listener
            activity.startActivity(Intent(activity, AddNoteOrListActivityMXBJ::class.java))
        }
    }

    /**
     * The setter also updates the label view, so assigning the field is enough to refresh the
     * screen.
     */
    var noteLabel: String = "全部"
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_label)?.text = value
        }
    var colorBean: MXBJColorBean? = null
    /**
     * The setter rewrites the reminder label as 提醒 followed by the time formatted MM-dd HH:mm in
     * the device's time zone.
     */
    var selectTime: Long = 0
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_remind)?.text = "提醒 " + SimpleDateFormat("MM-dd HH:mm").format(value)
        }
    /**
     * -2 matches the one-time value of MXBJNoteDaoBean.days, and initView replaces it with the
     * note's own days.
     */
    var selectDays: Int = -2
    private var icon = 0
    /**
     * Holds working copies of the checklist rows; save reads their order and text from here.
     */
    private val rows = ChecklistAdapter(this)

    override fun setLayoutId(): Int = R.layout.activity_add_note_or_list_mxbj

    override fun initView(savedInstanceState: Bundle?) {
        val note = QYNote
        val isNote = note.itemType == 1
        findViewById<TextView>(R.id.tv_title).text = if (isNote) "笔记" else "清单"
        noteLabel = note.noteLabel ?: "全部"
        // A note with no reminder time starts at the current time, so the reminder label always
        // shows a time.
        if (note.time != 0L) selectTime = note.time else selectTime = System.currentTimeMillis()
        selectDays = note.days
        colorBean = note.colorBean
        showIcon(note.icon)
        findViewById<EditText>(R.id.et_content).apply {
            visibility = if (isNote) View.VISIBLE else View.GONE
            setText(note.noteContent)
        }
        findViewById<RecyclerView>(R.id.rcv_list).apply {
            visibility = if (isNote) View.GONE else View.VISIBLE
            layoutManager = LinearLayoutManager(this@AddNoteOrListActivityMXBJ)
            adapter = rows
            ItemTouchHelper(SwipeMoveCallback(rows).apply { longPressDragEnabled = true }).attachToRecyclerView(this)
        }
        // Rows are copied into new QDBean objects, so edits here do not touch note.qd until save
        // replaces the list.
        note.qd?.forEach { rows.items.add(MXBJNoteDaoBean.QDBean(it.qdContent, it.isDui)) }
        rows.listener = object : ChecklistAdapter.OnItemEditListener {
            override fun onSave(position: Int, text: String, type: Int) {
                rows.items[position].qdContent = text
            }

            override fun onMove(fromPosition: Int, toPosition: Int) {
                // The adapter has already swapped the rows; their order is read on save.
            }

            override fun onCheck(position: Int) {
                // Flips the tick and redraws only that row.
                rows.items[position].isDui = !rows.items[position].isDui
                rows.notifyItemChanged(position)
            }

            override fun onEditCancel() {
                // The row has restored its own text; nothing else changed.
            }
        }
        findViewById<TextView>(R.id.tv_add_row).apply {
            visibility = if (isNote) View.GONE else View.VISIBLE
            setOnClickListener {
                // Adds a blank row at the end; save drops rows that are still empty.
                rows.items.add(MXBJNoteDaoBean.QDBean("", false))
                rows.notifyItemInserted(rows.items.size - 1)
            }
        }
        // Runs after the rows are filled, so the adapter repaints them with the note's colour.
        updateColors()
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { save() }
        findViewById<TextView>(R.id.tv_label).setOnClickListener {
            SelectLabelDialog(this, noteLabel).apply { listener = ActivityLabelSelectListener(this@AddNoteOrListActivityMXBJ) }.show()
        }
        findViewById<TextView>(R.id.tv_color).setOnClickListener {
            ColorPickerDialog(this, colorBean).apply { listener = ColorSelectListener(this@AddNoteOrListActivityMXBJ) }.show()
        }
        findViewById<TextView>(R.id.tv_remind).setOnClickListener {
            NoteRemindTimeDialog(this, selectTime, selectDays).apply { saveListener = SelectTimeListener(this@AddNoteOrListActivityMXBJ) }.show()
        }
        findViewById<TextView>(R.id.tv_icon).setOnClickListener {
            // Request code 1001; the picked sticker comes back through onActivityResult.
            startActivityForResult(Intent(this, SelectIconActivityMXBJ::class.java), 1001)
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            DeleteConfirmDialog(this, note.itemType).apply { listener = DeleteNoteListener(this@AddNoteOrListActivityMXBJ) }.show()
        }
    }

    override fun initData() {}

    /** Paints the page and the checklist rows in the chosen colour (rows use their day look with one). */
    fun updateColors() {
        // With no chosen colour the page uses memo_note_bg; bgColor is a colour resource id,
        // resolved through getColor.
        findViewById<LinearLayout>(R.id.ll_root).setBackgroundColor(getColor(colorBean?.bgColor ?: R.color.memo_note_bg))
        rows.colorBean = colorBean
        rows.notifyDataSetChanged()
    }

    private fun showIcon(res: Int) {
        // icon keeps the resource id that save writes to the note; 0 means no sticker and hides
        // the image.
        icon = res
        findViewById<ImageView>(R.id.iv_icon).apply {
            visibility = if (res == 0) View.GONE else View.VISIBLE
            if (res != 0) setImageResource(res)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // It is the result code that is compared with 1001, and the sticker comes from the
        // iconBean extra; any other result or a missing extra leaves the sticker as it was.
        if (resultCode == 1001) (data?.getSerializableExtra("iconBean") as? MXBJIconBean)?.let { showIcon(it.iconRes) }
    }

    /** Stores the note (an empty one is refused) and tells the list with "add_note". */
    private fun save() {
        val note = QYNote
        if (note.itemType == 1) {
            val text = findViewById<EditText>(R.id.et_content).text.toString().trim()
            // The text is trimmed first, so whitespace-only content counts as empty; the return
            // keeps the activity open and shows a toast.
            if (text.isEmpty()) return ToastUtils.showToast("笔记内容不能为空")
            note.noteContent = text
        } else {
            // Rows with null or empty text are dropped; no trim is applied here, so a row of
            // spaces is kept.
            val filled = rows.items.filter { !it.qdContent.isNullOrEmpty() }
            if (filled.isEmpty()) return ToastUtils.showToast("清单内容不能为空")
            note.qd = filled.toMutableList()
        }
        note.noteLabel = noteLabel
        note.colorBean = colorBean
        note.icon = icon
        note.time = selectTime
        note.days = selectDays
        // An id of 0 marks a new note: it takes one more than the largest stored id (1 for an
        // empty store), e.g. stored ids 3 and 7 give 8, and it gets its creation time.
        if (note.id == 0) {
            note.id = (NoteStore.getNoteList().maxOfOrNull { it.id } ?: 0) + 1
            note.createTime = System.currentTimeMillis()
        }
        // The fields were written onto the object passed to start, so the fragment's currentNote
        // already holds them when the listener fires.
        NoteRepository.updateNote(note)
        // The listener gets add_note for new and existing notes alike.
        listener?.onNoteStatusChanged("add_note")
        finish()
    }
}
