package com.cylara.news.ui.weather.tenday

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The ten-day card and details: the forecast's days with their detail cells (SetWeatherViewModelCollector). */
@HiltViewModel
class TenDayViewModel @Inject constructor(
    @param:ApplicationContext val context: Context,
) : ViewModel() {

    /** Each new list of days, as the collector builds it from the forecast. */
    val flow = MutableSharedFlow<List<TenDayDetailsVM>>(replay = 1)

    val tenDayDetails: StateFlow<List<TenDayDetailsVM>?> = flow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The days, each carrying its cells, for the details pager. */
    val tenDayForecast: StateFlow<List<TenDayVM>?> = flow
        .map { days -> days.map { it.tenDayVM.copy(conditions = it.conditions) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private var weatherModel: ComposeWeatherViewModel? = null
    private var job: Job? = null

    /** Follows [model]'s forecast; calling it again with the same model does nothing. */
    fun setWeatherModel(model: ComposeWeatherViewModel) {
        if (model === weatherModel) return
        weatherModel = model
        job?.cancel()
        val collector = SetWeatherViewModelCollector(this)
        job = viewModelScope.launch { model.forecastResultFlow.collect { collector(it) } }
    }

    fun bindWeatherViewModel(model: ComposeWeatherViewModel) = setWeatherModel(model)
}
