/*
 * Tests AdManager: saving and reading the ad list, no ads in the first days or for bad JSON,
 * lookups by position, the position constants, and what a click does for each hrefType. Type 1
 * opens a URL, type 2 navigates to a book page through ARouter, and type 3 shows the share dialog.
 */
package io.legado.app.xnovel.work.manager

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.DegradeService
import io.legado.app.idleUntil
import io.legado.app.xnovel.core.CoreAppConfig
import io.legado.app.xnovel.work.api.resp.*
import io.legado.app.xnovel.work.utils.SPUtil
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    /**
     * Builds an ad whose hrefType and href decide what clickEvent does.
     */
    private fun item(type: Int = 0, href: String = "") = ADItem().apply { hrefType = type; this.href = href }

    /**
     * Saves an AdBean with one AdPositionBean per pair, position first. Repeated positions are
     * kept in the given order.
     */
    private fun save(vararg ads: Pair<Int, List<ADItem>>) = AdManager.save(AdBean().apply {
        adMap = ads.mapTo(ArrayList()) { (at, items) -> AdPositionBean().apply { position = at; list = ArrayList(items) } }
    })

    @Test
    fun saveStoresTheListAndPreloadsTheReadPageImage() {
        // The image is a local file path. Saving must also load it into readAdBitmap, which the
        // test waits for.
        val image = File("stubs/data/1/1/01.png").absolutePath
        save(9 to listOf(ADItem().apply { this.image = image }))
        assertEquals(image, AdManager.get().adMap.single().list.single().image)
        idleUntil { AdManager.readAdBitmap != null }
    }

    @Test
    fun getGivesNoAdsInTheFirstDaysOrForBadJson() {
        save(1 to listOf(item()))
        // With ad_start_day 1 and the install time just recorded, today falls inside the ad-free
        // days, so get returns no ads. Clearing the config lifts that rule.
        CoreAppConfig.configSomeModel = CoreAppConfig.ConfigSomeModel().apply { ad_start_day = 1 }
        assertTrue(AdManager.get().adMap.isEmpty())
        CoreAppConfig.configSomeModel = null
        assertEquals(1, AdManager.get().adMap.size)
        // Stored text that is not valid JSON gives an empty list rather than an exception.
        SPUtil.set_sp_book_ad_list("{bad")
        assertTrue(AdManager.get().adMap.isEmpty())
    }

    @Test
    fun lookupByPositionTakesTheFirstEntryAndRandomSkipsEmptyOnes() {
        // Position 2 appears twice: first with no ads, then with one ad.
        save(2 to emptyList(), 2 to listOf(item(href = "b")))
        // getAdItemList reads only the first entry for a position, so this is empty even though an
        // ad exists.
        assertTrue(AdManager.getAdItemList(2).isEmpty())
        // getRandomAdItem passes over empty lists and finds the ad in the second entry.
        assertEquals("b", AdManager.getRandomAdItem(2)!!.href)
        assertTrue(AdManager.getAdItemList(3).isEmpty())
        // An unknown position gives an empty list and a null ad.
        assertNull(AdManager.getRandomAdItem(3))
    }

    @Test
    fun positionGettersReturnTheirPositions() {
        // Reflection collects each public getter whose name starts with getBOOK_AD_, together with
        // the value it returns.
        val getters = AdManager::class.java.methods.filter { it.name.startsWith("getBOOK_AD_") }.associate { it.name to it.invoke(AdManager) }
        // The Int values together must be exactly 1 to 11. The one String value is left out by
        // filterIsInstance.
        assertEquals((1..11).toSet(), getters.values.filterIsInstance<Int>().toSet())
        assertEquals("AD_CHAPTER_KEY", getters["getBOOK_AD_CHAPTER_PADDING_KEY"])
    }

    /** Gets the navigations ARouter has no route for: the book page is the larger app's. */
    class LostRoutes : DegradeService {
        override fun init(context: Context?) {}

        /**
         * ARouter calls onLost for a path that has no route. Keeping the postcard lets the test
         * read the intended path and extras.
         */
        override fun onLost(context: Context?, postcard: Postcard) {
            lost = postcard
        }

        companion object {
            var lost: Postcard? = null
        }
    }

    @Test
    fun clickActsByType() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // hrefType 1 opens href with an ACTION_VIEW intent.
        AdManager.clickEvent(activity, item(1, "https://example.com/a"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://example.com/a"), listOf(started.action, started.dataString))
        // An empty href starts no activity.
        AdManager.clickEvent(activity, item(1))
        assertNull(shadowOf(activity).nextStartedActivity)

        // Writes LostRoutes into ARouter Warehouse's static provider and route maps, so it becomes
        // the degrade service that receives unknown paths.
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        fun routes(name: String) = warehouse.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<Any, Any>
        val meta = RouteMeta.build(RouteType.PROVIDER, LostRoutes::class.java, "/test/lost", "test", 0, 0)
        routes("providersIndex")[DegradeService::class.java.name] = meta
        routes("routes")["/test/lost"] = meta
        // hrefType 2 treats href as a book id: "42" becomes the Int extra bookId on the book page
        // route.
        AdManager.clickEvent(activity, item(2, "42"))
        assertEquals("/activity/BookIntroduceActivity", LostRoutes.lost!!.path)
        assertEquals(42, LostRoutes.lost!!.extras.getInt("bookId"))

        // hrefType 3 shares defaultNovel, and its name becomes the dialog message.
        AdManager.defaultNovel = NovelBook().apply { name = "Book" }
        // With the application as context, no dialog reaches the activity, as the single-fragment
        // check below confirms.
        AdManager.clickEvent(RuntimeEnvironment.getApplication(), item(3))
        AdManager.clickEvent(activity, item(3))
        // Runs the pending show transaction, so the fragment and its alert dialog exist before the
        // checks.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.fragments.single() is DialogFragment)
        assertEquals("Book", shadowOf(ShadowAlertDialog.getLatestAlertDialog()!!).message)
    }
}
