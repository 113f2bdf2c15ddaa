/*
 * Sends a feedback bean through the remote data source and returns that call's ResultData as it
 * came, so callers handle both success and failure themselves.
 */
package app.feature.data.store.repository

import com.jf.calendar.xinhua.repository.datasource.ZSBRemoteDataSource
import com.jf.calendar.xinhua.bean.FeedbackBean
import com.jf.calendar.xinhua.bean.base.ResultData

class FeedbackRepository(
    val feedbackRemoteDataSource: ZSBRemoteDataSource
) {
    suspend fun feedback(
        bean: FeedbackBean
    ): ResultData<String> {

        val req = feedbackRemoteDataSource.requestFeedback(bean)
        if (req is ResultData.Success) {
            //请求成功
        } else {
            //请求失败
        }
        return req
    }
}
