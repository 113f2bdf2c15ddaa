package com.jf.calendar.xinhua.api

import com.jf.calendar.xinhua.bean.FeedbackBean
import com.jf.calendar.xinhua.bean.UpdateBean
import com.jf.calendar.xinhua.bean.UpdateRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The one service interface of [ApiClient]. */
interface ApiService {
    @POST("feedback")
    suspend fun feedback(@Body bean: FeedbackBean): ZSBApiResult<String>

    @POST("update")
    suspend fun fetchUpdate(@Body request: UpdateRequest): ZSBApiResult<UpdateBean>
}
