/*
 * Stand-in for the app's API server (not to be had here): answers on the loopback address from a
 * folder of <book>/<chapter>/<images> and other files: a chapter's image list, a file under /cdn/,
 * and an image's bytes for its key.
 */
package server

import com.alibaba.fastjson.JSON
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

import javax.imageio.ImageIO

class ApiServer(private val folder: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val address = "http://${server.address.hostString}:${server.address.port}"

    init {
        server.createContext("/api/ComicBook-Content") { reply(it, content(query(it))) }
        server.createContext("/api/ComicBook-DecodeImage") { reply(it, file(URLDecoder.decode(query(it)["path"].orEmpty(), "UTF-8"))) }
        server.createContext("/cdn/") { reply(it, file(it.requestURI.path.removePrefix("/cdn/"))) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun content(query: Map<String, String>): ByteArray? {
        val key = "${query["book_id"]}/${query["chapter_id"]}"
        val images = File(folder, key).listFiles()?.sorted() ?: return null
        val content = images.mapIndexed { index, file ->
            val image = ImageIO.read(file)
            mapOf("content_id" to index + 1, "content_key" to "$key/${file.name}",
                "content_width" to image.width, "content_height" to image.height)
        }
        val info = mapOf("id" to query["chapter_id"]!!.toInt(), "cdn" to "$address/cdn", "content" to content)
        return JSON.toJSONString(mapOf("info" to info)).toByteArray()
    }

    private fun file(key: String): ByteArray? =
        File(folder, key).takeIf { it.isFile && it.canonicalPath.startsWith(folder.canonicalPath) }?.readBytes()

    private fun reply(exchange: HttpExchange, body: ByteArray?) {
        exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        body?.let { exchange.responseBody.write(it) }
        exchange.close()
    }
}
