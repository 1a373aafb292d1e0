package com.cylara.news.news.live

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.config.ConfigUtils
import com.cylara.news.network.api.ApiClient
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** J12: the Watch tab's page comes from the server's VIDEO posts: the live stream and the schedule. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchViewModelTest {
    private val server = StubServer.start(File("stubs/content"))

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun watchPageHasLiveStreamAndSchedule() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val vm = WatchViewModel(ConfigUtils(app), ApiClient(app))

        vm.getWatchPage()
        repeat(100) {
            if (vm.watchDataLiveData.value != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val page = vm.watchDataLiveData.value!!
        assertEquals("Noticias en vivo", page.live?.title)
        assertTrue(page.live?.asset?.url!!.startsWith(server.baseUrl()))
        assertEquals(listOf("Lluvias fuertes en la zona norte", "Noticiero de la mañana"), page.guide?.map { it.title })
        assertEquals("Lluvias fuertes en la zona norte", vm.defaultFastGuideItemModel?.title)
    }
}
