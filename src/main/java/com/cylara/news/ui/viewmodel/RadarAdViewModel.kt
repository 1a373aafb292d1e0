package com.cylara.news.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The radar's banner ad: whether the slot is empty, so the map can use the space. */
@HiltViewModel
class RadarAdViewModel @Inject constructor() : ViewModel() {
    private val adFree = MutableLiveData(true)

    /** True until a banner has loaded, and again after one failed. */
    val isAdFree: LiveData<Boolean> = adFree

    /** The banner reports [failed] after each load attempt. */
    fun radarAdCallback(failed: Boolean) {
        adFree.value = failed
    }
}
