package com.cylara.news.news.notifications

import com.cylara.news.data.room.model.Tag

/** One row of the alert topic list: viewType 1 is a category header, 2 a tag switch. */
data class DataIndex(val viewType: Int, val tag: Tag)
