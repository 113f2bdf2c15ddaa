package com.jf.calendar.xinhua.ui.memo.bean

/** A label of the memo list, kept in the Gson list under "Label" ("全部" first). */
class MXBJLabelBean(var strLabel: String? = null, var isSelect: Boolean = false)
