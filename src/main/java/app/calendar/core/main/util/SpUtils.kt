package app.calendar.core.main.util

typealias SpUtils = core.common.base.base.utils.PrefsHolder
