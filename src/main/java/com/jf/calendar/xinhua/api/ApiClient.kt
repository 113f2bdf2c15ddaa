package com.jf.calendar.xinhua.api

import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit factory; index 1 = the app's own server, 2 and 3 = the data server. Base URLs are
 * the settings api_base_url_N (settings_strings.xml); on the JVM a system property api.base.url.N
 * (e.g. -Dapi.base.url.1=http://127.0.0.1:9000/) points them elsewhere.
 */
class ApiClient(index: Int) {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("api.base.url.$index")
            ?: ZSBMyApplication.context.getString(listOf(R.string.api_base_url_1, R.string.api_base_url_2, R.string.api_base_url_3)[index - 1]))
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun create(): ApiService = retrofit.create(ApiService::class.java)
}
