package io.legado.app.xnovel.work.ui.activitys.comic.adapter

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.R
import io.legado.app.idleUntil
import io.legado.app.xnovel.work.manager.*
import io.legado.app.xnovel.work.ui.activitys.comic.ComicContent
import java.io.File
import java.security.InvalidKeyException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComicContentAdapterTest {
    /**
     * A relative path, resolved against the test's working directory.
     */
    private val folder = File("stubs/data/1/1")
    private val image = File(folder, "01.png").readBytes()
    private val adapter = ComicContentAdapter()

    /** A CDN page, 01.png of the folder, or a cached one. */
    private fun page(index: Int, local: Boolean, height: Int = 0, width: Int = 0) =
        ComicContent(1, 1, 2, 0, index, index, local, if (local) "local.png" else "01.png", height, width, "file://" + folder.absolutePath)

    /**
     * Creates the parent folders so that writing the file succeeds, and returns the File.
     */
    private fun cacheFile() = File(ComicDownloadManager.getContentFile(1, 1, "local.png")).apply { parentFile!!.mkdirs() }

    /**
     * Builds a fresh activity with the list as its content, submits the items and returns their
     * row views in adapter order.
     */
    private fun show(vararg items: ComicContent): List<View> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        adapter.submitData(activity.lifecycle, PagingData.from(items.toList()))
        // submitData fills the list asynchronously, so rows may not exist yet without this wait.
        idleUntil { list.childCount == items.size }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    private fun View.main() = findViewById<View>(R.id.layout_main)!!.layoutParams as ConstraintLayout.LayoutParams

    @Test
    fun showsEachPageSizedFromItsRatioInScrollMode() {
        // Written before show so that the local row finds its image on the first load.
        cacheFile().writeBytes(image)
        val rows = show(page(0, false, height = 400, width = 800), page(1, true))
        idleUntil { rows.all { it.shown(R.id.iv_item) } }
        // Height 400 and width 800 give the ratio "h,1:0.5" (400 / 800) with height 0; the local
        // row has no size, so it is expected to get no ratio and WRAP_CONTENT.
        assertEquals(listOf("h,1:0.5", 0), listOf(rows[0].main().dimensionRatio, rows[0].main().height))
        assertEquals(listOf("", WRAP_CONTENT), listOf(rows[1].main().dimensionRatio, rows[1].main().height))
    }

    @Test
    fun showsTheFailureAndReloadsOnTap() {
        // The cached image is written only after the failure is shown, so the first load fails and
        // the reload can succeed.
        val row = show(page(0, true))[0]
        idleUntil { row.shown(R.id.layout_load_fail) }
        cacheFile().writeBytes(image)
        row.findViewById<View>(R.id.tv_reload)!!.performClick()
        // Read right after the tap, before the reload finishes.
        assertEquals(listOf(true, false), listOf(row.shown(R.id.layout_loading), row.shown(R.id.layout_load_fail)))
        idleUntil { row.shown(R.id.iv_item) }
    }

    @Test
    fun pageModeLaysEveryRowOutFullHeight() {
        val row = show(page(0, false, height = 400, width = 800))[0]
        // The mode is set before the adapter is notified, so the notify sees Page mode.
        ComicSPUtil.readMode = ComicReadMode.Page
        adapter.notifyReadModeChanged()
        // The row itself takes the full height, and layout_main loses its ratio.
        idleUntil { row.layoutParams.height == MATCH_PARENT }
        assertEquals(listOf("", MATCH_PARENT), listOf(row.main().dimensionRatio, row.main().height))
    }

    @Test(expected = InvalidKeyException::class)
    fun decryptTakesA16ByteKeyAndRefusesOthers() {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("0123456789abcdef".toByteArray(), "AES"))
        // Data encrypted by the standard AES/ECB/PKCS5Padding cipher with this 16-byte key must
        // decrypt back to the original image bytes.
        assertArrayEquals(image, adapter.decrypt("0123456789abcdef", cipher.doFinal(image)))
        adapter.decrypt("short", image)
    }
}
