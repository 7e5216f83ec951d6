package io.legado.app.xnovel.work.manager

import io.legado.app.App

import java.io.File

object ComicDownloadManager {

    /**
     * Where a downloaded page of a chapter is cached.
     */
    fun getContentFile(bookId: Int, chapterId: Int, contentKey: String): String {
        // Book 3, chapter 7 and key a.png give filesDir/comic/3/7/a.png.
        return File(App.application.filesDir, "comic/$bookId/$chapterId/$contentKey").absolutePath
    }
}
