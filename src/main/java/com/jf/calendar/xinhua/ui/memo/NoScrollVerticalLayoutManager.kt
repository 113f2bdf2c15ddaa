/*
 * A vertical, non-reversed linear layout that refuses vertical scrolling, so the list does not
 * scroll by itself.
 */
package com.jf.calendar.xinhua.ui.memo

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// 禁止纵向滑动
class NoScrollVerticalLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    override fun canScrollVertically() = false
}
