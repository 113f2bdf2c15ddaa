package app.memo.callback.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import com.tencent.mmkv.MMKV

/** The notes, one Gson list under "Note" in the app's key-value store ("" when there are none). */
object NoteStore {
    fun getNoteList(): MutableList<MXBJNoteDaoBean> {
        val json = MMKV.defaultMMKV().decodeString("Note", "")
        if (json.isNullOrEmpty()) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<MXBJNoteDaoBean>>() {}.type)
    }

    fun saveNotes(notes: List<MXBJNoteDaoBean>) {
        MMKV.defaultMMKV().encode("Note", if (notes.isEmpty()) "" else Gson().toJson(notes))
    }
}
