/*
 * Stores the ad configuration as JSON in SPUtil and reads it back on demand. save() writes a new
 * configuration and then preloads the first chapter-image ad into readAdBitmap through Glide.
 * get() returns an empty AdBean during a configured grace period after first install, and
 * otherwise parses the stored JSON. getAdItemList and getRandomAdItem scan that parsed map by
 * numeric position. clickEvent chooses an action from the item's hrefType, and its sharing branch
 * depends on defaultNovel having been set beforehand.
 */
package io.legado.app.xnovel.work.manager

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

import io.legado.app.App
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.core.utils.ARouterUtil
import io.legado.app.xnovel.work.api.resp.ADItem
import io.legado.app.xnovel.work.api.resp.AdBean
import io.legado.app.xnovel.work.api.resp.NovelBook
import io.legado.app.xnovel.work.bean.ConvertBook
import io.legado.app.xnovel.work.ui.dialogs.DialogUtils
import io.legado.app.xnovel.work.utils.SPUtil

object AdManager {
    /**
     * Null until a preload succeeds, and replaced on each later success. A failed load leaves the
     * previous bitmap in place.
     */
    var readAdBitmap:Bitmap?=null//阅读页广告的图片

    var defaultNovel:NovelBook?=null//分享弹窗使用的默认书籍
    /**
     * 启动页广告
     */
    private const val BOOK_AD_POSITION_QIDONG_VALUE: Int = 1

    /**
     * The position getters expose plain Ints 1 to 11, and these are compared with each adMap
     * entry's position field.
     */
    fun getBOOK_AD_POSITION_QIDONG(): Int {
        return BOOK_AD_POSITION_QIDONG_VALUE
    }

    //书城首页-小说tab
    private const val BOOK_AD_POSITION_SJ_TOP_VALUE: Int = 2

    fun getBOOK_AD_POSITION_SJ_TOP(): Int {
        return BOOK_AD_POSITION_SJ_TOP_VALUE
    }

    /**
     * 精选页面（banner,猜你喜欢上面）
     */
    private const val BOOK_AD_POSITION_JX_BANNER_VALUE: Int = 3

    fun getBOOK_AD_POSITION_JX_BANNER(): Int {
        return BOOK_AD_POSITION_JX_BANNER_VALUE
    }

    /**
     * “猜你喜欢上面”广告
     */
    private const val BOOK_AD_POSITION_JX_LIKE_TOP_VALUE: Int = 4

    fun getBOOK_AD_POSITION_JX_LIKE_TOP(): Int {
        return BOOK_AD_POSITION_JX_LIKE_TOP_VALUE
    }

    /**
     * 男频最多人看，书城首页顶部
     */
    private const val BOOK_AD_POSITION_NANPIN_LOOK_TOP_VALUE: Int = 5

    fun getBOOK_AD_POSITION_NANPIN_LOOK_TOP(): Int {
        return BOOK_AD_POSITION_NANPIN_LOOK_TOP_VALUE
    }

    /**
     * 女频最多人看，书城首页顶部
     */
    private const val BOOK_AD_POSITION_NVPIN_LOOK_TOP_VALUE: Int = 6

    fun getBOOK_AD_POSITION_NVPIN_LOOK_TOP(): Int {
        return BOOK_AD_POSITION_NVPIN_LOOK_TOP_VALUE
    }

    /**
     * 书籍详情，目录下方
     */
    private const val BOOK_AD_POSITION_INFO_MULU_BOTTOM_VALUE: Int = 7

    fun getBOOK_AD_POSITION_INFO_MULU_BOTTOM(): Int {
        return BOOK_AD_POSITION_INFO_MULU_BOTTOM_VALUE
    }

    /**
     * 我的-底部
     */
    private const val BOOK_AD_POSITION_MY_BOTTOM_VALUE: Int = 8

    fun getBOOK_AD_POSITION_MY_BOTTOM(): Int {
        return BOOK_AD_POSITION_MY_BOTTOM_VALUE
    }

    /**
     * 插页广告--图片广告
     */
    private const val BOOK_AD_POSITION_READ_CHAPTER_PADDING_IMAGE_VALUE: Int = 9

    fun getBOOK_AD_POSITION_READ_CHAPTER_PADDING_IMAGE(): Int {
        return BOOK_AD_POSITION_READ_CHAPTER_PADDING_IMAGE_VALUE
    }

    /**
     * 书城首页-漫画tab的广告
     */
    private const val BOOK_AD_POSITION_SJ_COMIC_TOP_VALUE: Int = 10

    fun getBOOK_AD_POSITION_SJ_COMIC_TOP(): Int {
        return BOOK_AD_POSITION_SJ_COMIC_TOP_VALUE
    }

    /**
     * 插页广告---文字广告
     */
    private const val BOOK_AD_POSITION_READ_CHAPTER_PADDING_TEXT_VALUE: Int = 11

