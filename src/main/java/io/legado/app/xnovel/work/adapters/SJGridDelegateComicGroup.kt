/*
 * Renders one shelf group card in a grid. The card shows the group's name and up to four comic
 * covers. The number of cover URLs picks one of five branches. Each branch sets all four picture
 * slots, so every bind reloads each slot of a reused holder.
 */
package io.legado.app.xnovel.work.adapters

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder

import io.legado.app.R
import io.legado.app.xnovel.core.adapter.BaseMultiAdapterDelegate
import io.legado.app.xnovel.core.loader.glide.GlideImageLoader
import io.legado.app.xnovel.core.loader.glide.GlideParam
import io.legado.app.xnovel.core.utils.LoggerUtil
import io.legado.app.xnovel.work.api.resp.SJBean
import io.legado.app.xnovel.work.api.resp.SJBeanGroup
import io.legado.app.xnovel.work.utils.getCompleteComicIcon

/**
 * Delegate for adapter item type 1. convert casts each item to SJBeanGroup, so any other SJBean
 * routed here throws ClassCastException.
 */
class SJGridDelegateComicGroup(adapter: RecyclerView.Adapter<*>) : BaseMultiAdapterDelegate<SJBean>(adapter) {
    override fun getItemType(): Int {
        return 1
    }

    override fun getLayoutId(): Int {
        return R.layout.nv_item_shudjia_grid_group
    }

    override fun convert(helper: BaseViewHolder, tItem: SJBean) {
        val item = tItem as SJBeanGroup
        LoggerUtil.out("size = " + item.comicList.isNotEmpty())
        helper.setText(R.id.title1, item.group_name)
        // The empty marker follows comicList, while the covers below come from comicUrls, so two
        // separate lists drive them.
        helper.setVisible(R.id.no_book, item.comicList.isEmpty())
        val images: List<String?> = item.comicUrls
        val coverParam =
            GlideParam(GlideParam.newBuilder().placeHolder(R.mipmap.glide_default_icon))
        val placeholderParam =
            GlideParam(GlideParam.newBuilder().placeHolder(R.mipmap.glide_default_icon))
        // Branches run from most covers to fewest. With six URLs only the first four are shown.
        // With three URLs, pic_1 to pic_3 get covers and pic_4 gets an empty path with the
        // placeholder parameter.
        if (images.size >= 4) {
            GlideImageLoader.load(images[0]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_1), applyCache = true)
            GlideImageLoader.load(images[0]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_1), coverParam, applyCache = true)
            // A null URL still loads into its slot, using the literal "00" in place of a completed
            // icon path.
            GlideImageLoader.load(images[1]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_2), coverParam, applyCache = true)
            GlideImageLoader.load(images[2]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_3), coverParam, applyCache = true)
            GlideImageLoader.load(images[3]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_4), coverParam, applyCache = true)
        } else if (images.size >= 3) {
            GlideImageLoader.load(images[0]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_1), coverParam, applyCache = true)
            GlideImageLoader.load(images[1]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_2), coverParam, applyCache = true)
            GlideImageLoader.load(images[2]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_3), coverParam, applyCache = true)
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_4), placeholderParam, applyCache = false)
        } else if (images.size >= 2) {
            GlideImageLoader.load(images[0]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_1), coverParam, applyCache = true)
            GlideImageLoader.load(images[1]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_2), coverParam, applyCache = true)
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_3), placeholderParam)
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_4), placeholderParam)
        } else if (images.isNotEmpty()) {
            // With one cover, only pic_1 gets an image and the other three slots are reset with
            // the placeholder parameter.
            GlideImageLoader.load(images[0]?.getCompleteComicIcon() ?: "00", helper.getView<ImageView>(R.id.pic_1), coverParam, applyCache = true)
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_2), placeholderParam)
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_3), placeholderParam)
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_4), placeholderParam)
        } else {
            // No URLs at all: all four slots get an empty path with the placeholder parameter.
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_1), placeholderParam)
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_2), placeholderParam)
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_3), placeholderParam)
            GlideImageLoader.load("", helper.getView<ImageView>(R.id.pic_4), placeholderParam)
        }
    }
}
