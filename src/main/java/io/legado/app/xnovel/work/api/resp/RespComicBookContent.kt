package io.legado.app.xnovel.work.api.resp

/**
 * Answer of the comic content API: the images of one chapter.
 */
class RespComicBookContent {
    /**
     * Defaulted, so a reply without info gives an empty image list rather than null.
     */
    var info: ComicContentInfo = ComicContentInfo()
}

class ComicContentInfo {
    /** The chapter's id. */
    var id: Int = 0

    /** Base URL of the images' keys. */
    var cdn: String = ""
    var content: List<ComicContentItem> = emptyList()
}

class ComicContentItem {
    var content_id: Int = 0
    var content_key: String = ""
    var content_height: Int = 0
    var content_width: Int = 0
}