    fun getBOOK_AD_POSITION_READ_CHAPTER_PADDING_TEXT(): Int {
        return BOOK_AD_POSITION_READ_CHAPTER_PADDING_TEXT_VALUE
    }

    /**
     * 章节插页广告的key
     */
    private const val BOOK_AD_CHAPTER_PADDING_KEY_VALUE: String="AD_CHAPTER_KEY"

    /**
     * Declared nullable, but it always returns the non-null constant.
     */
    fun getBOOK_AD_CHAPTER_PADDING_KEY(): String? {
        return BOOK_AD_CHAPTER_PADDING_KEY_VALUE
    }

    /**
     *  保存广告列表
     */
    fun save(adBean: AdBean){
        val json = Gson().toJson(adBean)
        // Each save overwrites the whole stored list, so earlier entries are not merged in.
        SPUtil.set_sp_book_ad_list(json)

        //将下载广告放在这里，有更新时进行下载
        getReadAd()

    }

    /**
     * 下载阅读页广告
     */
    private fun getReadAd(){
        // This goes through get(), so while the post-install grace period lasts the list is empty
        // and no image is downloaded.
        val adItemList = getAdItemList(BOOK_AD_POSITION_READ_CHAPTER_PADDING_IMAGE_VALUE)
        if (adItemList.isEmpty())return

        // The application context keeps the load from being tied to an activity's lifecycle.
        Glide.with(App.application)
            .asBitmap()
            .load(adItemList[0].image)
            .timeout(10000)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Only the first item's image is cached here, even when the position lists
                    // several ads.
                    readAdBitmap = resource
                }

                // Nothing is cleared here, so readAdBitmap keeps its reference after Glide
                // releases the target.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     *  获取广告
     */
    fun get(): AdBean {
        //首次安装后，在配置的天数内无广告
        val firstInstallTime = SPUtil.appLocalSettingBean.firstInstallTime
        // With ad_start_day = 3, the window is 3*24*3600*1000 = 259,200,000 ms, so an install two
        // days old gets no ads. A null config or day count falls back to 0, so ads show at once.
        // The 0L fallback keeps this product in Long arithmetic.
        if (System.currentTimeMillis()-firstInstallTime<(CoreAppConfig.configSomeModel?.ad_start_day?:0L)*24*3600*1000){
            return AdBean()
        }

        val bookAdList = SPUtil.get_sp_book_ad_list()
        // A missing or empty stored string yields an empty AdBean rather than null.
        return if (bookAdList.isNullOrEmpty())
            AdBean()
        else{
            // Malformed JSON is caught and also gives an empty AdBean. Note that every caller
            // re-reads and re-parses the stored string on each call.
            try {
                Gson().fromJson(bookAdList,AdBean::class.java)
            }catch (e:Exception){
                AdBean()
            }
        }
    }

    /**
     *  根据位置获取不同的广告列表
     */
     fun getAdItemList(position: Int): ArrayList<ADItem> {
        get().adMap.forEach {
            // Only the first entry with a matching position counts, even if its list is empty.
            if (position == it.position){
                return it.list
            }
        }

        // A new empty list is returned when no position matches.
        return arrayListOf()
    }

    /**
     * 根据位置从列表中随机获取广告item
     */
     fun getRandomAdItem(position: Int): ADItem? {
        get().adMap.forEach {
            if (position == it.position){
                // Unlike getAdItemList, a match with an empty list does not end the scan, so a
                // later entry with the same position can still supply an item.
                if (it.list.size>0){
                    return it.list.random()
                }
            }
        }

        // Null means no entry for this position has any items.
        return null
    }




    /**
     * 点击事件处理
     */
    fun clickEvent(context: Context, adItem: ADItem){
        // Any hrefType other than 1, 2 or 3 does nothing.
        when(adItem.hrefType){
            1 -> {//链接
                // A parse failure, or no activity able to handle the VIEW intent, is swallowed
                // here.
                try {
                    val uri = Uri.parse(adItem.href)
                    val uriString = uri.toString()
                    if (uriString.isNotEmpty()){
                        context.startActivity(Intent(Intent.ACTION_VIEW,uri))
                    }
                }catch (e:Exception){}
            }
            2 -> {//内部书籍链接
                val bundle = Bundle()
                // For this branch href must be a decimal integer string, because toInt() sits
                // outside any try.
                bundle.putInt("bookId",adItem.href.toInt())
                ARouterUtil.startActivity("/activity/BookIntroduceActivity",bundle)
            }

            3 -> { //分享
                var fragmentManager: FragmentManager?=null
                // Only a FragmentActivity context can show the share dialog, so other contexts do
                // nothing.
                if (context is FragmentActivity){
                   fragmentManager = context.supportFragmentManager
                }
                val novel = defaultNovel
                // If defaultNovel was never set, the dialog still opens but receives a null book.
                fragmentManager?.let { DialogUtils.showShareDialog(it,novel?.let { book -> ConvertBook(book) },null ) }
            }
        }
    }
}
