package io.legado.app.data.entities.comic

/**
 * Only the chapter id, as ComicReadActivity builds it from the intent's int array.
 */
class ComicBookChapterEntity(val id: Int)

/**
 * A chapter's download; status 1 means its pages are all in the cache.
 */
class ComicDownloadTask(val bookId: Int, val chapterId: Int, val status: Int)

class ComicCacheFileInfo(
    val contentIndex: Int,
    val contentId: Int,
    val contentKey: String
)
