package app.calendar.core.main.bean

typealias SDBScheduleDaoBean = com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
