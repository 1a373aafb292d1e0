/*
 * Taps a gallery card on home and builds whichever activity class the started intent names, then
 * checks the pager has three pages and the counter reads "1 / 3". A fake drag leftward by 80% of
 * the pager's width must move it to page 1, and once idle the counter must read "2 / 3".
 */
package com.cylara.news.gallery

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tapped gallery card shows its images with the page count; a swipe moves to the next. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class GalleryTest {

    @get:Rule val app = StubServerRule()
    @Test
    fun galleryCardShowsImagesWithPageCountAndSwipes() {
        val home = StartApp.launch()
        StartApp.tapCard(home, "Fotos: la tormenta de la noche")

        val intent = shadowOf(home).nextStartedActivity
        // The class is loaded from the intent's component name, so the test builds whatever
        // activity the card opened.
        val gallery = Robolectric.buildActivity(intent.component!!.className.let { Class.forName(it) as Class<android.app.Activity> }, intent).setup().get()
        StartApp.idle()
        val count = gallery.findViewById<TextView>(R.id.textPageCount)!!
        val pager = gallery.findViewById<ViewPager2>(R.id.galleryViewPager)!!
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals("1 / 3", count.text.toString())
        pager.beginFakeDrag()
        // A negative offset drags the content left, which pages forward; 0.8 of the width is well
        // past half a page.
        pager.fakeDragBy(-pager.width * 0.8f)
        pager.endFakeDrag()
        StartApp.idle(10)
        assertEquals(1, pager.currentItem)
        assertEquals("2 / 3", count.text.toString())
    }
}
