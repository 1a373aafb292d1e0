/*
 * Implements one two-argument function object that stands in for many different callbacks,
 * choosing its behaviour by an integer kind fixed at construction. Each call goes through invoke,
 * which switches on kind, casts the stored target and both arguments to the types that branch
 * expects, and then either forwards to a view model, coordinator, map or network helper, or draws
 * a composable using the first argument as the Composer. The object itself holds only the target
 * and kind, both fixed at construction, though many branches change state reachable from the
 * target. A mismatched target or argument type fails with ClassCastException, and every kind
 * outside 0 to 28 is handled as a list move.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator

import cafe.adriel.voyager.core.screen.Screen

import co.touchlab.kermit.BaseLogger
import co.touchlab.kermit.Logger

import com.criteo.publisher.CriteoInterstitialActivity
import com.criteo.publisher.adview.MraidOrientation
import com.cylara.identity.config.OptInsConfig
import com.cylara.identity.configuration.RemoteConfigProvider
import com.cylara.identity.coordinators.auth.AuthCoordinator
import com.cylara.identity.coordinators.auth.CrossAppCoordinator
import com.cylara.identity.coordinators.auth.EmailAuthCoordinator
import com.cylara.identity.coordinators.auth.LoginState
import com.cylara.identity.coordinators.auth.LoginUiState
import com.cylara.identity.i18n.LoadingStrings
import com.cylara.identity.mparticle.EventLogger
import com.cylara.identity.mparticle.params.PageName
import com.cylara.identity.network.responses.IdmServerErrorType
import com.cylara.identity.ui.InitialComposeScreen
import com.cylara.identity.ui.components.AndroidDropoutBackPressHandler
import com.cylara.identity.ui.helpers.IdentityNavigator
import com.cylara.identity.ui.kitchen.reusable.KitchenSinkElementPadding
import com.cylara.identity.ui.kitchen.reusable.KitchenSinkElementSizing
import com.cylara.identity.ui.kitchen.reusable.KitchenSinkPaddingValues
import com.cylara.identity.ui.kitchen.reusable.KitchenSinkSizeValues
import com.cylara.identity.ui.screens.content.LoadingScreenContent
import com.cylara.identity.viewmodels.AddShippingAddressViewModel
import com.cylara.identity.viewmodels.DataInputViewModel
import com.cylara.identity.viewmodels.LoginViewModel
import com.cylara.identity.viewmodels.base.AlternativeAuthenticationViewModel
import com.cylara.identity.viewmodels.base.BaseAuthenticationViewModel
import com.cylara.identity.viewmodels.base.OptInsViewModel
import com.cylara.identity.viewmodels.createprofile.CreateProfileFirstPartyViewModel
import com.cylara.identity.viewmodels.createprofile.CreateProfileThirdPartyViewModel
import com.cylara.identity.viewmodels.emailonly.OneTimeCodeAuthViewModel
import com.cylara.news.network.model.AlertDetail
import com.cylara.news.onboarding.OnBoardingPageState
import com.cylara.news.ui.compose.TimelineSlider
import com.cylara.news.ui.forecast.AlertDetailCard
import com.cylara.news.ui.forecast.ForecastUiModel
import com.cylara.news.ui.forecast.WeatherAlertsSection
import com.cylara.news.ui.radar.RadarScrubberState
import com.nbcuni.telemundostations.puertorico.R
import com.weather.pangea.core.SimpleDisposable
import com.weather.pangea.layer.feature.FeatureLayer
import com.weather.pangea.mapbox.raster.MapboxRasterAdapter
import com.weather.pangea.source.Tileset

import okhttp3.Request

import org.koin.core.parameter.ParametersHolder

/**
 * Two-argument callback whose behaviour is selected by [kind] and which acts on [target].
 */
