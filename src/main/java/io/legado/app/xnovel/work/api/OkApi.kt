/*
 * Holds the network calls for book content. The comic call is a suspend function: it runs a
 * blocking OkGo request on the IO dispatcher and wraps any failure in a Result. The novel call is
 * asynchronous and reports through a callback that checks the owner's lifecycle.
 */
package io.legado.app.xnovel.work.api

import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner

import com.alibaba.fastjson.JSON
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import io.legado.app.xnovel.work.api.resp.RespBookContent
import io.legado.app.xnovel.work.api.resp.RespComicBookContent

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object OkApi {

    /**
     * The images of one comic chapter.
     */
    suspend fun comicBookContent(bookId: Int, chapterId: Int): Result<RespComicBookContent> =
        withContext(Dispatchers.IO) {
            // runCatching turns network errors, HTTP errors and parse failures into Result.failure
            // instead of throwing them to the caller.
            runCatching {
                OkGo.get<RespComicBookContent>("${OkApiSwitch.host}/api/ComicBook-Content")
                    .params("book_id", bookId.toString())
                    .params("chapter_id", chapterId.toString())
                    .execute().use {
                        // A non-2xx status becomes an IOException that carries the code; for
                        // example, a 404 gives "HTTP 404".
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        JSON.parseObject(it.body!!.string(), RespComicBookContent::class.java)
                    }
            }
        }

    /**
     * A novel chapter's text from the CDN [url].
     */
    fun bookContent(
        url: String,
        owner: LifecycleOwner,
        onSuccess: Consumer<RespBookContent>,
        onError: Consumer<Pair<Throwable?, Response<String?>?>?>
    ) {
        // The cast only widens the type to nullable, so it matches the callback's class parameter.
        @Suppress("UNCHECKED_CAST")
        val clazz = RespBookContent::class.java as Class<RespBookContent?>
        OkGo.get<String>(url).execute(BookContentCdnCallback(owner, onSuccess, onError, clazz))
    }
}
