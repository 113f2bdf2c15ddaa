package com.jf.calendar.xinhua.ui.memo.bean

/** One of the editor's background colours: its swatch icons and the colour resource it paints. */
class MXBJColorBean(val id: Int, val icon: Int, val selectedIcon: Int, val bgColor: Int, var selector: Boolean)
