package io.legado.app.xnovel.work.utils

import io.legado.app.xnovel.work.api.OkApiSwitch

/**
 * No cdn, so a relative key resolves against OkApiSwitch.host.
 */
fun String.getCompleteComicIcon(): String = getCompleteComicIcon(this, "")

/**
 * The full URL of an image [key]: an absolute URL stays as it is, a relative one follows [cdn],
 * or OkApiSwitch.host without one.
 */
fun getCompleteComicIcon(key: String, cdn: String): String {
    if (key.startsWith("http://") || key.startsWith("https://")) return key
    // Both slashes are trimmed, so a cdn of x.com/ and a key of /a.png give x.com/a.png.
    return cdn.ifEmpty { OkApiSwitch.host }.trimEnd('/') + "/" + key.trimStart('/')
}
