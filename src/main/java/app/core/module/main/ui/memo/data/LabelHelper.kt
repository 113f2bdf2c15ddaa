package app.core.module.main.ui.memo.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jf.calendar.xinhua.ui.memo.bean.MXBJLabelBean
import com.tencent.mmkv.MMKV

/** The labels, one Gson list under "Label" in the app's key-value store, "全部" first. */
object LabelHelper {
    fun getLabels(): ArrayList<MXBJLabelBean> {
        val json = MMKV.defaultMMKV().decodeString("Label", "")
        if (json.isNullOrEmpty()) return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<MXBJLabelBean>>() {}.type)
    }
}
