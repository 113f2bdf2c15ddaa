package app.calendar.month.schedule.dialog

typealias CreateTaskDialog = app.calendar.month.schedule.page.task.create.CreateTaskDialog
