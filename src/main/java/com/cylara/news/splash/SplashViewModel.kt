package com.cylara.news.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylara.news.config.IConfigDataStore
import com.cylara.news.config.ConfigUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** What the splash decides from: the stored onboarding state and the remote config. */
@HiltViewModel
class SplashViewModel @Inject constructor(
    val dataStore: IConfigDataStore,
    val configUtils: ConfigUtils,
) : ViewModel() {
    /** The navigation action to take next; the fragment observes it with its view's lifecycle. */
    val navigator = MutableLiveData<Int>()
}
