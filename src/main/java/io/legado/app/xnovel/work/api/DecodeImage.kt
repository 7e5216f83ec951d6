/*
 * Fetches a decoded comic image synchronously: the URL-encoded content key goes as the path
 * parameter to the DecodeImage endpoint.
 */
package io.legado.app.xnovel.work.api

import com.lzy.okgo.OkGo

import java.net.URLEncoder

import okhttp3.Response

fun decodeImage(host: String, contentKey: String): Response? {
    var apiHost = host
    // An empty host falls back to the currently switched API host.
    if (apiHost.isEmpty()) {
        apiHost = OkApiSwitch.host
    }
    val url = "$apiHost/api/ComicBook-DecodeImage"
    val encodedKey = URLEncoder.encode(contentKey, Charsets.UTF_8.name())
    return OkGo.get<Any>(url)
        .params("path", encodedKey)
        .execute()
}
