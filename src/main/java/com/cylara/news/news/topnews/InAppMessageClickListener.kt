package com.cylara.news.news.topnews

import com.cylara.news.adapter.NewsFeedAdapter

/** The listener of the in-app message rows that are not message cards (live events). */
interface InAppMessageClickListener : NewsFeedAdapter.OnItemClickListener
