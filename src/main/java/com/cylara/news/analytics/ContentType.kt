package com.cylara.news.analytics

/** The same content types as the tracked events use; one enum serves both names. */
typealias ContentType = com.cylara.news.analytics.adobe.ContentType
