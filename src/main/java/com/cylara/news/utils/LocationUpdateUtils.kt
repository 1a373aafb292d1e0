package com.cylara.news.utils

/**
 * The location-updates helper, under the package some callers import it from (one class:
 * [com.cylara.news.weather.LocationUpdateUtils]).
 */
typealias LocationUpdateUtils = com.cylara.news.weather.LocationUpdateUtils
