package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSON
import com.lzy.okgo.StringCallback
import com.lzy.okgo.model.Response

/**
 * Parses the body into [clazz] for [onSuccess] while [owner] is alive; a failure, or a body that
 * does not parse, goes to [onError]. Only false is handled for the four flags.
 */
open class OkSimpleCallback<T>(
    private val clazz: Class<T>?,
    private val owner: LifecycleOwner,
    private val onSuccess: Consumer<T & Any>,
    val showLoading: Boolean,
    val toastOnError: Boolean,
    private val onError: Consumer<Pair<Throwable?, Response<String?>?>?>,
    val retry: Boolean,
    val useCache: Boolean
) : StringCallback() {

    override fun onSuccess(response: Response<String?>) {
        // A body that does not parse is reported with its response and ends here, so onSuccess is
        // never reached.
        val result = try {
            JSON.parseObject(response.body(), clazz)
        } catch (e: Exception) {
            onError.accept(Pair(e, response))
            return
        }
        // Checked after parsing, so an owner destroyed meanwhile gets nothing. A null result
        // reaches neither consumer.
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED && result != null) {
            onSuccess.accept(result)
        }
    }

    override fun onError(response: Response<String?>) {
        // The exception may be null, but onError always gets the response.
        onError.accept(Pair(response.exception, response))
    }
}
