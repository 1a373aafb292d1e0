package com.cylara.news.extension

/** The id part of a network object id: "urn:site:123" gives "123"; a plain id stays as it is. */
fun formatNetworkId(networkObjectId: String): String = networkObjectId.substringAfterLast(':').trim()
