package com.jf.calendar.xinhua.api

import com.jf.calendar.xinhua.bean.FeedbackBean
import com.jf.calendar.xinhua.bean.UpdateBean
import com.jf.calendar.xinhua.bean.UpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import com.jf.calendar.xinhua.bean.GamesBean
import com.jf.calendar.xinhua.ui.solar.SolarTermsBean
import com.jf.calendar.xinhua.ui.solar.SolatTermDetailBean

/** The one service interface of [ApiClient]. */
interface ApiService {
    @POST("feedback")
    suspend fun feedback(@Body bean: FeedbackBean): ZSBApiResult<String>

    @POST("update")
    suspend fun fetchUpdate(@Body request: UpdateRequest): ZSBApiResult<UpdateBean>

    /** Data server: brain teasers, paged by pagenum and pagesize (appkey, pagenum, pagesize). */
    @GET("naozhuanwan/query")
    suspend fun getGames(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): GamesBean

    /** Data server: this year's 24 solar terms. */
    @GET("jieqi/query")
    suspend fun getSolarTerms(@Query("appkey") appkey: String): SolarTermsBean

    /** Data server: one solar term's detail (jieqiid, appkey). */
    @GET("jieqi/detail")
    suspend fun getSolatTermDetail(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): SolatTermDetailBean
}
