/*
 * Binds one feedback bean to a data source; invoking the object sends it and returns the result.
 */
package com.jf.calendar.xinhua.repository.datasource

import com.jf.calendar.xinhua.bean.FeedbackBean

class FeedbackRequest(
    private val remoteDataSource: ZSBRemoteDataSource,
    val bean: FeedbackBean
) {

    suspend operator fun invoke(): Any? {
        return remoteDataSource.requestFeedback(bean)
    }
}
