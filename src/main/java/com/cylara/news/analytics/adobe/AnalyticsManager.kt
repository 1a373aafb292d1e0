package com.cylara.news.analytics.adobe

/** The weather screens name the app's one analytics manager from this package. */
typealias AnalyticsManager = com.cylara.news.analytics.AnalyticsManager
