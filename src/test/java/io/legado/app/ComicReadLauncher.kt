/*
 * Native graphics mode lets Robolectric really draw views into the bitmap. The fixed qualifiers
 * keep the screen at 360x640 dp xxhdpi, so the captures are comparable between runs.
 */
package io.legado.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.ui.activitys.comic.ComicReadActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ApiServer

/**
 * Starts the comic reader against the stand-in API server on stubs/data and writes
 * target/comic-read.png, then taps the mode button and writes target/comic-read-paged.png.
 * Run: mvn -q test -Dtest=ComicReadLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ComicReadLauncher {

    @Test
    fun start() {
        val server = ApiServer(File("stubs/data"))
        // Points API calls at the local server before the activity starts. The host is read when
        // each URL is built.
        OkApiSwitch.host = server.address
        // No index extra is given, so the reader opens at index 0, which is chapter id 1.
        val intent = Intent(RuntimeEnvironment.getApplication(), ComicReadActivity::class.java)
            .putExtra(ComicReadActivity.EXTRA_BOOK_ID, 1)
            .putExtra(ComicReadActivity.EXTRA_CHAPTER_IDS, intArrayOf(1, 2))
        // setup drives the activity through create, start, resume and visible, so the list is laid
        // out before the first capture.
        val activity = Robolectric.buildActivity(ComicReadActivity::class.java, intent).setup().get()
        screenshot(activity.window.decorView, "target/comic-read.png")
        // The click flips the stored read mode, so the second capture shows the other mode.
        activity.findViewById<View>(R.id.btn_read_mode)!!.performClick()
        screenshot(activity.window.decorView, "target/comic-read-paged.png")
        server.stop()
    }

    private fun screenshot(root: View, path: String) {
        val list = root.findViewById<RecyclerView>(R.id.rv_content)!!
        // Waits, within idleUntil's limit, until the list has rows and every attached row's
        // iv_item is VISIBLE.
        idleUntil { list.childCount > 0 && (0 until list.childCount).all { list.getChildAt(it).findViewById<View>(R.id.iv_item)!!.visibility == View.VISIBLE } }
        // The bitmap takes the decor view's laid-out size, so the whole window is drawn.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
