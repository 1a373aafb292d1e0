/*
 * Handles taps on latest-news list items. An article tap is logged to the fragment's analytics
 * manager and then opened through the deep-link helper. An eyebrow tap is logged and then
 * navigates to the article's tag section. Models that are not articles are ignored, and the view
 * and swipe callbacks do nothing.
 */
package com.cylara.news.news.latest

import androidx.navigation.Navigation
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.analytics.ContentType
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.model.Article
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

class LatestNewsFragmentAdapterListener(
    private val fragment: LatestNewsFragment
) : NewsFeedAdapter.OnItemClickListener {

    /**
     * The content type and list label follow fragment.isNewsFeed: a news feed reports HOME with
     * "latest news", otherwise it reports VIDEO with "latest videos". Tracking runs before the
     * article opens.
     */
    override fun onItemSelected(model: ListItemModel) {
        if (model is Article) {
            fragment.analyticsManager.trackArticleClick(
                if (fragment.isNewsFeed) ContentType.HOME else ContentType.VIDEO,
                Template.LATEST,
                model.actionName,
                if (fragment.isNewsFeed) "latest news" else "latest videos",
                model.getSyndicateOrNetworkId(),
                model.title
            )
            AppDeepLinkHelper.openArticle(fragment.requireActivity(), fragment.deepLinkConfig, model)
        }
    }

    /**
     * The eyebrow path reports HOME and "latest news" whatever the value of isNewsFeed.
     */
    override fun onItemClick(model: ListItemModel?) {
        if (model is Article) {
            fragment.analyticsManager.trackEyebrowClick(
                ContentType.HOME,
                Template.LATEST,
                model.eyebrow,
                "latest news"
            )

            // The nav controller is looked up on fragmentHomeContainer in the hosting activity, so
            // that view must hold a NavController or findNavController throws.
            AppDeepLinkHelper.navigateToSection(
                Navigation.findNavController(fragment.requireActivity(), R.id.fragmentHomeContainer),
                model.tagUri
            )
        }
    }

    override fun onItemViewed(model: ListItemModel?) {

    }

    override fun onSwipe(direction: SwipeDirection) {

    }
}
