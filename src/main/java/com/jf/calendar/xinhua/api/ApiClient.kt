package com.jf.calendar.xinhua.api

import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The one Retrofit factory; index 1 = the app's own server, 2 and 3 = the data server (base URLs in settings_strings.xml). */
class ApiClient(index: Int) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(ZSBMyApplication.context.getString(listOf(R.string.api_base_url_1, R.string.api_base_url_2, R.string.api_base_url_3)[index - 1]))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun createService(): ApiService = retrofit.create(ApiService::class.java)

    fun create(): ApiService = createService()

    fun getService(): ApiService = createService()
}
