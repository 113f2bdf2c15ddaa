/*
 * Sends a user's feedback in a coroutine and shows a toast when it fails.
 */
package com.jf.calendar.xinhua.vm

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feature.data.store.repository.FeedbackRepository
import app.feedback.vm.submitFeedback
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.bean.FeedbackBean
import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel
import kotlinx.coroutines.launch

class ZSBFeedbackViewModel(val repository: FeedbackRepository) : ZSBBaseViewModel() {
    /** The server's answer to a feedback that it accepted. */
    val result: LiveData<String> = MutableLiveData()

    /**
     * Runs in viewModelScope, so clearing the view model cancels a pending submit; any exception
     * from submitFeedback becomes the network-error toast on the application context, with no
     * retry.
     */
    fun launchSubmit(bean: FeedbackBean) {
        viewModelScope.launch {
            try {
                submitFeedback(bean)
            } catch (e: Exception) {
                Toast.makeText(ZSBMyApplication.context, "网络错误，提交失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
