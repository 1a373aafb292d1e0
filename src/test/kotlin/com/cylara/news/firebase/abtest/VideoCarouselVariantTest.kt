package com.cylara.news.firebase.abtest

import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.google.firebase.remoteconfig.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J33: the video carousel's A/B variant comes from remote config's XML defaults; the control keeps the News feed's vertical carousel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class VideoCarouselVariantTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun defaultVariantIsTheVerticalControl() {
        val home = StartApp.launch()
        assertEquals("Control", FetchABTest.remoteConfig["videoCarousel"].asString())
        assertTrue(StartApp.screenTexts(StartApp.drawn(home.window.decorView)).contains("Fiestas de la calle San Sebastián"))
    }
}
