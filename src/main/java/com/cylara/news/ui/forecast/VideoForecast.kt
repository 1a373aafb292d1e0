/*
 * Shows the video forecast card and keeps its embedded player fragment in sync with the weather
 * screen. VideoForecastWithFlags only forwards its arguments to VideoForecast. VideoForecast
 * shares one isPlaying state with WeatherVideoCard, which uses it as the player's visibility flag.
 * It calls removePlayerFragment on every share event, on every weather state emission, and when
 * the card leaves composition. removePlayerFragment pauses and removes the player fragment found
 * by its tag, resets isPlaying and clears the player view model's live data.
 */
package com.cylara.news.ui.forecast

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import com.cylara.news.player.PlayerFragment
import com.cylara.news.player.PlayerFragmentViewModel
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.weather.video.VideoUiModel
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.nbcuni.telemundostations.puertorico.R
import unnamed.OtUtils
import unnamed.WeatherVideoCard

@Composable
fun VideoForecastWithFlags(
    fragment: Fragment,
    modifier: Modifier,
    videoUiModel: VideoUiModel,
    weatherViewModel: ComposeWeatherViewModel
) {
    VideoForecast(
        modifier = modifier,
        fragment = fragment,
        videoUiModel = videoUiModel,
        viewModel = weatherViewModel
    )
}

@Composable
fun VideoForecast(
    fragment: Fragment,
    videoUiModel: VideoUiModel,
    modifier: Modifier,
    viewModel: ComposeWeatherViewModel
) {
    // The view model is scoped to the host fragment, so recompositions and WeatherVideoCard all
    // get the same instance.
    val playerViewModel = hiltViewModel<PlayerFragmentViewModel>(fragment)
    val fragmentManager = fragment.childFragmentManager
    val isPlaying = remember { mutableStateOf(false) }

    // This is keyed on the LiveData object, so it runs only when that instance changes. It reads
    // the value once and does not observe later changes.
    LaunchedEffect(playerViewModel.liveData) {
        if (playerViewModel.liveData.value == null) {
            isPlaying.value = false
        }
    }

    // Each share event tears the player down, so playback does not go on behind the share flow.
    LaunchedEffect(viewModel.shareEvents) {
        viewModel.shareEvents.collect {
            removePlayerFragment(fragmentManager, playerViewModel, isPlaying)
        }
    }
    // Each weather state emission also removes the player, so a new state never keeps showing the
    // old video.
    LaunchedEffect(viewModel.weatherState) {
        viewModel.weatherState.collect {
            removePlayerFragment(fragmentManager, playerViewModel, isPlaying)
        }
    }
    // Because the key is Unit, onDispose runs only when the card leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose { removePlayerFragment(fragmentManager, playerViewModel, isPlaying) }
    }
    val descriptionS1 = stringResource(R.string.play)
    val descriptionS2 = stringResource(R.string.button)
    val combineLabels = OtUtils.combineLabels(descriptionS1, descriptionS2)

    BasicCard(
        modifier = modifier,
        title = { Text(text = stringResource(R.string.video_forecast)) },
        hasIconAlwaysVisible = true
    ) {
        WeatherVideoCard(
            videoUiModel = videoUiModel,
            testTag = combineLabels,
            playerFragmentViewModel = playerViewModel,
            fragmentManager = fragmentManager,
            hostFragment = fragment,
            playerVisibleState = isPlaying
        )(this)
    }
}

fun removePlayerFragment(
    fragmentManager: FragmentManager,
    playerViewModel: PlayerFragmentViewModel,
    isPlaying: MutableState<Boolean>
) {
    // If no fragment has this tag, or it is not a PlayerFragment, the cast yields null and nothing
    // below runs, so isPlaying is left unchanged.
    val fragment =
        fragmentManager.findFragmentByTag("weather_player") as? PlayerFragment
    fragment?.let {
        it.pausePlayback()
        val trx = fragmentManager.beginTransaction()
        trx.remove(it)
        // commitAllowingStateLoss() is asynchronous, so the fragment is detached on a later
        // main-thread pass, after isPlaying is already false.
        trx.commitAllowingStateLoss()
        isPlaying.value = false
        // Setting the value to null is the same condition the LaunchedEffect above checks when it
        // resets isPlaying.
        playerViewModel.liveData.value = null // Explicitly clear LiveData
    }
}
