package com.cylara.news.analytics.adobe

/**
 * Receives the visitor's Experience Cloud id once the identity service has read it; an id that
 * could not be read arrives as an empty string.
 */
fun interface ExperienceCloudIdCallback {
    fun e(experienceCloudId: String)
}
