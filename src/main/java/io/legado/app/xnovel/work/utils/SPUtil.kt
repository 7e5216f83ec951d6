/*
 * Reads and writes values in the xnovel preferences file: the ad list as a raw JSON string, and
 * the first-install time.
 */
package io.legado.app.xnovel.work.utils

import android.content.Context

import io.legado.app.App

object SPUtil {
    private val sp get() = App.application.getSharedPreferences("xnovel", Context.MODE_PRIVATE)

    fun set_sp_book_ad_list(json: String) = sp.edit().putString("sp_book_ad_list", json).apply()

    fun get_sp_book_ad_list(): String? = sp.getString("sp_book_ad_list", null)

    /**
     * The first call records the install time, and later calls keep it.
     */
    val appLocalSettingBean: AppLocalSettingBean
        get() {
            var time = sp.getLong("first_install_time", 0)
            // 0 marks the time as unset, so the current time is stored once and later reads return
            // it. apply writes to disk in the background.
            if (time == 0L) {
                time = System.currentTimeMillis()
                sp.edit().putLong("first_install_time", time).apply()
            }
            return AppLocalSettingBean(time)
        }

    class AppLocalSettingBean(val firstInstallTime: Long)
}
