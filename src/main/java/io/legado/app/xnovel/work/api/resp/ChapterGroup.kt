/*
 * A named, numbered group of chapters in a book's chapter list.
 */
package io.legado.app.xnovel.work.api.resp

class ChapterGroup {
    var id: Int = 0
    var name: String? = ""
    var list: List<ChapterItem> = emptyList()
}
