package app.library.core.common.network

typealias ApiClient = com.jf.calendar.xinhua.api.ApiClient
