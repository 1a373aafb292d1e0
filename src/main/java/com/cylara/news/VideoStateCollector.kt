/*
 * Reacts to video player state emissions by moving the home screen to the watch tab. Only a
 * VideoState whose change is an InactivePostTransition acts; it finds the HomeFragment in the
 * activity's nav host and that fragment's bottom navigation. If watch is already selected, it
 * navigates the inner nav controller to the watch destination; otherwise it selects the watch
 * item.
 */
package com.cylara.news

import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cylara.news.player.state.InactivePostTransition
import com.cylara.news.player.state.VideoPlayerState
import com.cylara.news.player.state.VideoState
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.flow.FlowCollector

class VideoStateCollector<T>(
    private val activity: HomeActivity,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: any emitted value that is not a VideoPlayerState throws
        // ClassCastException.
        val videoPlayerState = value as VideoPlayerState
        if (videoPlayerState is VideoState) {
            val shouldSelectWatchTab =
                videoPlayerState.changed is InactivePostTransition
            if (shouldSelectWatchTab) {
                activity.navHostFragment.childFragmentManager.fragments.find {
                    it is HomeFragment
                }?.let {
                    it.view?.findViewById<BottomNavigationView>(
                        R.id.bottomNavigation,
                    )?.let { view ->
                        if (view.selectedItemId == R.id.tabWatch) {
                            // When watch is already selected, the fragment in
                            // fragmentHomeContainer is cast to NavHostFragment and told to
                            // navigate to tabWatch; the cast throws if that fragment is missing or
                            // of another type.
                            val currentFragment =
                                it.childFragmentManager.findFragmentById(
                                    R.id.fragmentHomeContainer,
                                )
                            (currentFragment as NavHostFragment).navController.navigate(
                                R.id.tabWatch,
                                null,
                                null,
                            )
                        } else {
                            // Setting selectedItemId behaves like tapping the item, so the bottom
                            // navigation's own selection handling performs the switch.
                            view.selectedItemId = R.id.tabWatch
                        }
                    }
                }
            }
        }
    }
}
