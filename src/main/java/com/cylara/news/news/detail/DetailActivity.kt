/*
 * Shows an article's detail in a bottom sheet that opens with a Material container-transform
 * shared-element transition. onCreate sets the window's enter and return transitions before
 * calling super.onCreate. onPostCreate then reads the article, content id and "isDeepLink" flag
 * from the intent. On first creation it adds a DetailFragment with those values as arguments and
 * expands the sheet after the commit; on a restore it only expands the sheet. Hiding the sheet
 * finishes the activity, and onEnterTransitionEnd sets shared once the enter transition is done.
 */
package com.cylara.news.news.detail

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.core.extensions.ActivityBindingPropertyDelegate
import com.cylara.news.home.databinding.ActivityDetailBinding
import com.cylara.news.model.Article
import com.cylara.news.player.ShareListener
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BindingActivity::class)
class DetailActivity :
    Hilt_DetailActivity<ActivityDetailBinding>(),
    ShareListener {
    /**
     * Becomes true in onEnterTransitionEnd and is never set back to false in this class.
     */
    @JvmField
    var shared = false

    @Inject
    lateinit var analyticDispatcher: AnalyticsDispatcher

    /**
     * Assigned in onPostCreate from the detail_fragment container, so it is null until then; the
     * commit callback reads it with a safe call.
     */
    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private val binding by ActivityBindingPropertyDelegate(this, ActivityDetailBinding::inflate)

    // Closes the screen once the bottom sheet has been dismissed (state 5 = hidden)
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(
                bottomSheet: View,
                newState: Int,
            ) {
                if (newState == 5) {
                    finish()
                }
            }
        }

    override fun getRootView(): View? = binding?.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, or requestFeature throws,
        // so this call comes ahead of super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        // The shared-element transition pairs views by transition name, so the screen that
        // launches this one must give its view the same name.
        findViewById<View>(android.R.id.content)!!.transitionName = "shared_element_container"
        // The callback makes the window background transparent during the transform, allows the
        // shared element to re-enter, and takes the container's shape from Shapeable views.
        val callback = MaterialContainerTransformSharedElementCallback()
        callback.setTransparentWindowBackgroundEnabled(true)
        callback.setSharedElementReenterTransitionEnabled(true)
        callback.setShapeProvider(
            MaterialContainerTransformSharedElementCallback.ShapeableViewShapeProvider())
        setEnterSharedElementCallback(callback)
        window.sharedElementEnterTransition =
            MaterialContainerTransform().apply {
                addTarget(android.R.id.content)
                // A transparent scrim leaves the screen behind undimmed while entering; the return
                // transform keeps the default scrim.
                scrimColor = getColor(android.R.color.transparent)
                duration = 1000L
            }

        window.sharedElementReturnTransition =
            MaterialContainerTransform().apply {
                addTarget(android.R.id.content)
                duration = 1000L
            }
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val isBackFromPlaylist = intent.getBooleanExtra("isDeepLink", false)
        val mediaId = intent.getStringExtra("contentId") ?: ""
        val article: Article? = intent.getParcelableExtra("article")
        // binding is nullable, and !! throws if it is null, so this assumes the view binding
        // already exists by onPostCreate.
        bottomSheetBehavior = BottomSheetBehavior.from(binding!!.detailFragment)
        bottomSheetBehavior!!.addBottomSheetCallback(bottomSheetCallback)

        // On a restore the fragment manager brings back the DetailFragment on its own, so adding
        // one here as well would stack a second copy.
        if (savedInstanceState == null) {
            if (isBackFromPlaylist) {
                analyticDispatcher.previousPage = ""
            }

            supportFragmentManager.commit {
                val fragment = DetailFragment()
                fragment.arguments =
                    bundleOf(
                        "args_article" to article,
                        "contentId" to mediaId,
                        "isDeepLink" to isBackFromPlaylist,
                    )
                add(R.id.detail_fragment, fragment, DetailFragment::class.java.name)
                // runOnCommit expands the sheet only once the fragment has been added.
                runOnCommit {
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        } else {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onEnterTransitionEnd() {
        shared = true
    }
}
