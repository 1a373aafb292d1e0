package com.cylara.news.ui.compose.theme

import androidx.compose.runtime.Composable

/** The palette NBCULTheme provides to the screen being composed. */
@Composable
fun appColors(): NBCUColors = LocalNBCULColors.current
