/*
 * A horizontal, non-reversed linear layout whose canScrollHorizontally returns false, so the
 * RecyclerView cannot be swiped sideways.
 */
package com.jf.calendar.xinhua.ui.memo

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// 禁止横向滑动
internal class NoScrollHorizontalLayoutManager(context: Context) :
    LinearLayoutManager(context,  RecyclerView.HORIZONTAL, false) {

    override fun canScrollHorizontally() = false
}