class ActionDispatcher(
    val target: Any,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The arity argument is ignored; note that this overload takes kind before target, the reverse
     * of the primary constructor's order.
     */
    constructor(arity: Int, kind: Int, target: Any) : this(target, kind)

    /**
     * Returns Unit for most branches, but kind 5 returns null, kind 9 returns a disposable, kinds
     * 17, 18 and 19 return an object, and kind 24 returns whatever its helper returns.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            // Kinds 0, 3, 4, 21 and 26 all reach a nested optInsViewModel on different view model
            // types and differ only in the cast; kind 2 calls updateOptIn on the target directly.
            0 -> {
                val model = target as AddShippingAddressViewModel
                model.optInsViewModel.updateOptIn(first as OptInsConfig.OptIn, second as Boolean)
                Unit
            }
            1 -> {
                // In the composable branches the second argument is ignored, and the changed flags
                // handed to the composable come from updateChangedFlags(1) rather than from the
                // caller.
                val composer = first as Composer
                AndroidDropoutBackPressHandler(target as PageName, composer, updateChangedFlags(1))
                Unit
            }
            2 -> {
                (target as OptInsViewModel).updateOptIn(first as OptInsConfig.OptIn, second as Boolean)
                Unit
            }
            3 -> {
                val model: DataInputViewModel = target as CreateProfileFirstPartyViewModel
                model.optInsViewModel.updateOptIn(first as OptInsConfig.OptIn, second as Boolean)
                Unit
            }
            4 -> {
                val model: DataInputViewModel = target as CreateProfileThirdPartyViewModel
                model.optInsViewModel.updateOptIn(first as OptInsConfig.OptIn, second as Boolean)
                Unit
            }
            5 -> {
                val activity = target as CriteoInterstitialActivity
                // The Boolean is cast as nullable, so a null first argument is passed through
                // instead of failing the cast.
                com.criteo.publisher.adview.b(activity, first as Boolean?, second as MraidOrientation)
                null
            }
            6 -> {
                val coordinator: AuthCoordinator = target as CrossAppCoordinator
                val errorType = first as IdmServerErrorType
                val needsLogin = second as Boolean
                // A true second argument forces LoginState.NeedsLogin; a false one keeps whatever
                // login state the coordinator already shows, so only the error type changes, for
                // example a LoggedIn state stays LoggedIn but is wrapped in an Error.
                val state = if (!needsLogin) coordinator.uiState.value.loginState else LoginState.NeedsLogin
                coordinator.uiState.value = LoginUiState.Error(state, errorType)
                Unit
            }
            7 -> {
                val composer = first as Composer
                DialogHost(target as DialogNavigator, composer, updateChangedFlags(1))
                Unit
            }
            8 -> {
                val coordinator: AuthCoordinator = target as EmailAuthCoordinator
                val errorType = first as IdmServerErrorType
                val needsLogin = second as Boolean
                // Same rule as kind 6, applied to the email coordinator's uiState.
                val state = if (!needsLogin) coordinator.uiState.value.loginState else LoginState.NeedsLogin
                coordinator.uiState.value = LoginUiState.Error(state, errorType)
                Unit
            }
            9 -> {
                val onComplete = first as Function0<*>
                val onEach = second as Function1<Any?, *>
                // Each item is handed to onEach in iteration order and onComplete runs once
                // afterwards; an empty iterable calls onComplete at once, and an exception from
                // onEach stops the loop before onComplete runs.
                for (item in target as Iterable<*>) {
                    onEach(item)
                }
                onComplete()
                // A fresh SimpleDisposable is returned after all work has already run
                // synchronously.
                SimpleDisposable()
            }
            10 -> {
                (target as FeatureLayer).K0.d(first as Collection<*>, second as Set<*>)
                Unit
            }
            11 -> {
                val composer = first as Composer
                WeatherAlertsSection(target as ForecastUiModel, composer, updateChangedFlags(1))
                Unit
            }
            12 -> {
                val model = target as AlternativeAuthenticationViewModel
                model.onAuthenticationResult(first as String, second as String?)
                Unit
            }
            13 -> {
                val composer = first as Composer
                IdentityNavigator(target as InitialComposeScreen, composer, updateChangedFlags(1))
                Unit
            }
            14 -> {
                val screens = target as Array<Screen>
                val composer = first as Composer
                // The target array is spread so each Screen becomes a separate vararg element,
                // which needs the named composer and changed arguments after it.
                IdentityNavigator(*screens, composer = composer, changed = updateChangedFlags(1))
                Unit
            }
            15 -> {
                val composer = first as Composer
                // Kinds 15 and 16 pass updateChangedFlags(7) instead of 1 used by the other
                // composable branches.
                KitchenSinkElementPadding(target as KitchenSinkPaddingValues, composer, updateChangedFlags(7))
                Unit
            }
            16 -> {
                val composer = first as Composer
                KitchenSinkElementSizing(target as KitchenSinkSizeValues, composer, updateChangedFlags(7))
                Unit
            }
            // Kinds 17 and 18 ignore both arguments and return the target itself, so the cast only
            // checks its type.
            17 -> target as EventLogger
            18 -> target as RemoteConfigProvider
            19 -> {
                var logger: BaseLogger = target as Logger
                val holder = second as ParametersHolder
                // Koin's getOrNull looks up the first String among the supplied parameters and
                // yields null if there is none.
                val tag = holder.getOrNull<String>()
                if (tag != null) {
                    // A tagged logger is built with the same config; without a tag the original
                    // logger is returned unchanged, and the first argument is never used.
                    logger = Logger(logger.config, "[IDM-2.9.3] " + tag)
                }
                logger
            }
            20 -> {
                val composer = first as Composer
                LoadingScreenContent(target as LoadingStrings, composer, updateChangedFlags(1))
                Unit
            }
            21 -> {
                val model: BaseAuthenticationViewModel = target as LoginViewModel
                model.optInsViewModel.updateOptIn(first as OptInsConfig.OptIn, second as Boolean)
                Unit
            }
            22 -> {
                val adapter = target as MapboxRasterAdapter
                val tileset = first as Tileset?
                val tiles = second as List<*>
                val renderer = adapter.e
                val currentTileset = adapter.f
                val source = renderer.a
                // When the adapter's current tileset equals the incoming one, the renderer records
                // both tiles and tileset and pushes them to its source.
                if (currentTileset == tileset) {
                    renderer.b = tiles
                    renderer.c = tileset
                    source.c(tileset, tiles)
                } else if (currentTileset != renderer.c && renderer.c != null) {
                    renderer.c = null
                    source.c(null, emptyList<Any?>())
                }
                // This check runs after either branch, so j can be called even when the incoming
                // tileset was ignored.
                if (adapter.d.e && adapter.k == null) {
                    adapter.j()
                }
                Unit
            }
            23 -> {
                val composer = first as Composer
                AlertDetailCard(target as AlertDetail, composer, updateChangedFlags(1))
                Unit
            }
            // The builder and two strings are forwarded as they are, and the helper's result
            // becomes this call's result.
            24 -> io.ktor.client.engine.okhttp.b(target as Request.Builder, first as String, second as String)
            25 -> {
                val state = target as OnBoardingPageState
                val composer = first as Composer
                // In Compose's changed-flag convention, low bits equal to 2 mean the parameters
                // are unchanged; if the composer can also skip, the whole group is skipped instead
                // of being drawn again.
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The constant arguments are passed through unchanged; only state.image varies
                    // between calls.
                    coil3.compose.a(
                        state.image, null, null, Alignment.Companion.h, ContentScale.Companion.a,
                        null, composer, 1769520, 1948,
                    )
                }
                Unit
            }
            26 -> {
                val model = target as OneTimeCodeAuthViewModel
                model.optInsViewModel.updateOptIn(first as OptInsConfig.OptIn, second as Boolean)
                Unit
            }
            27 -> {
                val state = target as MutableState<String>
                // The second argument is ignored; writing value notifies readers of this state.
                state.value = first as String
                Unit
            }
            28 -> {
                val state = target as RadarScrubberState
                val composer = first as Composer
                // Same skip rule as kind 25, keyed on the Int second argument.
                if (((second as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val labels = state.timeLabels
                    // Colour and font are both resolved through the current Context each time the
                    // content is drawn rather than being cached.
                    val color = composer.consume(LocalContext).getColor(R.color.labelColorSecondary)
                    val font = composer.consume(LocalContext).resources
                        .getFont(R.font.arthouse_owned_medium_normal)
                    TimelineSlider(labels, color, font, null, composer, 0)
                }
                Unit
            }
            else -> {
                // Moves an item to another position; the item at index 0 is never moved.
                val list = target as SnapshotStateList<Any?>
                val fromIndex = first as Int
                val toIndex = second as Int
                // Index 0 can be neither source nor destination, and equal indices do nothing; for
                // example [a, b, c, d] with from 1 and to 3 removes b, leaving [a, c, d], then
                // inserts it at 3 giving [a, c, d, b].
                if (fromIndex > 0 && toIndex > 0 && fromIndex != toIndex) {
                    // An index past the end throws here, and a destination greater than the
                    // shortened size throws at add after the item has already been removed.
                    val item = list.removeAt(fromIndex)
                    if (item != null) list.add(toIndex, item)
                }
                Unit
            }
        }
    }
}
