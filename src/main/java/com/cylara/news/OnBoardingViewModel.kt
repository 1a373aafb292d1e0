/*
 * Builds onboarding page models from resources. The companion factories fill in the title,
 * description and picture, and leave the subtitle and icon at their empty defaults.
 */
package com.cylara.news

import android.content.Context
import com.nbcuni.telemundostations.puertorico.R

/** The texts and picture of one onboarding page. */
open class OnBoardingViewModel {
    var title: String = ""
    var description: String = ""
    var subtitle: String = ""
    /**
     * 0 means no drawable has been set.
     */
    var imageRes: Int = 0
    /**
     * The factories never set this, so it stays 0 unless a caller sets it.
     */
    var iconResId: Int = 0

    companion object {
        fun news(context: Context) = page(context, R.string.on_boarding_news_title, R.string.on_boarding_news_description, R.drawable.ic_onboarding_news)

        fun video(context: Context) = page(context, R.string.on_boarding_video_title, R.string.on_boarding_video_description, R.drawable.ic_onboarding_video)

        /**
         * Resolves the strings once, through the given context, so the texts keep that context's
         * locale afterwards.
         */
        private fun page(context: Context, title: Int, description: Int, image: Int) = OnBoardingViewModel().apply {
            this.title = context.getString(title)
            this.description = context.getString(description)
            imageRes = image
        }
    }
}
