package com.jf.calendar.xinhua.ui.memo

import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

internal class OpenNoteAction(private val fragment: MemoHomeFragmentMXBJ, private val notes: List<MXBJNoteDaoBean>, private val position: Int) : Function0<Unit> {
    override fun invoke() {
        // position must be a valid index into notes; currentNote is set before start reads it.
        fragment.currentNote = notes[position]
        AddNoteOrListActivityMXBJ.start(fragment.requireActivity(), fragment.currentNote!!, fragment)

    }
}
