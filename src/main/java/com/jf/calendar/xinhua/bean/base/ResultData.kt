/*
 * A call's outcome: Success holds the data and Error the exception, and through Nothing an Error
 * fits a result of any type.
 */
package com.jf.calendar.xinhua.bean.base

sealed class ResultData<out T> {
    class Success<out T>(val data: T) : ResultData<T>()
    class Error(val exception: Exception) : ResultData<Nothing>()
}
