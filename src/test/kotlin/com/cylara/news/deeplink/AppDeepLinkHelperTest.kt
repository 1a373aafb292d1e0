package com.cylara.news.deeplink

import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.cylara.news.news.detail.DetailActivity
import com.cylara.news.news.section.SectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An app link the app is opened with routes in the app: a section link to its section page (whose
 * feed holds a breaking post, which the page leaves out), also with a query, a content link to the item.
 */
@RunWith(RobolectricTestRunner::class)
class AppDeepLinkHelperTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun sectionAndContentLinksOpenInTheApp() {
        val home = StartApp.launch("cylaranews://term/local")
        val section = StartApp.fragments(home.supportFragmentManager).single { it is SectionFragment }
        assertEquals("local", section.requireArguments().getString("id"))
        val texts = StartApp.screenTexts(section.requireView())
        assertTrue("Reabren el puente tras las reparaciones" in texts)
        assertFalse("Alerta de tormenta tropical para la costa norte" in texts)

        val tagged = StartApp.launch("cylaranews://term/local?utm_source=push")
        val taggedSection = StartApp.fragments(tagged.supportFragmentManager).single { it is SectionFragment }
        assertEquals("local", taggedSection.requireArguments().getString("id"))

        val started = shadowOf(StartApp.launch("cylaranews://content/1001")).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component?.className)
        assertEquals("1001", started.getStringExtra("contentId"))
    }
}
