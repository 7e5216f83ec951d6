/*
 * Keeps the comic reading mode in the comic preferences file, stored by its enum name. Scroll is
 * the default when nothing is stored.
 */
package io.legado.app.xnovel.work.manager

import android.content.Context

import io.legado.app.App

object ComicSPUtil {
    private val sp get() = App.application.getSharedPreferences("comic", Context.MODE_PRIVATE)

    var readMode: ComicReadMode
        get() = ComicReadMode.valueOf(sp.getString("read_mode", null) ?: ComicReadMode.Scroll.name)
        set(value) = sp.edit().putString("read_mode", value.name).apply()
}
