package com.cylara.news.model

/** One slide of a gallery as a card shows it: its caption and picture. */
data class GallerySlideUiModel(val caption: String, val imageUrl: String?)
