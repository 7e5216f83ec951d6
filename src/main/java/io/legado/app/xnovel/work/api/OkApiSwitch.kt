package io.legado.app.xnovel.work.api

/**
 * host is read at each request, so a change applies from the next call on.
 */
object OkApiSwitch {
    /**
     * The API's base URL, without a trailing slash; set it to point the app at another server.
     */
    var host: String = "http://127.0.0.1:8080"
}
