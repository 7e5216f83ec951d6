/*
 * Opens the SQLite file legado.db at schema version 1 and gives one DAO per comic table. Each DAO
 * reads through this helper, which creates both tables the first time the file is opened.
 */
package io.legado.app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import io.legado.app.data.dao.ComicCacheFileInfoDao
import io.legado.app.data.dao.ComicDownloadTaskDao

/** The app's database, made in App.onCreate. */
lateinit var appDb: AppDatabase

class AppDatabase(context: Context) : SQLiteOpenHelper(context, "legado.db", null, 1) {
    val comicDownloadTaskDao = ComicDownloadTaskDao(this)
    val comicCacheFileInfoDao = ComicCacheFileInfoDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        // The composite primary key allows one download row per chapter of a book.
        // comic_cache_file_info has no key, so its rows are found by book and chapter.
        db.execSQL("CREATE TABLE comic_download_task (bookId INTEGER NOT NULL, chapterId INTEGER NOT NULL, status INTEGER NOT NULL, PRIMARY KEY (bookId, chapterId))")
        db.execSQL("CREATE TABLE comic_cache_file_info (bookId INTEGER NOT NULL, chapterId INTEGER NOT NULL, contentIndex INTEGER NOT NULL, contentId INTEGER NOT NULL, contentKey TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
