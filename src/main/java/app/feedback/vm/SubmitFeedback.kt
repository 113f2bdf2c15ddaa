/*
 * Runs the repository's feedback call on the IO dispatcher, then sets a Success result's data on
 * the view model's result LiveData.
 */
package app.feedback.vm

import androidx.lifecycle.MutableLiveData
import com.jf.calendar.xinhua.bean.FeedbackBean
import com.jf.calendar.xinhua.bean.base.ResultData
import com.jf.calendar.xinhua.vm.ZSBFeedbackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ZSBFeedbackViewModel.submitFeedback(bean:FeedbackBean){
    val data=withContext(Dispatchers.IO){
        repository.feedback(bean)
    }
    // Any other result is dropped, leaving result unchanged.
    if (data is ResultData.Success){
        (result as MutableLiveData<Any?>).value=data.data
    }
}
