package io.legado.app.xnovel.core.loader.glide

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

object GlideImageLoader {

    /**
     * An empty url loads nothing, so the view shows the placeholder. Without [applyCache] the
     * image is neither read from nor kept in Glide's memory and disk caches.
     */
    fun load(url: String, imageView: ImageView, param: GlideParam? = null, applyCache: Boolean = true) {
        var request = Glide.with(imageView).load(url.ifEmpty { null })
        // Zero is no resource id, so zero means no placeholder.
        if (param != null && param.placeHolder != 0) {
            // Handed over as a drawable: Glide decodes resource ids through AppCompat, which the
            // app does not use.
            request = request.placeholder(imageView.context.getDrawable(param.placeHolder))
        }
        if (!applyCache) {
            // Both caches are turned off, because skipping only the memory cache would still read
            // the disk copy.
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        request.into(imageView)
    }
}
