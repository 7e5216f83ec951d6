/*
 * Describes one chapter-list row. itemType tells group headers (FLEX_ITEM_GROUPTITLE, 1) from
 * chapter rows (FLEX_ITEM_CONTENT, 0, the default).
 */
package io.legado.app.xnovel.work.api.resp

class ChapterItem  {
    var source:Int=1

    var id: Int = 0
    var top_id: Int = 0
    var name: String? = ""
    var url: String? = ""
    var mtime: Long = 0

    var ctime: Int = 0
    var has_content: Int = 0
    var book_id: Int = 0
    var itemType: Int = 0

    var cdn =""

    companion object {
        const val FLEX_ITEM_GROUPTITLE: Int = 1
        const val FLEX_ITEM_CONTENT: Int = 0
    }
}
