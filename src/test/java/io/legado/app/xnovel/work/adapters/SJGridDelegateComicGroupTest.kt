/*
 * Checks how SJGridDelegateComicGroup binds shelf group cells through BaseMultiAdapter. The group
 * name goes to title1. The no_book marker is visible for a group with an empty comicList and
 * invisible otherwise. All four cover views hold a drawable even when there are fewer cover URLs.
 * A recycled cell rebound to another group loses the covers set on it before.
 */
package io.legado.app.xnovel.work.adapters

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import io.legado.app.R
import io.legado.app.idleUntil
import io.legado.app.xnovel.core.adapter.BaseMultiAdapter
import io.legado.app.xnovel.work.api.resp.SJBean
import io.legado.app.xnovel.work.api.resp.SJBeanGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SJGridDelegateComicGroupTest {

    @Test
    fun bindsGroupNameNoBookMarkerAndCovers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        // Each row's view type is its bean's itemType; both rows are SJBeanGroup, which is type 1.
        val adapter = BaseMultiAdapter<SJBean> { it.itemType }
        adapter.addDelegate(SJGridDelegateComicGroup(adapter))
        // The first group has no comics and two cover URLs, one of them null. The second has one
        // comic and no URLs.
        adapter.data.add(SJBeanGroup().apply { group_name = "Empty"; comicUrls = listOf("a.png", null) })
        adapter.data.add(SJBeanGroup().apply { group_name = "Full"; comicList = listOf(SJBean()) })
        list.adapter = adapter
        activity.setContentView(list)
        // Rows appear only after layout passes run on the main looper.
        idleUntil { list.childCount == 2 }

        val empty = list.getChildAt(0)
        assertEquals("Empty", empty.findViewById<TextView>(R.id.title1)!!.text)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.no_book)!!.visibility)
        val pics = listOf(R.id.pic_1, R.id.pic_2, R.id.pic_3, R.id.pic_4).map { empty.findViewById<ImageView>(it)!! }
        // Four views and two URLs: views without a usable URL still get a drawable.
        pics.forEach { assertNotNull(it.drawable) }
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.no_book)!!.visibility)

        // A recycled cell bound to a group without covers drops the covers it showed.
        pics.forEach { it.setImageDrawable(ColorDrawable(Color.RED)) }
        // Binds position 1, the group without cover URLs, into the first row's holder, as
        // recycling would.
        adapter.onBindViewHolder(list.getChildViewHolder(empty) as BaseViewHolder, 1)
        assertTrue(pics.none { it.drawable is ColorDrawable })
    }
}
