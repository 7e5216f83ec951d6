/*
 * Describes one comic image for paging: its place in a chapter, plus a cache key when local or
 * size and CDN when online.
 */
package io.legado.app.xnovel.work.ui.activitys.comic

class ComicContent(
        val bookId: Int,
        val chapterId: Int,
        val contentSize: Int,
        val pageKey: Int,
        val contentIndex: Int,
        val contentId: Int,
        val isLocalFile: Boolean,
        val contentKey: String = "",
        val contentHeight: Int = 0,
        val contentWidth: Int = 0,
        val cdn: String = ""
)
