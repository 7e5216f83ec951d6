/*
 * Binds the comic page item layout. inflate builds the root, attaches it only when asked, and
 * looks up the image, loading, failure, main and reload views once, so callers reach them as
 * fields.
 */
package io.legado.app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import io.legado.app.R

/**
 * View binding of res/layout/item_comic_content.xml, as the generator writes it.
 */
class ItemComicContentBinding private constructor(
    val root: ConstraintLayout,
    val ivItem: ImageView,
    val layoutLoadFail: FrameLayout,
    val layoutLoading: ProgressBar,
    val layoutMain: FrameLayout,
    val tvReload: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemComicContentBinding {
            // Inflating with attachToParent false returns the layout's own root, which the cast
            // relies on. Attaching is then done by hand below, and a null parent skips it.
            val root = inflater.inflate(R.layout.item_comic_content, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            return ItemComicContentBinding(
                root,
                root.findViewById(R.id.iv_item)!!,
                root.findViewById(R.id.layout_load_fail)!!,
                root.findViewById(R.id.layout_loading)!!,
                root.findViewById(R.id.layout_main)!!,
                root.findViewById(R.id.tv_reload)!!
            )
        }
    }
}
