package io.legado.app.xnovel.work.api.resp

/**
 * An item of the shelf grid; itemType picks the grid cell that shows it.
 */
open class SJBean {
    /**
     * Zero for a plain item. SJBeanGroup overrides it with 1.
     */
    open val itemType: Int = 0
}

class SJBeanGroup : SJBean() {
    override val itemType: Int = 1
    var group_name: String = ""
    var comicList: List<SJBean> = emptyList()
    var comicUrls: List<String?> = emptyList()
}
