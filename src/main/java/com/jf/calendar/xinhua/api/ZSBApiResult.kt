/*
 * Server reply from ApiService: a status code, the payload and an optional message.
 */
package com.jf.calendar.xinhua.api

class ZSBApiResult<T>(val code: Int, val data: T, val message: String?)
