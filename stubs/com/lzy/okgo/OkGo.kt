/*
 * Stand-in for the OkGo HTTP library (not served here): the GET requests the app makes, run on
 * OkHttp, with callbacks on the main thread.
 */
package com.lzy.okgo

import android.os.Handler
import android.os.Looper

import com.lzy.okgo.model.Response

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

object OkGo {
    val client = OkHttpClient()

    fun <T> get(url: String) = GetRequest<T>(url)
}

class GetRequest<T>(url: String) {
    private val url = url.toHttpUrl().newBuilder()

    fun params(key: String, value: String): GetRequest<T> {
        url.addQueryParameter(key, value)
        return this
    }

    private fun call() = OkGo.client.newCall(Request.Builder().url(url.build()).build())

    /** Runs the request on the calling thread. */
    fun execute(): okhttp3.Response = call().execute()

    fun execute(callback: StringCallback) {
        val main = Handler(Looper.getMainLooper())
        call().enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onError(Response(0, null, e)) }
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val body = try {
                    response.use { it.body?.string() }
                } catch (e: IOException) {
                    return onFailure(call, e)
                }
                main.post {
                    if (response.isSuccessful) callback.onSuccess(Response(response.code, body, null))
                    else callback.onError(Response(response.code, body, IOException("HTTP ${response.code}")))
                }
            }
        })
    }
}

abstract class StringCallback {
    abstract fun onSuccess(response: Response<String?>)

    abstract fun onError(response: Response<String?>)
}
