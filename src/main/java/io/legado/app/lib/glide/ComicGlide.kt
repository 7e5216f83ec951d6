/*
 * Gives a Glide request manager tied to the given view's lifecycle.
 */
package io.legado.app.lib.glide

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object ComicGlide {

    fun with(view: View): RequestManager = Glide.with(view)
}
