/*
 * Binds book-content responses to the shared OkSimpleCallback for a lifecycle owner, passing the
 * success and error consumers and setting all four boolean options to false.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner

import com.lzy.okgo.model.Response

import io.legado.app.xnovel.work.api.resp.RespBookContent

internal class BookContentCdnCallback(owner: LifecycleOwner, onSuccess: Consumer<RespBookContent>, onError: Consumer<Pair<Throwable?, Response<String?>?>?>, clazz: Class<RespBookContent?>?) :
    OkSimpleCallback<RespBookContent?>(clazz, owner, onSuccess, false, false, onError, false, false)
