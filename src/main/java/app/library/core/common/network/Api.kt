package app.library.core.common.network

typealias Api = com.jf.calendar.xinhua.api.ApiService
