/*
 * Puts pinned notes first: comparing second against first reverses Boolean order, where false
 * comes before true.
 */
package com.jf.calendar.xinhua.ui.memo

import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import java.util.Comparator

internal class ZdComparator : Comparator<MXBJNoteDaoBean> {
        override fun compare(first: MXBJNoteDaoBean, second: MXBJNoteDaoBean): Int {
            return (second.isZD).compareTo(first.isZD)
        }
    }
