/*
 * Tests OkApi against MockWebServer. decodeImage's request URL is checked. bookContent must hand a
 * parsed body to onSuccess, an HTTP error to onError with its response, and nothing to a destroyed
 * owner. Results arrive through the main looper, so the tests idle it until a field is set.
 */
package io.legado.app.xnovel.work.api

import androidx.fragment.app.FragmentActivity
import com.lzy.okgo.model.Response
import io.legado.app.idleUntil
import io.legado.app.xnovel.work.api.resp.RespBookContent
import java.net.URLEncoder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OkApiTest {
    private val server = MockWebServer()
    private val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private var content: RespBookContent? = null
    private var error: Pair<Throwable?, Response<String?>?>? = null

    @After
    fun tearDown() = server.shutdown()

    private fun fetch(response: MockResponse) {
        server.enqueue(response)
        OkApi.bookContent(server.url("/1/content.json").toString(), owner.get(), { content = it }, { error = it })
    }

    @Test
    fun decodeImageAsksTheApiHostForTheEncodedKey() {
        // The URL is built as host plus a path, so the host is set without its trailing slash.
        OkApiSwitch.host = server.url("/").toString().trimEnd('/')
        server.enqueue(MockResponse().setBody("image"))
        // An empty cdn sends the request to the API host. The space in the key tests how it is
        // encoded.
        assertEquals("image", decodeImage("", "1/1/a b.png")!!.body!!.string())
        val url = server.takeRequest().requestUrl!!
        assertEquals("/api/ComicBook-DecodeImage", url.encodedPath)
        // The decoded query value equals URLEncoder's form of the key, so the key is encoded once
        // before it is sent as path.
        assertEquals(URLEncoder.encode("1/1/a b.png", "UTF-8"), url.queryParameter("path"))
    }

    @Test
    fun bookContentGoesToOnSuccess() {
        fetch(MockResponse().setBody("""{"content":"Chapter one"}"""))
        idleUntil { content != null }
        assertEquals("Chapter one", content!!.content)
    }

    @Test
    fun anHttpErrorGoesToOnErrorWithTheResponse() {
        fetch(MockResponse().setResponseCode(404))
        idleUntil { error != null }
        assertNotNull(error!!.first)
        // The response given to onError keeps the server's status code.
        assertEquals(404, error!!.second!!.code)
    }

    @Test
    fun nothingReachesADestroyedOwner() {
        // The owner is destroyed before the request is sent, so only the lifecycle check can stop
        // delivery.
        owner.destroy()
        fetch(MockResponse().setBody("""{"content":"Chapter one"}"""))
        // After the request is served, the sleep and the extra idle let any late callback run
        // before content is checked for null.
        idleUntil { server.requestCount == 1 }
        Thread.sleep(300)
        idleUntil { true }
        assertNull(content)
    }
}
