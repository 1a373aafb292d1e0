package com.cylara.news.ui.compose.theme

/** The app's text face (Roboto), used where a screen sets the family itself. */
val appFontFamily = robotoFontFamily
