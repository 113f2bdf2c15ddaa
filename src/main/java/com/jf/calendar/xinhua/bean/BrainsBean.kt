package com.jf.calendar.xinhua.bean

/** One brain teaser: its question and answer. */
data class BrainsBean(val content: String, val answer: String)
