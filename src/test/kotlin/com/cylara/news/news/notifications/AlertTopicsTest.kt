/*
 * Opens customize alerts from the discover drawer and reads the Compose screen through its
 * semantics tree instead of views. compose finds the first Compose root under a view. rows pairs
 * each toggleable node with the last text seen before it in depth-first order. waitFor polls until
 * the list, which loads after the screen opens, is filled. Clicking the local news switch twice
 * must first remove "local" from the channel's tags while "breaking" stays, then add "local" back.
 */
package com.cylara.news.news.notifications

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start: drawer → customize alerts lists the topics of res/xml/tags; a switch (un)subscribes the push channel. */
@RunWith(RobolectricTestRunner::class)
class AlertTopicsTest {

    @get:Rule val app = StubServerRule()

    /**
     * Depth first through the view tree; returns the unmerged semantics root of the first view
     * that is a Compose root, or null if there is none.
     */
    private fun compose(v: View): SemanticsNode? = (v as? ViewRootForTest)?.semanticsOwner?.unmergedRootSemanticsNode
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }

    /** Topic title → its switch (the text just before the switch in the list). */
    private fun rows(root: SemanticsNode): Map<String, SemanticsNode> {
        // Insertion order is kept, so the keys come out in screen order, which the title list
        // assert relies on. If two switches follow the same text, the later one replaces the
        // earlier.
        val out = LinkedHashMap<String, SemanticsNode>()
        // Shared across siblings and subtrees, so a switch with no text of its own takes the
        // nearest text before it. A switch seen before any text is keyed by the initial value.
        var text = ""
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.let { text = it.joinToString() }
            if (n.config.getOrNull(SemanticsProperties.ToggleableState) != null) out[text] = n
            n.children.forEach(::walk)
        }
        walk(root)
        return out
    }

    private fun waitFor(condition: () -> Boolean) {
        // At most 100 rounds of idling, stopping as soon as the condition holds; the final assert
        // reports a timeout as a failure.
        repeat(100) { if (condition()) return; StartApp.idle(2) }
        assertTrue(condition())
    }

    @Test
    fun customizeAlertsTogglesChannelTags() {
        val home = StartApp.launch()
        home.requireViewById<View>(R.id.discoverIcon).performClick()
        home.requireViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        StartApp.idle()
        home.requireViewById<View>(R.id.customizeAlerts).performClick()
        StartApp.idle()
        val screen = StartApp.fragments(home.supportFragmentManager).single { it is AlertTagListFragment }.requireView()
        waitFor { rows(compose(screen)!!).isNotEmpty() }
        assertEquals(listOf("Última hora", "Noticias locales", "Clima", "Deportes"), rows(compose(screen)!!).keys.toList())

        // A lambda, so each check reads the channel afresh instead of a value captured before the
        // click.
        val tags = { UAirship.shared().channel.g() }
        // Invokes the switch's OnClick semantics action directly instead of sending touches.
        rows(compose(screen)!!).getValue("Noticias locales").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { "breaking" in tags() && "local" !in tags() }
        // Lets the first toggle settle before the second click is sent.
        StartApp.idle()
        rows(compose(screen)!!).getValue("Noticias locales").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { "local" in tags() }
    }
}
