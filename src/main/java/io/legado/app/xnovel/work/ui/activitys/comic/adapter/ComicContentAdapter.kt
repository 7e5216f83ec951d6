/*
 * Binds paged comic page items to image rows and loads each page's image through ComicGlide into
 * the row's ImageView. In Scroll mode a row keeps the page's aspect ratio when it is known; in the
 * other mode every row fills its parent. The adapter caches the read mode, and
 * notifyReadModeChanged refreshes it from ComicSPUtil and rebinds every row. Each ViewHolder keeps
 * the Glide target of its last load, so a rebind can stop a running request and the reload button
 * can restart it. The request listener switches each row between its loading, failed and loaded
 * views.
 */
package io.legado.app.xnovel.work.ui.activitys.comic.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import io.legado.app.databinding.ItemComicContentBinding
import io.legado.app.lib.glide.ComicGlide
import io.legado.app.utils.clickWithTrigger
import io.legado.app.utils.gone
import io.legado.app.utils.invisible
import io.legado.app.utils.visible
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.manager.ComicDownloadManager
import io.legado.app.xnovel.work.manager.ComicReadMode
import io.legado.app.xnovel.work.manager.ComicSPUtil
import io.legado.app.xnovel.work.ui.activitys.comic.ComicContent
import io.legado.app.xnovel.work.utils.getCompleteComicIcon
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class ComicContentAdapter :
    PagingDataAdapter<ComicContent, ComicContentAdapter.ViewHolder>(ComicContentDiffCallback()) {

    /**
     * Stays Scroll until notifyReadModeChanged reads the stored mode; every bind branches on this
     * value.
     */
    private var readMode = ComicReadMode.Scroll

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemComicContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The ratio is height over width: a 1500 by 1000 page gives 1.5. A missing item, or values
        // whose ratio is not above zero, leave ratio null, so no aspect ratio is applied.
        val ratio = runCatching { getItem(position) }.getOrNull()?.run {
            runCatching { contentHeight.toFloat() / contentWidth.toFloat() }.getOrNull()?.takeIf {
                it > 0f
            }
        }
        // A recycled holder may still be loading the previous item's image; clearing a running
        // request keeps that result from landing in this row.
        holder.imageJob?.run {
            if (request?.isRunning == true)
                request?.clear()
        }
        holder.binding.ivItem.setImageBitmap(null)
        holder.binding.root.updateLayoutParams {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = if (readMode == ComicReadMode.Scroll)
                ViewGroup.LayoutParams.WRAP_CONTENT
            else
                ViewGroup.LayoutParams.MATCH_PARENT
        }
        holder.binding.ivItem.scaleType = if (readMode == ComicReadMode.Scroll)
            ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.CENTER_INSIDE
        // In Scroll mode with a ratio, height 0 plus "h,1:ratio" lets ConstraintLayout derive
        // height from width: ratio 1.5 on a 1080 px wide row gives 1620 px. Without a ratio the
        // row wraps its content. In the other mode it fills the parent, and the ratio string is
        // cleared so a ratio from an earlier bind does not carry over.
        holder.binding.layoutMain.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = if (readMode == ComicReadMode.Scroll)
                if (ratio != null)
                    0
                else
                    ViewGroup.LayoutParams.WRAP_CONTENT
            else
                ViewGroup.LayoutParams.MATCH_PARENT
            dimensionRatio = if (readMode == ComicReadMode.Scroll && ratio != null) {
                "h,1:${ratio}"
            } else {
                ""
            }
        }
        // Every bind starts in the loading state; the listener below switches to either the
        // failure view or the image.
        holder.binding.layoutLoading.visible()
        holder.binding.layoutLoadFail.gone()
        holder.binding.ivItem.invisible()

        val item = runCatching { getItem(position) }.getOrNull()
        // Local pages resolve through ComicDownloadManager from book, chapter and content key;
        // other pages build a URL from the content key and cdn. A missing item falls back to an
        // empty string.
        val imageUrl = item?.let {
            if (it.isLocalFile) {
                ComicDownloadManager.getContentFile(it.bookId, it.chapterId, it.contentKey)
            } else {
                getCompleteComicIcon(it.contentKey, it.cdn)
            }
        } ?: ""
        LoggerUtil.out("ComicContentAdapter Content Url = $imageUrl")
        val load = ComicGlide.with(holder.binding.ivItem).load(imageUrl).run {
            if (readMode == ComicReadMode.Scroll) {
                fitCenter()
            } else {
                centerInside()
            }
        }
        // Both callbacks return false, so Glide still performs its own handling of the result. The
        // returned target is stored so later binds and the reload button can reach this request.
        holder.imageJob = load
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.binding.layoutLoading.gone()
                    holder.binding.layoutLoadFail.visible()
                    holder.binding.ivItem.invisible()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.binding.layoutLoading.gone()
                    holder.binding.layoutLoadFail.gone()
                    holder.binding.ivItem.visible()
                    return false
                }
            })
            .into(holder.binding.ivItem)
        // Reload restarts the existing request held in imageJob only when it is not running; it
        // does not build a new request.
        holder.binding.tvReload.clickWithTrigger {
            holder.binding.layoutLoading.visible()
            holder.binding.layoutLoadFail.gone()
            holder.binding.ivItem.invisible()
            holder.imageJob?.run {
                if (request?.isRunning == false)
                    request?.begin()
            }
        }
    }

    /**
     * Uses AES in ECB mode with PKCS5 padding and the key string's bytes as the key. The key's
     * byte length must be a valid AES key size, or init throws. doFinal throws when the padding of
     * the data does not check out.
     */
    fun decrypt(key: String, data: ByteArray): ByteArray {
        val aesKeySpec = SecretKeySpec(key.toByteArray(), "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, aesKeySpec)
        return cipher.doFinal(data)
    }

    /**
     * Every row's layout depends on the mode, so all rows are rebound rather than changed one at a
     * time.
     */
    fun notifyReadModeChanged() {
        readMode = ComicSPUtil.readMode
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemComicContentBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Replaced on each bind; it is null only before the holder's first bind.
         */
        var imageJob: ViewTarget<*, *>? = null
    }
}
