/*
 * Disables vertical scrolling on a LinearLayoutManager, so the RecyclerView never scrolls
 * vertically.
 */
package com.jf.calendar.xinhua.ui.memo.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLinearLayoutManager(context: Context?) :
    LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
