package com.cylara.news.news.dashboard

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.cylara.identity.android.activity.IdentityActivity
import com.cylara.identity.android.integration.IdentityResult
import com.cylara.news.HomeActivity
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import com.google.gson.JsonParser
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the Account tab, an e-mail the identity server has no account for stays signed out with
 * the sign-in screen's message; an account's e-mail signs in and the dashboard shows that user's
 * account page, with the e-mail; signing out brings the signed-out view back. The signed-in dashboard
 * has no sign-out control (AuthRepository.launchDashboard, which opens the identity SDK's profile page
 * with its sign-out, has no caller), so the test signs out through the dashboard's view model.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule val app = StubServerRule()

    private val signInButton = "INICIA SESIÓN O CREA UNA CUENTA"

    @Test
    fun signInShowsAccountPageAndSignsOut() {
        val config = app.server.content().config
        config.getAsJsonObject("configurations").getAsJsonArray("tabBarItems")
            .add(JsonParser.parseString("""{"title": "Cuenta", "url": "cylaranews://tab/account"}"""))
        app.server.content().setConfig(config)
        val home = StartApp.launch("cylaranews://tab/account")

        val unknown = signIn(home, "nadie@example.com")
        assertTrue("No hay ninguna cuenta con este correo electrónico" in StartApp.screenTexts(unknown.window.decorView))
        StartApp.tapText(unknown.window.decorView, "Cerrar")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknown).resultCode)
        assertEquals(IdentityResult.Unauthenticated, shadowOf(unknown).resultIntent.getParcelableExtra<IdentityResult>("IDENTITY_RESULT"))
        assertTrue(signInButton in StartApp.screenTexts(home.window.decorView))

        val signIn = signIn(home, "ana@example.com")
        StartApp.tapText(signIn.window.decorView, "Explorar")
        assertEquals(true, signIn.isFinishing)
        val page = StartApp.views(home.window.decorView).filterIsInstance<WebView>().single { it.isShown }
        // The page's holder gets the height left below the header.
        assertTrue((page.parent as View).height > 0)
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url.startsWith(app.server.baseUrl().trimEnd('/') + "/account/"))
        assertTrue("<p>ana@example.com</p>" in URL(url).readText())

        ViewModelProvider(home)[DashboardComposeViewModel::class.java].signOut()
        StartApp.idle()
        assertTrue(signInButton in StartApp.screenTexts(home.window.decorView))
        assertTrue(StartApp.views(home.window.decorView).none { it is WebView && it.isShown })
    }

    /** Taps the dashboard's sign-in and enters [email] on the identity screen it opens. */
    private fun signIn(home: HomeActivity, email: String): IdentityActivity {
        StartApp.tapText(home.window.decorView, signInButton)
        return enterEmail(shadowOf(home).nextStartedActivity, email)
    }
}

/** Opens the identity screen that [started] asks for and continues with [email] on it. */
internal fun enterEmail(started: Intent, email: String): IdentityActivity {
    val signIn = Robolectric.buildActivity(IdentityActivity::class.java, started).setup().get()
    StartApp.idle()
    val field = StartApp.node(signIn.window.decorView) { it.config.getOrNull(SemanticsActions.SetText) != null }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(email))
    StartApp.tapText(signIn.window.decorView, "Continuar")
    return signIn
}
