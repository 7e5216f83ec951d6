/*
 * Looks up the download status of one chapter of a book in comic_download_task.
 */
package io.legado.app.data.dao

import android.database.sqlite.SQLiteOpenHelper

import io.legado.app.data.entities.comic.ComicDownloadTask

class ComicDownloadTaskDao(private val helper: SQLiteOpenHelper) {

    fun get(bookId: Int, chapterId: Int): ComicDownloadTask? {
        helper.readableDatabase.rawQuery(
            "SELECT status FROM comic_download_task WHERE bookId = ? AND chapterId = ?",
            arrayOf(bookId.toString(), chapterId.toString())
        ).use {
            // The primary key lets at most one row match. No row yields null.
            return if (it.moveToFirst()) ComicDownloadTask(bookId, chapterId, it.getInt(0)) else null
        }
    }
}
