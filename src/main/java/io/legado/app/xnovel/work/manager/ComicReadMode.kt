package io.legado.app.xnovel.work.manager

/**
 * Saved by name in ComicSPUtil, so renaming a constant makes valueOf throw on the stored name.
 */
enum class ComicReadMode {
    /** Pages one under another, each as tall as its image. */
    Scroll,

    /** One page a screen. */
    Page
}
