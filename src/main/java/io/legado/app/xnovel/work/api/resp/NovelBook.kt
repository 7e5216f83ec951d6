/*
 * Holds a novel's id and name. ConvertBook takes the name for dialogs.
 */
package io.legado.app.xnovel.work.api.resp

class NovelBook {
    var id: Int = 0
    var name: String = ""
}
