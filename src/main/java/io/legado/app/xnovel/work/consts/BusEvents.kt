/*
 * Declares the string keys that senders and receivers on an event bus share, grouped loosely by
 * the comment lines above them. Each key is a compile-time String constant, so code that posts an
 * event and code that observes it agree on the key only when both use the same constant. Every
 * value here is distinct, and new keys should stay distinct from all of them so that one event
 * cannot be taken for another.
 */
package io.legado.app.xnovel.work.consts

/**
 * bus传递的event
 */

//--------appStatus---------
const val SETTING_PIANHAO_SEX_SWITCH: String = "SETTING_PIANHAO_SEX_SWITCH"
const val SETTING_MODE_NIGHT_SWITCH: String = "SETTING_MODE_NIGHT_SWITCH"
const val SETTING_MODE_EYE_PROTECTION_CHANGED: String = "SETTING_MODE_EYE_PROTECTION_CHANGED"
const val USER_SUCCESSFUL_EXCHANGE: String = "USER_SUCCESSFUL_EXCHANGE"
const val USER_SUCCESSFUL_BONUS: String = "USER_SUCCESSFUL_BONUS"
const val NOVEL_BOOK_CACHE_CLEAR: String = "NOVEL_BOOK_CACHE_CLEAR"
const val COMIC_BOOK_CACHE_CLEAR: String = "COMIC_BOOK_CACHE_CLEAR"
const val USER_BIND_PHONE_SUCCESS: String = "USER_BIND_PHONE_SUCCESS"
const val BOOK_DOWNLOAD_START: String = "BOOK_DOWNLOAD_START"
const val COMIC_BOOK_DOWNLOAD_START: String = "COMIC_BOOK_DOWNLOAD_START"
const val COMIC_BOOK_DOWNLOAD_CANCEL: String = "COMIC_BOOK_DOWNLOAD_CANCEL"
const val BOOK_DOWNLOAD_PROGRESS: String = "BOOK_DOWNLOAD_PROGRESS"
/**
 * This key and the next one differ only by the _WITH_UPLOAD suffix, so observers must choose the
 * one they need.
 */
const val EVENT_SHUJIA_REFRESH_ADAPTER_WITH_UPLOAD: String = "EVENT_SHUJIA_REFRESH_ADAPTER_WITH_UPLOAD"
const val EVENT_SHUJIA_REFRESH_ADAPTER: String = "EVENT_SHUJIA_REFRESH_ADAPTER"
const val CIRCLE_POST_COMMENT_INCREASE: String = "CIRCLE_POST_COMMENT_INCREASE"
const val CIRCLE_POST_LIKE_SUCCESS: String = "CIRCLE_POST_LIKE_SUCCESS"
const val CIRCLE_POST_COMMENT_LIKE_SUCCESS: String = "CIRCLE_POST_COMMENT_LIKE_SUCCESS"
const val CIRCLE_POST_REPLY_INCREASE: String = "CIRCLE_POST_REPLY_INCREASE"
/**
 * This key and TOUCH_EVENT_CHAPTER_NEXT form a pair, so a listener handling both directions has to
 * subscribe to each.
 */
const val TOUCH_EVENT_CHAPTER_LAST: String = "TOUCH_EVENT_CHAPTER_LAST"
const val TOUCH_EVENT_CHAPTER_NEXT: String = "TOUCH_EVENT_CHAPTER_NEXT"
const val UI_CHANGE_STATE_BAR_HIDE: String = "UI_CHANGE_STATE_BAR_HIDE"
const val UI_CHANGE_NAV_BAR_HIDE: String = "UI_CHANGE_NAV_BAR_HIDE"
const val UI_READ_ROTATE_ABLE: String = "UI_READ_ROTATE_ABLE"
const val CHANGE_APP_BOOK_TYPE: String = "CHANGE_APP_BOOK_TYPE"
const val RANK_SWITCH_BOY_GIRL: String = "RANK_SWITCH_BOY_GIRL"
const val SIGN_SUCCESS_REFRESH_FL_TAB: String = "SIGN_SUCCESS_REFRESH_FL_TAB"

const val SIGN_SUCCESS_REFRESH_SJ_TAB: String = "SIGN_SUCCESS_REFRESH_SJ_TAB"

const val SIGN_SUCCESS_REFRESH_SJ_HEADER: String = "SIGN_SUCCESS_REFRESH_SJ_HEADER"

const val EVENT_COMMENT_SUCCESS: String = "EVENT_COMMENT_SUCCESS"

/**
 * The join, remove and move-to-group results are separate keys, so a view refreshed by all three
 * must observe all of them.
 */
const val EVENT_SHUJIA_JOIN_SUCCESSFUL: String = "EVENT_SHUJIA_JOIN_SUCCESSFUL"
const val EVENT_SHUJIA_REMOVE_SUCCESSFUL: String = "EVENT_SHUJIA_REMOVE_SUCCESSFUL"
const val EVENT_MOVE_TO_GROUP_SUCCESSFUL: String = "EVENT_MOVE_TO_GROUP_SUCCESSFUL"

const val EXIT_LOGIN_BEFORE: String = "EXIT_LOGIN_BEFORE"
const val SHUDAN_CREATE_WITH_SJ: String = "SHUDAN_CREATE_WITH_SJ"

//----------dialog----------------
const val SHOW_SC_USER_GUIDE: String = "SHOW_SC_USER_GUIDE"

const val MAIN_TAB_SWITCH: String = "MAIN_TAB_SWITCH"

/**
 * Unlike the other keys, this value does not equal its constant name, so code that matches the raw
 * string must use "ADDRESS_SELECT".
 */
const val FL_ADDRESS_SELECT: String = "ADDRESS_SELECT"
