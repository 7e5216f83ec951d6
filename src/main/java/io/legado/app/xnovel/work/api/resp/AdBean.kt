package io.legado.app.xnovel.work.api.resp

class AdBean {
    /**
     * Positions may repeat. The list lookup by position takes the first match.
     */
    var adMap: ArrayList<AdPositionBean> = arrayListOf()
}

/**
 * The ads of one place in the app; see AdManager's positions.
 */
class AdPositionBean {
    var position: Int = 0
    var list: ArrayList<ADItem> = arrayListOf()
}
