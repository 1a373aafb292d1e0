package com.cylara.news.news.dashboard

import com.cylara.news.analytics.AnalyticsEvent
import com.cylara.news.model.Article

// Members of DashboardComposeViewModel that take model.Article; kept out of the build (pom.xml
// exclusion) until Article compiles, then moved back into the class (callers need no change).

/** Saves the item [id] of [article], or removes it when it is saved already. */
suspend fun DashboardComposeViewModel.updateBookmark(article: Article, id: String) {
    val saved = !bookmarkRepository.isBookmarked(id)
    if (bookmarkRepository.setBookmarked(id, saved)) {
        article.isSaved = saved
        analyticsDispatcher.track(
            AnalyticsEvent.of(
                if (saved) "item_save" else "item_unsave",
                "action" to id,
                "content_id" to article.getSyndicateOrNetworkId(),
                "title" to article.title,
                "path" to article.path
            )
        )
    }
}

/** Keeps [Article.isSaved] of [article] in step with its saved state until cancelled. */
suspend fun DashboardComposeViewModel.trackBookmark(article: Article) {
    val prefix = if (article.kind == "VIDEO") "video-" else "article-"
    isBookmarked(prefix + article.getSyndicateOrNetworkId()).collect { saved ->
        article.isSaved = saved
    }
}
