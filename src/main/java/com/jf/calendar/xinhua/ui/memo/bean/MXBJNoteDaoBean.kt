package com.jf.calendar.xinhua.ui.memo.bean

/**
 * A note (itemType 1) or a checklist (itemType 2), kept in the Gson list under "Note".
 * time: the reminder time in ms, also the list's sort key; days: -2 once, 127 every day, else a
 * weekday mask (Monday 1 … Sunday 64).
 */
class MXBJNoteDaoBean(var itemType: Int = 1) {
    var id: Int = 0
    var noteLabel: String? = null
    var noteContent: String? = null
    var qd: MutableList<QDBean>? = null
    var time: Long = 0
    var days: Int = -2
    var isComplate: Boolean = false
    var isZD: Boolean = false
    var createTime: Long = 0
    var colorBean: MXBJColorBean? = null
    var icon: Int = 0

    class QDBean(var qdContent: String? = null, var isDui: Boolean = false)
}
