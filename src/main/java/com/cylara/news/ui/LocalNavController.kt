package com.cylara.news.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController

/** The NavController of the screen that hosts the weather composables (set by PluginLandingFragment). */
val LocalNavController = staticCompositionLocalOf<NavController> { error("No NavController provided") }
