/*
 * A two-column vertical grid layout whose canScrollVertically returns false, so the list never
 * scrolls by itself.
 */
package com.jf.calendar.xinhua.ui.memo

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

// 禁止纵向滚动
internal class NoScrollGridLayoutManager(context: Context) :
    GridLayoutManager(context, 2, RecyclerView.VERTICAL, false) {
    override fun canScrollVertically() = false
}
