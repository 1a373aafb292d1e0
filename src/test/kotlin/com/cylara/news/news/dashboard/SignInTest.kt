package com.cylara.news.news.dashboard

import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.cylara.identity.android.activity.IdentityActivity
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.google.gson.JsonParser
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J14: from the Account tab, signing in with an e-mail address shows that user's account page. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun signInShowsAccountPage() {
        val config = app.server.content().config
        config.getAsJsonObject("configurations").getAsJsonArray("tabBarItems")
            .add(JsonParser.parseString("""{"title": "Cuenta", "url": "cylaranews://tab/account"}"""))
        app.server.content().setConfig(config)
        val home = StartApp.launch("cylaranews://tab/account")
        StartApp.tapText(home.window.decorView, "INICIA SESIÓN O CREA UNA CUENTA")

        val started = shadowOf(home).nextStartedActivity
        val signIn = Robolectric.buildActivity(IdentityActivity::class.java, started).setup().get()
        StartApp.idle()
        val field = StartApp.node(signIn.window.decorView) { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("ana@example.com"))
        StartApp.tapText(signIn.window.decorView, "Continuar")
        StartApp.tapText(signIn.window.decorView, "Explorar")

        assertEquals(true, signIn.isFinishing)
        val userId = UUID.nameUUIDFromBytes("ana@example.com".toByteArray()).toString()
        val page = StartApp.views(home.window.decorView).filterIsInstance<WebView>().single { it.isShown }
        assertEquals(app.server.baseUrl().trimEnd('/') + "/account/" + userId, shadowOf(page).lastLoadedUrl)
    }
}
