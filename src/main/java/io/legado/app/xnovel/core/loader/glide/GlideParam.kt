/*
 * Holds image load options built through a Builder. A placeHolder of 0 means none, and
 * GlideImageLoader then skips the placeholder.
 */
package io.legado.app.xnovel.core.loader.glide

class GlideParam(builder: Builder) {
    val placeHolder: Int = builder.placeHolder

    class Builder {
        var placeHolder: Int = 0

        fun placeHolder(resId: Int): Builder {
            placeHolder = resId
            return this
        }
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
