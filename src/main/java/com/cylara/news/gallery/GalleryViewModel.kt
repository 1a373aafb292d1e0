package com.cylara.news.gallery

import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** The gallery screen's state kept across its fragment's re-creation: the page the user is on. */
@HiltViewModel
class GalleryViewModel @Inject constructor() : ViewModel() {
    val currentPage = MutableStateFlow(0)

    /** Follows [fragment]'s pager into [currentPage] until the calling scope ends. */
    suspend fun subscribeGallerySyncListener(fragment: GalleryFragment) {
        val pager = fragment.binding.galleryViewPager
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage.value = position
            }
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            pager.registerOnPageChangeCallback(callback)
            continuation.invokeOnCancellation { pager.unregisterOnPageChangeCallback(callback) }
        }
    }
}
