/*
 * Tells the paging adapter when two comic pages are the same slot, matched by chapter and page
 * index. It also tells whether a slot's image source changed (id, key, local flag or cdn), so only
 * the changed rows rebind.
 */
package io.legado.app.xnovel.work.ui.activitys.comic.adapter

import androidx.recyclerview.widget.DiffUtil

import io.legado.app.xnovel.work.ui.activitys.comic.ComicContent

class ComicContentDiffCallback : DiffUtil.ItemCallback<ComicContent>() {

    override fun areItemsTheSame(oldItem: ComicContent, newItem: ComicContent): Boolean =
        oldItem.chapterId == newItem.chapterId && oldItem.contentIndex == newItem.contentIndex

    override fun areContentsTheSame(oldItem: ComicContent, newItem: ComicContent): Boolean =
        oldItem.contentId == newItem.contentId && oldItem.contentKey == newItem.contentKey &&
            oldItem.isLocalFile == newItem.isLocalFile && oldItem.cdn == newItem.cdn
}
