/*
 * Embeds a fragment-based player into Compose through a FragmentContainerView kept at a 16:9
 * aspect ratio.
 */
package com.cylara.news.player

import android.view.View
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

/** Shows [playerFragment] inside the composition, added to [fragmentManager] under [tag]. */
@Composable
fun PlayerView(fragmentManager: FragmentManager, hostFragment: Fragment, playerFragment: Fragment, tag: String) {
    // Remembering the id makes recompositions reuse the container id that the transaction targets.
    val containerId = remember { View.generateViewId() }
    AndroidView(
        modifier = Modifier.aspectRatio(16f / 9f),
        factory = { context ->
            FragmentContainerView(context).apply {
                id = containerId
                // The transaction runs only while the host fragment is added, and otherwise the
                // container stays empty. replace removes any fragment already in that container.
                if (hostFragment.isAdded) fragmentManager.beginTransaction().replace(containerId, playerFragment, tag).commit()
            }
        },
    )
}
