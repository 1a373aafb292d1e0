package com.cylara.news.network.model

/**
 * A place that content is about; its country and district target the ads shown with it.
 */
data class Place(
    /** The heading shown with the content; the weather gallery fills it from the page title. */
    var heading: String? = null,
    val name: String? = null,
    val district: String? = null,
    val address: Address? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
)

/**
 * The postal address of a [Place].
 */
data class Address(
    val locality: String? = null,
    val region: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
)
