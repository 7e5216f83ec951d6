/*
 * Checks that BookChapterList.convertList flattens groups into rows. Each group's title row, with
 * itemType 1 and the group's id and name, comes before its chapter rows, which have itemType 0.
 */
package io.legado.app.xnovel.work.api

import io.legado.app.xnovel.work.api.resp.*
import org.junit.Assert.assertEquals
import org.junit.Test

class BookChapterListTest {

    @Test
    fun convertListPutsEachGroupsTitleRowBeforeItsChapters() {
        val list = BookChapterList()
        list.list = (1..2).map { g ->
            ChapterGroup().apply {
                id = g
                name = "group $g"
                // Chapter ids are g*10+c, so group 2 chapter 3 is 23 and the expected order reads
                // plainly.
                this.list = (1..3).map { c -> ChapterItem().apply { id = g * 10 + c } }
            }
        }
        val rows = list.convertList()
        assertEquals(listOf(1, 11, 12, 13, 2, 21, 22, 23), rows.map { it.id })
        assertEquals(listOf(1, 0, 0, 0, 1, 0, 0, 0), rows.map { it.itemType })
        assertEquals("group 2", rows[4].name)
    }
}
