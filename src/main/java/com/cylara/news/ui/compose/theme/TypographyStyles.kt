/*
 * Wraps each style function that takes a Typography argument as a no-argument extension, so
 * MaterialTheme.typography.getBodyLargeTextStyle() equals
 * getBodyLargeTextStyle(MaterialTheme.typography). Inside each body the call passes this as an
 * argument, so it resolves to the one-parameter function and not back to the extension, which
 * takes none.
 */
package com.cylara.news.ui.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable

// Receiver forms of the text styles in Typography.kt, as most screens call them.
@Composable fun Typography.getBodyLargeTextStyle() = getBodyLargeTextStyle(this)
@Composable fun Typography.getBodyMediumTextStyle() = getBodyMediumTextStyle(this)
@Composable fun Typography.getCaptionTextStyle() = getCaptionTextStyle(this)
@Composable fun Typography.getHeadlineLargeTextStyle() = getHeadlineLargeTextStyle(this)
@Composable fun Typography.getLabelTextStyle() = getLabelTextStyle(this)
@Composable fun Typography.getMonoLabelTextStyle() = getMonoLabelTextStyle(this)
@Composable fun Typography.getOverlineTextStyle() = getOverlineTextStyle(this)
@Composable fun Typography.getPrimaryLabelTextStyle() = getPrimaryLabelTextStyle(this)
@Composable fun Typography.getTinyTextStyle() = getTinyTextStyle(this)
@Composable fun Typography.getTitleLargeTextStyle() = getTitleLargeTextStyle(this)
@Composable fun Typography.getTitleMediumTextStyle() = getTitleMediumTextStyle(this)
/**
 * Under another name, this is the primary label style.
 */
@Composable fun Typography.settingsMenuItem() = getPrimaryLabelTextStyle(this)
