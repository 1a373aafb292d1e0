package com.cylara.news.data.room.model

/**
 * The recent-search row of NbcRoomDatabase, under the package the search list imports it from.
 */
typealias RecentSearch = com.cylara.news.data.room.RecentSearch
