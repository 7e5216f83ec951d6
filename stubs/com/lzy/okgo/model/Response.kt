/*
 * Stand-in for OkGo's response model (not served here): an answer's HTTP code, body and error.
 */
package com.lzy.okgo.model

class Response<T>(val code: Int, private val body: T?, val exception: Throwable?) {
    fun body(): T? = body
}
