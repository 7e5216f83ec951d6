/*
 * Reads the cached page records of one comic chapter from comic_cache_file_info, in page order, as
 * ComicCacheFileInfo objects.
 */
package io.legado.app.data.dao

import android.database.sqlite.SQLiteOpenHelper

import io.legado.app.data.entities.comic.ComicCacheFileInfo

class ComicCacheFileInfoDao(private val helper: SQLiteOpenHelper) {

    fun getContentList(bookId: Int, chapterId: Int): List<ComicCacheFileInfo> {
        helper.readableDatabase.rawQuery(
            "SELECT contentIndex, contentId, contentKey FROM comic_cache_file_info WHERE bookId = ? AND chapterId = ? ORDER BY contentIndex",
            arrayOf(bookId.toString(), chapterId.toString())
        ).use {
            val list = ArrayList<ComicCacheFileInfo>()
            while (it.moveToNext()) {
                // Column positions follow the SELECT list: 0 is contentIndex, 1 is contentId and 2
                // is contentKey. A chapter with no rows yields an empty list.
                list.add(ComicCacheFileInfo(it.getInt(0), it.getInt(1), it.getString(2)))
            }
            return list
        }
    }
}
