package com.cylara.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.core.auth.AuthRepository
import com.cylara.news.player.repository.VideoProcessorRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * State of the home shell that outlives the activity's views: which tab is asked for, the shared
 * video player's state, widget clicks and the account dashboard's result.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext context: Context,
    videoProcessorRepository: VideoProcessorRepository,
    private val authRepository: AuthRepository,
) : ViewModel(), DefaultLifecycleObserver {

    val tabState = TabState()

    val widgetHandler = WidgetHandler(tabState)

    val navigationHelper = NavigationHelper()

    val workManager: WorkManager = WorkManager.getInstance(context)

    /** The shared player's state; HomeActivity switches to the Watch tab after a PiP transition. */
    val videoPlayerState = videoProcessorRepository.videoStateFlow.filterNotNull()

    /** A result from the account dashboard refreshes the signed-in state. */
    val dashboardObserver = ActivityResultCallback<ActivityResult> {
        viewModelScope.launch { authRepository.refreshSession() }
    }

    /** The tab the user or an intent asked for, and whether the user stands at a tab's root. */
    class TabState {
        var requestedTabWatch: Boolean = false
        var requestedTabWeather: Boolean = false
        var isInAppAreaRoot: Boolean = true
    }

    /** A click on the weather widget opens the Weather tab. */
    class WidgetHandler(private val tabState: TabState) {
        fun handleWidgetIntent(intent: Intent, analyticsManager: AnalyticsManager) {
            tabState.requestedTabWeather = true
        }
    }

    /** Registers the launcher of the account dashboard for as long as the activity lives. */
    class NavigationHelper {
        var dashboardLauncher: ActivityResultLauncher<Intent>? = null
            private set

        fun register(activity: Activity, observer: ActivityResultCallback<ActivityResult>) {
            dashboardLauncher?.unregister()
            dashboardLauncher = (activity as ComponentActivity).activityResultRegistry
                .register(DASHBOARD_KEY, ActivityResultContracts.StartActivityForResult(), observer)
        }

        fun onDestroy() {
            dashboardLauncher?.unregister()
            dashboardLauncher = null
        }
    }

    private companion object {
        const val DASHBOARD_KEY = "home_dashboard"
    }
}
