/*
 * Exposes the primary-label and label styles as composable extension properties on Typography, so
 * a screen can write MaterialTheme.typography.cardTitle. Each getter calls the matching function
 * with its receiver on every read.
 */
package com.cylara.news.ui.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

// Property forms of the text styles in Typography.kt.
val Typography.primaryLabelTextStyle @Composable get() = getPrimaryLabelTextStyle(this)
/**
 * Gives the same style as getLabelTextStyle.
 */
val Typography.labelTextStyle @Composable get() = getLabelTextStyle(this)

// The locations page's styles.
val Typography.rowTitle @Composable get() = getPrimaryLabelTextStyle(this)
/**
 * rowTitle, cardTitle and linkLabel are the primary label style; actionLabel, cardSubtitle and
 * headerLabel are the label style.
 */
val Typography.actionLabel @Composable get() = getLabelTextStyle(this)
val Typography.cardTitle @Composable get() = getPrimaryLabelTextStyle(this)
val Typography.cardSubtitle @Composable get() = getLabelTextStyle(this)
val Typography.headerLabel @Composable get() = getLabelTextStyle(this)
val Typography.linkLabel @Composable get() = getPrimaryLabelTextStyle(this)
