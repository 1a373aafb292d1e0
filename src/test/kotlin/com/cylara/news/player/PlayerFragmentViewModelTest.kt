package com.cylara.news.player

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.comscore.ComScoreManager
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.auth.AuthRepository
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.deeplink.ShareManager
import com.cylara.news.network.model.Asset
import com.cylara.news.network.model.Video
import com.cylara.news.player.repository.VideoProcessorRepository
import com.cylara.news.player.state.VideoState
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15: loading a video prepares the shared player and hands its state to the player screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerFragmentViewModelTest {

    @Test
    fun loadVideoPublishesVideoStateForTheSharedPlayer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val config = ConfigUtils(app)
        val repository = VideoProcessorRepository(app, config)
        val auth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, _, _ -> null } as AuthRepository
        val dispatcher = AnalyticsDispatcher()
        val vm = PlayerFragmentViewModel(
            app, SavedStateHandle(), Room.inMemoryDatabaseBuilder(app, NbcRoomDatabase::class.java).build(),
            repository, ComScoreManager(), AnalyticsManager(dispatcher), dispatcher, auth, ShareManager(), config,
        )
        vm.playerConfig = PlayerConfig(disableAnalytics = true)
        val video = Video().apply {
            id = "7"
            title = "Live"
            asset = Asset(url = "http://127.0.0.1:9/live.m3u8")
        }

        vm.loadVideo(video)
        repeat(50) {
            if (repository.videoStateFlow.value is VideoState) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val state = repository.videoStateFlow.value as VideoState
        assertSame(VideoProcessorRepository.sharedPlayer, state.playerWrapper.player)
        assertEquals(0.9f, state.volume)
        assertEquals(video.asset?.url, repository.currentSmil?.video?.src)
        assertEquals(VideoProcessorRepository.FW_NETWORK_ID, vm.adConfig.fwConfig.networkId)
    }
}
