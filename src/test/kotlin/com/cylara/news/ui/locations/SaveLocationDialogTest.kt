package com.cylara.news.ui.locations

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.StubServerRule
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.PreferenceStorageModule
import com.cylara.news.core.utils.WeatherLocationHelper
import com.cylara.news.data.repository.LocationRepository
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.api.WeatherApi
import com.cylara.news.ui.compose.theme.NBCULTheme
import com.cylara.news.viewmodel.LocationViewModel
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveLocationDialogTest {

    @get:Rule val app = StubServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /** A searched place's conditions show in the dialog; "save" makes it a saved location, the one shown. */
    @Test
    fun searchedPlaceIsShownAndSaved() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val config = ConfigUtils(context)
        config.update(JsonParser.parseString(File("stubs/content/config.json").readText()).asJsonObject)
        val prefs = PreferenceStorageModule.provideSharedPreferenceStorage(context)
        val locations = LocationRepository(NbcRoomDatabase.createDatabase(context).locationDao, config, ApiClient(context))
        val model = LocationViewModel(context, locations, WeatherLocationHelper(), WeatherApi(ApiClient(context)), config, prefs)
        val place = runBlocking { (locations.search("Ponce") as ApiResult.Success).value.first() }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            NBCULTheme { SaveLocationDialog(place, model, {}, {}, {}) }
        }
        waitFor { model.conditionsUIState.value is ApiResult.Success }
        val temp = (model.conditionsUIState.value as ApiResult.Success).value.temp
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText(temp).fetchSemanticsNodes().isNotEmpty())

        compose.onNodeWithText("SAVE LOCATION").performClick()
        waitFor { runBlocking { locations.currentLocation.first() }?.placeId == place.placeId }
        assertEquals(Location.TYPE_SAVED, runBlocking { locations.currentLocation.first() }!!.type)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
