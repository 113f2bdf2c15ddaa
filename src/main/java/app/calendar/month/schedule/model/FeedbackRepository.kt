package app.calendar.month.schedule.model

/** A day picked on the range calendar (CalendarRangeListener). */
typealias FeedbackRepository = app.calendar.month.schedule.ui.view.calendar.model.CalendarDay
