/*
 * Holds one advertisement entry read by fastjson; JSONField maps the snake_case keys href_type and
 * chapter_num onto camelCase properties.
 */
package io.legado.app.xnovel.work.api.resp

import com.alibaba.fastjson.annotation.JSONField

class ADItem {
    var id: Int = 0

    @JSONField(name = "href_type")
    var hrefType: Int = 0
    var href: String = ""
    var image: String = ""

    @JSONField(name = "chapter_num")
    var chapterNum: Int = 0
    var second: Long = 0
    var content: String = ""
}
