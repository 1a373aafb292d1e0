package com.cylara.news.settings

import android.os.Bundle
import androidx.annotation.XmlRes
import androidx.preference.PreferenceFragmentCompat

/** A preference screen built from [preferencesRes]; subclasses set the store up first. */
abstract class BasePreferenceFragment(@XmlRes private val preferencesRes: Int) : PreferenceFragmentCompat() {

    abstract fun configurePreferences()

    fun setupPreferences() = setPreferencesFromResource(preferencesRes, null)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = configurePreferences()
}
