/*
 * Opens the Radar tab and finds the map's full-screen control, then takes the first child of that
 * control's parent as the GPS button and clicks it through its semantics action. Robolectric's
 * activity shadow records the permission request, which must include fine location. Before the
 * denial is delivered, the package manager shadow is told to offer a rationale. The denial is then
 * sent back with the same request code, and the latest dialog must show the rationale's title and
 * text.
 */
package com.cylara.news.ui.locations

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cylara.news.StartApp
import com.cylara.news.StubServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The radar's GPS button asks for location; denying it (once) shows the rationale. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationPermissionTest {

    @get:Rule val app = StubServerRule()

    @Test
    fun deniedPermissionShowsTheRationale() {
        val home = StartApp.launch("cylaranews://tab/weather")
        StartApp.tapText(home.window.decorView, "Radar")
        // The map controls: the GPS button, a divider, the full-screen toggle.
        val fullScreen = StartApp.node(home.window.decorView) {
            it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // The GPS button is found only by position: it must stay the first sibling under the same
        // parent as the full-screen toggle.
        val gps = fullScreen.parent!!.children.first()
        gps.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling lets the click's work run, so that the permission request has been issued before
        // it is read.
        StartApp.idle()
        // This record holds the request code and permissions, which are reused below so that the
        // result answers this exact request.
        val request = shadowOf(home).lastRequestedPermission
        assertTrue(request.requestedPermissions.toList().toString(), Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        // The user denies; the system now offers a rationale.
        shadowOf(home.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        // Every requested permission is denied: the array is sized to the request and filled with
        // PERMISSION_DENIED.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        StartApp.idle()
        // The rationale appears in a dialog, so its texts are read from the latest dialog's
        // window.
        val texts = StartApp.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Use your location", "The forecast and alerts for where you are need your location.")))
    }
}
