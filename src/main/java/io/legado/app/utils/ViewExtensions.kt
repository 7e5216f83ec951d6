package io.legado.app.utils

import android.os.SystemClock
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * A click listener that ignores taps within [interval] ms of the last one it passed on.
 */
fun View.clickWithTrigger(interval: Long = 600, block: (View) -> Unit) {
    // Kept per listener, so each view has its own interval. Zero means no tap has been passed on
    // yet.
    var lastClick = 0L
    setOnClickListener {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or release taps.
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            block(it)
        }
    }
}
