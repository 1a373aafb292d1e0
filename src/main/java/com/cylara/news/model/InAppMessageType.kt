package com.cylara.news.model

import com.cylara.news.network.model.BreakingType
import com.cylara.news.network.model.Kind

/** The in-app message rows; the ordinal is the row's view type. */
enum class InAppMessageType {
    Breaking,
    Exclusive,
    Broadcast,
    LiveEvents,
}

/** Which in-app message row an article is: a broadcast, an exclusive, or (any other) breaking news. */
val Article.inAppMessageType: InAppMessageType
    get() = when {
        kind == Kind.BROADCAST.name -> InAppMessageType.Broadcast
        type == BreakingType.EXCLUSIVE.name || type == BreakingType.EXCLUSIVE_EYEBROW.name -> InAppMessageType.Exclusive
        else -> InAppMessageType.Breaking
    }

fun Article.inAppMessageType(): InAppMessageType = inAppMessageType
