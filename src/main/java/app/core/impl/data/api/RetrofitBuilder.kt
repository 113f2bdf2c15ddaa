package app.core.impl.data.api

typealias RetrofitBuilder = com.jf.calendar.xinhua.api.ApiClient
