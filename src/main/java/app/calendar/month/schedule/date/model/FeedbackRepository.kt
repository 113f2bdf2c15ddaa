package app.calendar.month.schedule.date.model

typealias FeedbackRepository = app.calendar.month.schedule.page.task.calendar.bean.DayBean
