package com.cylara.news.ui.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

// Property forms of the text styles in Typography.kt.
val Typography.primaryLabelTextStyle @Composable get() = getPrimaryLabelTextStyle(this)
val Typography.labelTextStyle @Composable get() = getLabelTextStyle(this)
