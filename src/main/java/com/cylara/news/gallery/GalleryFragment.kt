/*
 * Shows a gallery's images in a swipeable pager with a page counter, dot indicator, share button
 * and close button, and reports page views and swipes to analytics. The gallery either arrives
 * whole in the fragment arguments or, when an id is given, is fetched through the article view
 * model and handed to detailObserver, which then runs the same setupGallery path. selectedPosition
 * carries the start page from the arguments or saved state into setupGallery, while
 * previousPosition lets the page-change callback tell the swipe direction. Page views are tracked
 * in onResume for argument galleries and in the observer for loaded ones, and dispatcher tracking
 * stops on pause.
 */
package com.cylara.news.gallery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.home.databinding.FragmentGalleryBinding
import com.cylara.news.network.model.Gallery
import com.cylara.news.network.model.Post
import com.cylara.news.news.detail.ArticleDetailViewModel
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(com.cylara.news.NbcFragment::class)
class GalleryFragment :
    Hilt_GalleryFragment<FragmentGalleryBinding>(FragmentGalleryBinding::inflate) {

    companion object {
        /**
         * Key for the pager position written in onSaveInstanceState and read back in
         * onViewCreated.
         */
        private const val SAVED_STATE_CURRENT_POS = "saved_state_current_position"
    }

    private var gallery: Gallery? = null
    private var selectedPosition: Int = 0
    private var section: String? = null
    /**
     * Null until the first page selection, so the first onPageSelected call records no swipe and
     * only sets a starting point.
     */
    private var previousPosition: Int? = null

    private val galleryViewModel: GalleryViewModel by activityViewModels()
    private val articleViewModel: ArticleDetailViewModel by viewModels()
    private var networkObjectId = ""
    private var title = ""
    private var skipAnalytics: Boolean = false

    @Inject
    lateinit var analyticDispatcher: AnalyticsDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The other arguments are read only when no id is given; the gallery argument is then
        // required, and a missing one throws through the !! assertion.
        arguments?.run {
            networkObjectId = getString("args_network_object_id") ?: ""
            if (networkObjectId.isEmpty()) {
                title = getString("args_title") ?: ""
                gallery = getParcelable<Gallery>("args_gallery")!!
                selectedPosition = getInt("args_selected_position")
                section = getString("args_section")
            }
        }
    }


    override fun onPause() {
        super.onPause()
        analyticDispatcher.stopTracking()
    }

    override fun onResume() {
        super.onResume()

        // For galleries loaded by id, gallery is still null here until the observer fires, so
        // nothing is tracked; the observer tracks instead if the fragment is resumed by then.
        if (!skipAnalytics) {
            gallery?.let { currentGallery ->
                analyticsManager.trackPageView(
                    title = title,
                    post = currentGallery,
                    section = section
                )

                analyticDispatcher.startTracking(currentGallery)
                analyticDispatcher.dispatch {
                    currentGallery
                }
            }
        }

        // Reset on every resume so that a skip covers a single resume only.
        skipAnalytics = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the pager's current item rather than selectedPosition, because the user may have
        // swiped since the fragment was created.
        outState.putInt(SAVED_STATE_CURRENT_POS, binding.galleryViewPager.currentItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved position overrides the argument position, and it must be read before
        // setupGallery applies it.
        savedInstanceState?.run {
            selectedPosition = getInt(SAVED_STATE_CURRENT_POS)
        }

        // Galleries opened by id are loaded first, others come fully in the arguments
        if (networkObjectId.isNotEmpty()) {
            articleViewModel.articleDetail.observe(viewLifecycleOwner, detailObserver)
            articleViewModel.loadArticle(networkObjectId)
        } else {
            setupGallery()
        }

        // Retry reloads by id; the observer shows this button only when the loaded post is not a
        // Gallery.
        binding.retry.setListener {
            articleViewModel.loadArticle(networkObjectId)
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            galleryViewModel.subscribeGallerySyncListener(this@GalleryFragment)
        }
    }

    private fun setupGallery() {
        // Setup close button
        binding.toolbar.title = title
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_white)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        val viewPager = binding.galleryViewPager
        val pageIndicator = binding.pageIndicator
        val imgShare = binding.imgShare

        // If the gallery or its image list is null, nothing is set up: no adapter, share button or
        // page counter text.
        gallery?.images?.let { pictureList ->

            // set view pager data
            viewPager.adapter =
                GalleryViewPagerAdapter(this, pictureList)
            viewPager.registerOnPageChangeCallback(GalleryPageChangeCallback())
            viewPager.setPageTransformer(MarginPageTransformer(25.dpToPx()))

            // The start position is only applied when there is more than one image; for example,
            // selectedPosition 3 with 5 images opens on the fourth image.
            if (pictureList.size > 1) {
                pageIndicator.visibility = View.VISIBLE
                pageIndicator.attachViewPager(viewPager)
                pageIndicator.inactivePaint.color = pageIndicator.context.getColor(R.color.primaryDark)
                viewPager.setCurrentItem(selectedPosition, false)
            }

            imgShare.visibility = if (gallery?.shareInfo != null) View.VISIBLE else View.GONE
            imgShare.setOnClickListener {
                gallery?.shareInfo?.share(requireActivity())
            }

            // Called directly so the counter shows the start page even before any page callback
            // updates it.
            updatePagination(selectedPosition)
        }
    }

    private fun updatePagination(position: Int) {
        // position is zero-based, so position 2 in a 5-image gallery fills the format string with
        // 3 and 5.
        val pageCount = gallery?.images?.size ?: 0
        binding.textPageCount.text = getString(
            R.string.gallery_pagination_info,
            position + 1,
            pageCount
        )
    }

    inner class GalleryPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            previousPosition?.run {
                // Moving to a lower index counts as a right swipe: from 4 to 3 gives SWIPE_RIGHT,
                // while from 3 to 4, or to the same index, gives SWIPE_LEFT.
                val direction =
                    if (this > position) SwipeDirection.SWIPE_RIGHT else SwipeDirection.SWIPE_LEFT
                // Any non-null section reports the content type "weather"; otherwise the gallery's
                // own content type is used, or an empty string.
                val contentType = if (section != null) {
                    "weather"
                } else {
                    gallery?.contentType ?: ""
                }
                analyticsManager.trackAction(ActionModule.PAGE_SWIPE, direction, Template.GALLERY, contentType)
            }
            previousPosition = position
            updatePagination(position)
        }
    }

    private val detailObserver = Observer<Post?> { article ->
        if (article is Gallery) {
            gallery = article
            binding.retry.visibility = View.GONE
            setupGallery()
            // Tracks only when resumed, because onResume already ran while gallery was null; if
            // not yet resumed, the later onResume tracks it, since gallery is now set.
            if (isResumed) {
                analyticsManager.trackPageView(
                    title = title,
                    post = article,
                    section = section
                )
                analyticDispatcher.startTracking(article)
                analyticDispatcher.dispatch {
                    article
                }
            }
        } else
            binding.retry.visibility = View.VISIBLE
    }

}
