/*
 * Orders memo notes by createTime, passing them to AppUtils.compareTime swapped, so its order is
 * reversed.
 */
package com.jf.calendar.xinhua.ui.memo

import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

import common.util.AppUtils

class NoteTimeComparator<T> : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int {
        return AppUtils.compareTime((second as MXBJNoteDaoBean).createTime, (first as MXBJNoteDaoBean).createTime)
    }
}
