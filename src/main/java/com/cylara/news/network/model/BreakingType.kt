package com.cylara.news.network.model

/**
 * The type of an in-app message of kind [Kind.BREAKING]: the first four show as breaking news,
 * the last two as exclusives.
 */
enum class BreakingType {
    BREAKING,
    BREAKING_EYEBROW,
    WAR_TOP,
    SPECIAL_REPORTS,
    EXCLUSIVE,
    EXCLUSIVE_EYEBROW,
}
