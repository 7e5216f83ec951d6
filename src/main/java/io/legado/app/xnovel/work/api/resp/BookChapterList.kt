/*
 * Holds a book's chapter list, made of groups, plus its source and cdn fields.
 */
package io.legado.app.xnovel.work.api.resp

class BookChapterList {
    var book_id: Int = 0
    var use_rules: Boolean = false
    var list: List<ChapterGroup> = emptyList()
    var source_host: String = ""
    var cdn =""

    /**
     * Flattens the groups in order: each group adds a header item carrying only its id, name and
     * FLEX_ITEM_GROUPTITLE, then its chapters. Groups of 2 and 3 chapters give 7 items; no groups
     * give an empty list.
     */
    fun convertList(): List<ChapterItem> {
        val result: MutableList<ChapterItem> = ArrayList()
        for (chapterGroup in list) {
            val group = ChapterItem()
            group.id = chapterGroup.id
            group.name = chapterGroup.name
            group.itemType = ChapterItem.FLEX_ITEM_GROUPTITLE
            result.add(group)
            result.addAll(chapterGroup.list)
        }
        return result
    }
}
