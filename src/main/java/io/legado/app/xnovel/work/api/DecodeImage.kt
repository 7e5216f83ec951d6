package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo

import java.net.URLEncoder

import okhttp3.Response

/**
 * Fetches a decoded comic image for contentKey, using OkApiSwitch.host when host is empty, and
 * runs synchronously on the calling thread.
 */
fun decodeImage(host: String, contentKey: String): Response? {
    var t = host
    if (t.isEmpty()) {
        t = OkApiSwitch.host
    }
    val url = "$t/api/ComicBook-DecodeImage"
    // The key is URL-encoded here before it is passed as the "path" parameter.
    val encode = URLEncoder.encode(contentKey, Charsets.UTF_8.name())
    return OkGo.get<Any>(url)
        .params("path", encode)
        .execute()
}
