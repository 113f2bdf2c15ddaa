package app.feedback.vm

import androidx.lifecycle.MutableLiveData

/** Publishes [value] to the observers (called on the main thread from viewModelScope). */
internal fun <T> MutableLiveData<T>.йл暦ййй暦й暦й(value: T) {
    this.value = value
}
