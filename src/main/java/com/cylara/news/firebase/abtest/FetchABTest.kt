/*
 * Fetches and activates remote config, maps the videoCarousel key to a VideoCarouselAbTest variant
 * passed to a callback, and gives each variant a label. The config is built lazily, with local XML
 * defaults applied.
 */
package com.cylara.news.firebase.abtest

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.cylara.news.VideoCarouselAbTest
import com.cylara.news.home.R
import timber.log.Timber

object FetchABTest {
    val remoteConfig by lazy {
        Firebase.remoteConfig.apply {
            setDefaultsAsync(R.xml.remote_config_default)
        }
    }

    fun fetchVariant(callback: (VideoCarouselAbTest?) -> Unit) {
        // The callback runs when the task completes, not before fetchVariant returns.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            handleFetchResult(callback, task)
        }
    }

    /**
     * Only the two exact strings pick a variant, and any other value becomes CONTROL, while a
     * failed fetch passes null instead so callers can tell the two cases apart.
     */
    private fun handleFetchResult(callback: (VideoCarouselAbTest?) -> Unit, task: Task<Boolean>) {
        if (task.isSuccessful) {
            val value = remoteConfig["videoCarousel"].asString()
            val variant = when (value) {
                "Horizontal Carousel" -> VideoCarouselAbTest.VARIANT_HORIZONTAL_CAROUSEL
                "Horizontal Carousel 2" -> VideoCarouselAbTest.VARIANT_HORIZONTAL_CAROUSEL_THUMBNAIL
                else -> VideoCarouselAbTest.CONTROL
            }
            callback(variant)
        } else {
            Timber.e("AB_TEST: ${task.exception?.message}")
            callback(null)
        }
    }

    /**
     * Null falls into the else branch, so a failed fetch gets the same label as control.
     */
    fun getVariantLabel(variant: VideoCarouselAbTest?): String {
        return when (variant) {
            VideoCarouselAbTest.VARIANT_HORIZONTAL_CAROUSEL_THUMBNAIL -> "Variant B - horizontalCarousel 2"
            VideoCarouselAbTest.VARIANT_HORIZONTAL_CAROUSEL -> "Variant A - horizontalCarousel"
            else -> "Control - verticalCarousel"
        }
    }
}
