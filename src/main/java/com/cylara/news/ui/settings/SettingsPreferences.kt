package com.cylara.news.ui.settings

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.cylara.news.PreferenceStorage
import com.cylara.news.extension.findActivity

/** The user's order of the forecast modules (module names), or null when none is stored. */
fun PreferenceStorage.getReorderedItems(): List<String>? =
    getSettingsOrEmpty().sortedBy { it.position }.map { it.id }.ifEmpty { null }

/** The stored module order; empty until the user reordered (the stored default is no list). */
fun PreferenceStorage.getSettingsOrEmpty() = if (getWeatherUserModifiedLayout()) getDefaultLayoutList() else emptyList()

/** The activity's settings view model, the one the weather screen listens to for changes. */
@Composable
fun activitySettingsViewModel(): SettingsViewModel = hiltViewModel(LocalContext.current.findActivity() as ComponentActivity)
