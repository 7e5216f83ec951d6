/*
 * Checks ComicPageDataSource over book 1's chapters 7 and 8, where a page key is the chapter's
 * index in that list. Each test seeds the app database's download-task and cache-file tables with
 * raw SQL, or queues canned JSON or an error status on a MockWebServer that serves as the API
 * host. It then loads one key and asserts on the result: whether items come from the cache or
 * online, their order and fields, the neighbour keys and how many HTTP requests were made.
 */
package io.legado.app.xnovel.work.ui.activitys.comic

import androidx.paging.PagingConfig
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import io.legado.app.data.appDb
import io.legado.app.data.entities.comic.ComicBookChapterEntity
import io.legado.app.xnovel.work.api.OkApiSwitch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComicPageDataSourceTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // The mock URL ends in "/", so the host is stored without that trailing slash.
        OkApiSwitch.host = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * JUnit builds a new test instance for each test, so every test gets its own source and
     * server.
     */
    private val source = ComicPageDataSource(1, listOf(ComicBookChapterEntity(7), ComicBookChapterEntity(8)))

    /**
     * load is a suspend function; this runs it as a refresh of the given key with load size 1 and
     * no placeholders.
     */
    private fun load(page: Int) = runBlocking { source.load(LoadParams.Refresh(page, 1, false)) }

    /**
     * Adds one task row (1, chapterId, status), then one file row per index with 100 + index and
     * key "k" + index; with no indexes only the task row is added.
     */
    private fun cache(chapterId: Int, status: Int, vararg indexes: Int) {
        val db = appDb.writableDatabase
        db.execSQL("INSERT INTO comic_download_task VALUES (1, ?, ?)", arrayOf(chapterId, status))
        for (i in indexes) db.execSQL("INSERT INTO comic_cache_file_info VALUES (1, ?, ?, ?, ?)", arrayOf(chapterId, i, 100 + i, "k$i"))
    }

    @Test
    fun loadsAFinishedDownloadFromTheCache() {
        // Status 1 with files given out of order (2, 0, 1), so the expected k0, k1, k2 shows the
        // result is sorted by index.
        cache(7, 1, 2, 0, 1)
        val page = load(0) as LoadResult.Page
        assertEquals(listOf("k0", "k1", "k2"), page.data.map { it.contentKey })
        assertTrue(page.data.all { it.isLocalFile })
        assertNull(page.prevKey)
        assertEquals(1, page.nextKey)
        // A cache hit must not touch the network.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun loadsOnlineWithoutAFinishedDownloadWithFiles() {
        // Chapter 7 is marked 1 but has no files and chapter 8 has a file but status 0, so both
        // are expected to load online.
        cache(7, 1)
        cache(8, 0, 0)
        // One response for each of the two loads.
        repeat(2) {
            server.enqueue(MockResponse().setBody("""{"info":{"id":8,"cdn":"http://cdn","content":[{"content_id":5,"content_key":"a.png","content_height":1200,"content_width":800}]}}"""))
        }
        assertTrue((load(0) as LoadResult.Page).data.none { it.isLocalFile })
        // The first recorded request shows that key 0 asks for chapter 7, the first in the list.
        assertEquals("7", server.takeRequest().requestUrl!!.queryParameter("chapter_id"))
        val page = load(1) as LoadResult.Page
        val item = page.data.single()
        assertEquals(listOf("a.png", "http://cdn", 1200, 800, false), listOf(item.contentKey, item.cdn, item.contentHeight, item.contentWidth, item.isLocalFile))
        assertEquals(0, page.prevKey)
        assertNull(page.nextKey)
    }

    @Test
    fun refreshReopensTheAnchorItemsChapter() {
        cache(8, 1, 0, 1, 2)
        val page = load(1) as LoadResult.Page
        // With anchor position 2, no leading placeholders and the single three-item page loaded
        // for key 1, the anchor falls in that page, so the refresh key should be 1.
        assertEquals(1, source.getRefreshKey(PagingState(listOf(page), 2, PagingConfig(3), 0)))
    }

    @Test
    fun aFailedRequestIsAnError() {
        // A 500 status must come back as LoadResult.Error rather than a thrown exception.
        server.enqueue(MockResponse().setResponseCode(500))
        assertTrue(load(0) is LoadResult.Error)
    }
}
