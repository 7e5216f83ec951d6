package io.legado.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import io.legado.app.xnovel.work.api.OkApiSwitch
import io.legado.app.xnovel.work.ui.activitys.comic.ComicReadActivity

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import server.ApiServer

/**
 * Starts the app's comic reader against the stand-in API server on stubs/data, and writes
 * target/comic-read.png (Scroll mode) and, after a tap of the mode button, target/comic-read-paged.png.
 * Run: mvn -q test -Dtest=ComicReadLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class ComicReadLauncher {

    @Test
    fun start() {
        val server = ApiServer(File("stubs/data"))
        OkApiSwitch.host = server.address
        val intent = Intent(RuntimeEnvironment.getApplication(), ComicReadActivity::class.java)
            .putExtra(ComicReadActivity.EXTRA_BOOK_ID, 1)
            .putExtra(ComicReadActivity.EXTRA_CHAPTER_IDS, intArrayOf(1, 2))
        val activity = Robolectric.buildActivity(ComicReadActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)!!
        screenshot(activity.window.decorView, list, "target/comic-read.png")
        activity.findViewById<View>(R.id.btn_read_mode)!!.performClick()
        screenshot(activity.window.decorView, list, "target/comic-read-paged.png")
        server.stop()
    }

    private fun screenshot(root: View, list: RecyclerView, path: String) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val images = (0 until list.childCount).map { list.getChildAt(it).findViewById<ImageView>(R.id.iv_item)!! }
            if (images.isNotEmpty() && images.all { it.visibility == View.VISIBLE }) break
            Thread.sleep(50)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
