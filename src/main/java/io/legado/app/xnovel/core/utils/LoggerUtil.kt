/*
 * Writes debug messages to Logcat under the tag xnovel.
 */
package io.legado.app.xnovel.core.utils

import android.util.Log

object LoggerUtil {

    fun out(msg: String) {
        Log.d("xnovel", msg)
    }
}
