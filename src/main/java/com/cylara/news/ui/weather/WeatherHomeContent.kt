package com.cylara.news.ui.weather

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.HiltViewModelKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.FlowExtKt
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.ViewModelKt

import com.cylara.news.network.ApiResult
import com.cylara.news.network.ApiResultKt
import com.cylara.news.ui.forecast.ForecastScreenKt
import com.cylara.news.ui.forecast.ForecastUiModel
import com.cylara.news.ui.radar.RadarScreenKt
import com.cylara.news.ui.settings.SettingsViewModel
import com.cylara.news.ui.viewmodel.RadarAdViewModel
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.cylara.news.weather.navigation.WeatherNavRoute
import com.cylara.news.weather.navigation.WeatherTab

import kotlinx.coroutines.CoroutineScope

import unnamed.ComposeNodeEmitter
import unnamed.ErrorLogger

internal class WeatherHomeContent(
    private val selectedTab: MutableState<String>,
    private val weatherViewModel: ComposeWeatherViewModel,
    private val locationViewModel: LocationViewModel,
    private val mapViewModel: MapViewModel,
    private val settingsViewModel: SettingsViewModel,
    private val nwsPointId: String?,
    private val onDetailNavigated: () -> Unit,
    private val scrollState: ScrollState,
    private val hourlyViewModel: HourlyViewModel,
    private val fragment: Fragment
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        value: Int
    ) {
        // When the caller has not already passed flags for paddingValues, 4 marks them as changed
        // and 2 as unchanged. A result of 18 means paddingValues is unchanged, so the whole body
        // may be skipped if the composer allows it.
        val dirty = (if ((value and 6) == 0) value or (if (composer.K(paddingValues)) 4 else 2) else value) and 0x13
        if (dirty == 18 && composer.h()) {
            composer.D()
            return
        }
        val backgroundModifier: Modifier = BackgroundKt.b(
            SizeKt.c,
            ColorResources_androidKt.a(composer, com.nbcuni.telemundostations.puertorico.R.color.weather_map_bg),
            RectangleShapeKt.a)
        // Only the forecast tab applies the scaffold's inner padding; every other tab gets none.
        val mapPadding = if (selectedTab.value == WeatherTab.FORECAST.value) paddingValues else PaddingValuesImpl(0.0f, 0.0f, 0.0f, 0.0f)
        // Padding is applied after the background, so the background colour also fills the padded
        // area on the forecast tab.
        val padding: Modifier = PaddingKt.e(backgroundModifier, mapPadding)
        val maybeCached: MeasurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
        val currentCompositeKeyHash: Int = composer.G()
        val currentCompositionLocalMap: PersistentCompositionLocalMap = composer.n()
        val materialized: Modifier = ComposedModifierKt.d(composer, padding)
        val factory = ComposeUiNode.Companion.b
        if (composer.i() == null) ComposablesKt.a()
        composer.B()
        if (composer.e()) {
            composer.C(factory)
        } else {
            composer.o()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.g
        Updater.b(composer, maybeCached, setMeasurePolicy)
        val setCompositionLocalMap = ComposeUiNode.Companion.f
        Updater.b(composer, currentCompositionLocalMap, setCompositionLocalMap)
        val setCompositeKeyHash = ComposeUiNode.Companion.j
        // The key hash is written when the node is first inserted or when the stored hash differs,
        // and skipped otherwise.
        if (composer.e() || composer.w() != currentCompositeKeyHash)
            ComposeNodeEmitter.applyCompositeKeyHash(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composer, materialized, setModifier)
        // Each branch below opens its own group with a distinct key, so switching tabs or result
        // states replaces the content instead of reusing slots from another branch. Every L here
        // is matched by an F.
        composer.L(2024105563)
        if (selectedTab.value == "radar") {
            composer.L(2024101966)
            composer.v(1890788296)
            val owner: ViewModelStoreOwner? = LocalViewModelStoreOwner.a(composer)
            // Without an owner nothing is rendered for the radar tab; the failure is logged and
            // the body returns at once.
            if (owner == null) {
                ErrorLogger.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                return
            }

            val viewModelFactory: ViewModelProvider.Factory = HiltViewModelKt.a(owner, composer)
            composer.v(1729797275)
            // The owner's default creation extras are used when it provides them; otherwise the
            // view model is created with empty extras.
            val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty.b
            val viewModel: ViewModel = ViewModelKt.b(RadarAdViewModel::class.java,
                owner,
                viewModelFactory,
                extras,
                composer)
            composer.J()
            composer.J()
            val radarAdViewModel = viewModel as RadarAdViewModel
            RadarScreenKt.RadarScreen(weatherViewModel,
                locationViewModel,
                mapViewModel,
                radarAdViewModel,
                settingsViewModel,
                composer, 0)
            composer.F()
        } else {
            composer.L(2024541422)
            val weatherStateFlow = weatherViewModel.forecastResultFlow
            val contentVisibleState = weatherViewModel.isContentVisible
            // Collection starts from ApiResult.Loading, so the first frame always takes the
            // loading branch until the flow emits.
            val forecastState = FlowExtKt.a(weatherStateFlow, ApiResult.Loading, composer, 0)
            // This navigation runs during composition rather than in an effect. It repeats every
            // time this body runs while nwsPointId is non-null and non-empty, and
            // onDetailNavigated is always called right after it.
            if (nwsPointId != null && nwsPointId.length != 0) {
                weatherViewModel.navigate(WeatherNavRoute.NwsDetail(nwsPointId))
                onDetailNavigated.invoke()
            }
            val result = forecastState.value
            if (result is ApiResult.Loading) {
                composer.L(2024969253)
                // Loading and error content are drawn only while the content is visible; otherwise
                // the branch emits an empty group.
                if (contentVisibleState.value) {
                    composer.L(2025025146)
                    val scrollChanged = composer.K(scrollState)
                    var scrollEffect = composer.w()
                    // The effect block is rebuilt only on first composition or when scrollState
                    // changes; otherwise the remembered one is reused.
                    if (scrollChanged || scrollEffect === Composer.Companion.a) {
                        scrollEffect = WeatherHomeScrollEffect(scrollState, null)
                        composer.p(scrollEffect)
                    }
                    // The effect is keyed on Unit, so it starts once when the loading branch
                    // enters composition. A new block remembered for a different scrollState does
                    // not restart an effect that is already running.
                    EffectsKt.e(composer, Unit, scrollEffect as suspend CoroutineScope.() -> Unit)
                    val shimmerBackground: Modifier = BackgroundKt.b(
                        SizeKt.c,
                        ColorResources_androidKt.a(composer, com.nbcuni.telemundostations.puertorico.R.color.greyscale001),
                        RectangleShapeKt.a)
                    val maybeCached1: MeasurePolicy = BoxKt.e(Alignment.Companion.a, false)
                    val currentCompositeKeyHash1: Int = composer.G()
                    val currentCompositionLocalMap1: PersistentCompositionLocalMap = composer.n()
                    val materialized1: Modifier = ComposedModifierKt.d(composer, shimmerBackground)
                    if (composer.i() == null) ComposablesKt.a()
                    composer.B()
                    if (composer.e()) {
                        composer.C(factory)
                    } else {
                        composer.o()
                    }
                    Updater.b(composer, maybeCached1, setMeasurePolicy)
                    Updater.b(composer, currentCompositionLocalMap1, setCompositionLocalMap)
                    if (composer.e()
                        || composer.w() != currentCompositeKeyHash1)
                        ComposeNodeEmitter.applyCompositeKeyHash(currentCompositeKeyHash1, composer, currentCompositeKeyHash1, setCompositeKeyHash)
                    Updater.b(composer, materialized1, setModifier)
                    WeatherShimmerKt.WeatherShimmer(composer, 6)
                    composer.q()
                    composer.F()
                } else {
                    composer.L(2025481621)
                    composer.F()
                }
                composer.F()
                composer.F()
            } else if (result is ApiResult.Error) {
                composer.L(2025568483)
                if (contentVisibleState.value) {
                    composer.L(2025624376)
                    val maybeCached2: MeasurePolicy = BoxKt.e(Alignment.Companion.a, false)
                    val currentCompositeKeyHash2: Int = composer.G()
                    val currentCompositionLocalMap2: PersistentCompositionLocalMap = composer.n()
                    val materialized2: Modifier = ComposedModifierKt.d(composer, SizeKt.c)
                    if (composer.i() == null) ComposablesKt.a()
                    composer.B()
                    if (composer.e()) {
                        composer.C(factory)
                    } else {
                        composer.o()
                    }
                    Updater.b(composer, maybeCached2, setMeasurePolicy)
                    Updater.b(composer, currentCompositionLocalMap2, setCompositionLocalMap)
                    if (composer.e()
                        || composer.w() != currentCompositeKeyHash2)
                        ComposeNodeEmitter.applyCompositeKeyHash(currentCompositeKeyHash2, composer, currentCompositeKeyHash2, setCompositeKeyHash)
                    Updater.b(composer, materialized2, setModifier)
                    // The error screen is centred inside a box that fills the available size.
                    ForecastScreenKt.ForecastErrorScreen(
                        BoxScopeInstance.a.g(Modifier.Companion.a, Alignment.Companion.e),
                        weatherViewModel,
                        composer,
                        0)
                    composer.q()
                    composer.F()
                } else {
                    composer.L(2025959765)
                    composer.F()
                }
                composer.F()
                composer.F()
            } else {
                composer.L(2026066405)
                // Any result that is neither Loading nor Error is treated as data. A null model
                // draws nothing and only closes the open groups.
                val model = ApiResultKt.dataOrNull(forecastState.value) as ForecastUiModel?
                if (model == null) {
                    composer.F()
                    composer.F()
                } else {
                    ForecastScreenKt.ForecastScreen(scrollState,
                        weatherViewModel,
                        locationViewModel,
                        hourlyViewModel,
                        mapViewModel,
                        model,
                        settingsViewModel,
                        fragment,
                        composer, 0)
                    composer.F()
                    composer.F()
                }
            }
        }
        // This closes the tab group opened at key 2024105563 and then ends the column node emitted
        // above.
        composer.F()
        composer.q()
    }
}
