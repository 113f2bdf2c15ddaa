package core.app.module.calendar.net

typealias ApiClient = com.jf.calendar.xinhua.api.ApiClient
