package app.feedback.model

typealias ScheduleDaoBean = com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
