package com.cylara.news.news.detail.video

import android.view.ViewGroup
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.news.detail.DetailActivity
import com.nbcuni.telemundostations.puertorico.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tapped video card opens the video page: its title, then the other videos of its sections as recommended. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class VideoDetailTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun videoCardShowsItsTitleAndRecommendedVideos() {
        val home = StartApp.launch()
        StartApp.tapCard(home, "Lluvias fuertes en la zona norte")

        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StartApp.idle()
        val page = StartApp.fragments(detail.supportFragmentManager).single { it is VideoDetailFragment }
        val titles = StartApp.screenTexts(page.requireView()).filter { it in TITLES }
        assertEquals(TITLES, titles)

        // A tapped recommended video plays on the page; the one it replaces goes to the end of the list.
        val list = page.requireView().findViewById<ViewGroup>(R.id.recommendVideos)!!
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> StartApp.screenTexts(row).contains(TITLES[2]) }.performClick()
        StartApp.idle()
        assertEquals(listOf(TITLES[2], TITLES[1], TITLES[0]), StartApp.screenTexts(page.requireView()).filter { it in TITLES })
    }

    private companion object {
        val TITLES = listOf("Lluvias fuertes en la zona norte", "Consejos para la temporada de huracanes", "El pronóstico del fin de semana")
    }
}
