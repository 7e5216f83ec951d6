package io.legado.app.xnovel.work.bean

import io.legado.app.xnovel.work.api.resp.NovelBook

/**
 * A book as the dialogs show it.
 */
class ConvertBook(novelBook: NovelBook) {
    /**
     * Taken once, so later changes to the NovelBook's name do not reach it.
     */
    val name: String = novelBook.name
}
