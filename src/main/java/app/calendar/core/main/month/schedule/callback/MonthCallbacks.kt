package app.calendar.core.main.month.schedule.callback

typealias MonthItemListener = app.calendar.widget.DayCellHelper.OnDayClickListener
