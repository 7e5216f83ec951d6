/*
 * Runs the comic chapter reader. It checks the intent's book id, chapter ids and start index, then
 * feeds pages from a Pager into ComicContentAdapter, which is shown in a vertical list. The
 * read-mode button flips the stored mode between Scroll and Page and tells the adapter.
 */
package io.legado.app.xnovel.work.ui.activitys.comic

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.legado.app.R
import io.legado.app.data.entities.comic.ComicBookChapterEntity
import io.legado.app.xnovel.work.manager.ComicReadMode
import io.legado.app.xnovel.work.manager.ComicSPUtil
import io.legado.app.xnovel.work.ui.activitys.comic.adapter.ComicContentAdapter

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ComicReadActivity : FragmentActivity(R.layout.activity_comic_read) {
    private val adapter = ComicContentAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0)
        val chapters = intent.getIntArrayExtra(EXTRA_CHAPTER_IDS)?.map { ComicBookChapterEntity(it) }
        val index = intent.getIntExtra(EXTRA_INDEX, 0)
        // The screen closes at once on any of these: a zero or absent book id, an absent or empty
        // chapter array, or an index outside the list. For example, two chapters allow index 0 or
        // 1.
        if (bookId == 0 || chapters.isNullOrEmpty() || index !in chapters.indices) {
            finish()
            return
        }
        val list = findViewById<RecyclerView>(R.id.rv_content)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The adapter is told the stored mode before any data arrives, and again after each
        // toggle.
        adapter.notifyReadModeChanged()
        findViewById<View>(R.id.btn_read_mode)!!.setOnClickListener {
            ComicSPUtil.readMode =
                if (ComicSPUtil.readMode == ComicReadMode.Scroll) ComicReadMode.Page else ComicReadMode.Scroll
            adapter.notifyReadModeChanged()
        }
        // The factory builds a new ComicPageDataSource whenever the Pager needs one. Each source
        // starts from the same book, chapters and index.
        val pager = Pager(PagingConfig(pageSize = 1)) { ComicPageDataSource(bookId, chapters, index) }
        // collectLatest drops an older PagingData once a newer one arrives. lifecycleScope stops
        // the collection when the activity is destroyed.
        lifecycleScope.launch { pager.flow.collectLatest { adapter.submitData(it) } }
    }

    companion object {
        const val EXTRA_BOOK_ID = "bookId"
        const val EXTRA_CHAPTER_IDS = "chapterIds"
        const val EXTRA_INDEX = "index"
    }
}
