/*
 * Sends feedback through ApiClient and maps the response code to either Success or Error.
 */
package com.jf.calendar.xinhua.repository.datasource

import com.jf.calendar.xinhua.api.ApiClient
import com.jf.calendar.xinhua.bean.FeedbackBean
import com.jf.calendar.xinhua.bean.base.ResultData
import java.io.IOException

class ZSBRemoteDataSource {

    suspend fun requestFeedback( bean: FeedbackBean): ResultData<String> {
        val baseResponse = ApiClient(1).create().feedback(bean)
        // Only code 200 yields Success; any other code gives an IOException carrying the server
        // message.
        return if (baseResponse.code == 200) {
            ResultData.Success(baseResponse.data)
        } else {
            ResultData.Error(IOException("Failed to get feedback" + baseResponse.message))
        }
    }
}
