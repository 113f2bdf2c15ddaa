package com.jf.calendar.xinhua.ui.memo

import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import java.util.Comparator

internal class ZdComparator : Comparator<MXBJNoteDaoBean> {
        override fun compare(o: MXBJNoteDaoBean, o1: MXBJNoteDaoBean): Int {
            // Arguments are swapped so notes with isZD true sort before the rest.
            return (o1.isZD).compareTo(o.isZD)
        }
    }
