package com.cylara.news.news.dashboard

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cylara.identity.android.activity.IdentityActivity
import com.cylara.news.StartApp
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** J14: from the Account tab, signing in with an e-mail address shows that user's account page. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The first Compose node on screen that [match] accepts. */
    private fun node(root: View, match: (SemanticsNode) -> Boolean): SemanticsNode {
        fun find(n: SemanticsNode): SemanticsNode? = if (match(n)) n else n.children.firstNotNullOfOrNull(::find)
        return views(root).filterIsInstance<ViewRootForTest>().firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun tap(root: View, text: String) {
        var n: SemanticsNode? = node(root) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (n!!.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n.config[SemanticsActions.OnClick].action!!.invoke()
        StartApp.idle()
    }

    @Test
    fun signInShowsAccountPage() {
        val server = StubServer.start(File("stubs/content"))
        System.setProperty("config_base_url", server.baseUrl())
        try {
            val config = server.content().config
            config.getAsJsonObject("configurations").getAsJsonArray("tabBarItems")
                .add(JsonParser.parseString("""{"title": "Cuenta", "url": "cylaranews://tab/account"}"""))
            server.content().setConfig(config)
            PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
                .edit().putBoolean("pref_onboarding", true).commit()
            val home = StartApp.launch("cylaranews://tab/account")
            tap(home.window.decorView, "INICIA SESIÓN O CREA UNA CUENTA")

            val started = shadowOf(home).nextStartedActivity
            val signIn = Robolectric.buildActivity(IdentityActivity::class.java, started).setup().get()
            StartApp.idle()
            val field = node(signIn.window.decorView) { it.config.getOrNull(SemanticsActions.SetText) != null }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("ana@example.com"))
            tap(signIn.window.decorView, "Continuar")
            tap(signIn.window.decorView, "Explorar")

            assertEquals(true, signIn.isFinishing)
            val userId = UUID.nameUUIDFromBytes("ana@example.com".toByteArray()).toString()
            val page = views(home.window.decorView).filterIsInstance<WebView>().single { it.isShown }
            assertEquals(server.baseUrl().trimEnd('/') + "/account/" + userId, shadowOf(page).lastLoadedUrl)
        } finally {
            server.stop()
            System.clearProperty("config_base_url")
        }
    }
}
