package com.cylara.news.player

/** Marks a screen that shares its content (the article detail screen). */
interface ShareListener
