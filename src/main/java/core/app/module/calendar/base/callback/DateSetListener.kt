package core.app.module.calendar.base.callback

typealias DateSetListener = calendar.home.CalendarSyncListener
