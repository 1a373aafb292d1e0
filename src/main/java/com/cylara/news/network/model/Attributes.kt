package com.cylara.news.network.model

/**
 * Display flags of a post. [state] is changed on the client too (videos listed under "up next"
 * or "recommended").
 */
data class Attributes(
    var state: State? = null,
    val linkOut: Boolean? = null,
    val exclusive: Boolean? = null,
    val sponsored: Boolean? = null,
)
