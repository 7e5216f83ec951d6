/*
 * Holds the text of a novel chapter, parsed from the content JSON body.
 */
package io.legado.app.xnovel.work.api.resp

class RespBookContent {
    var content: String = ""
}
