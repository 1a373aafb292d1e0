package com.cylara.news.core

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Hands [DefaultPreferenceFacade] the app-level objects it works on. Built cheaply; the
 * preferences file is opened when [sharedPreferences] is first read.
 */
class AppDependencyProvider(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    /**
     * The app's default preferences file, the same one [SharedPreferenceStorage] uses.
     */
    val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(appContext)
    }
}
