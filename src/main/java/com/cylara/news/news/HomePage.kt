/*
 * Maps a stored page name to a home page, ignoring case, and falls back to NEWS for null, empty or
 * unknown values.
 */
package com.cylara.news.news

enum class HomePage(val value: String) {
    NEWS("news"),
    WEATHER("weather"),
    VIDEO("video");

    companion object {
        fun fromValue(value: String?): HomePage {
            return if(value.isNullOrEmpty()) {
                NEWS
            } else {
                values().find { it.value.equals(value, ignoreCase = true) } ?: NEWS
            }
        }
    }
}
