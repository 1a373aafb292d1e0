/*
 * Packs many small callbacks into one function object and picks the body to run from an integer
 * index fixed at construction. The callbacks cover Compose lists and semantics, navigation, Ktor
 * logging, radar map layers, Room statements, serialization descriptors and onboarding tags. A
 * branch casts the captured values, and usually the call argument, to the types it expects, so a
 * mismatched index and capture fails with a ClassCastException when invoked. Most branches work
 * through side effects and return Unit at the end. Some return early with a dispose handle, a
 * computed value, a lazy sequence, a back stack entry or null.
 */
package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.`NavHostKt$NavHost$lambda$48$lambda$47$$inlined$onDispose$1`
import androidx.navigation.compose.`NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1`
import androidx.sqlite.SQLiteConnection
import androidx.work.impl.constraints.ConstraintsState
import cafe.adriel.voyager.navigator.Navigator
import co.touchlab.kermit.Logger
import com.cylara.identity.network.`KtorHttpClient$client$1$2$1`
import com.cylara.identity.ui.helpers.`IdentityNavigator_androidKt$DeepLinkHandler$lambda$10$lambda$9$$inlined$onDispose$1`
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.dao.LocationDao_Impl
import com.cylara.news.data.room.model.Tag
import com.cylara.news.model.GalleryUiModel
import com.cylara.news.model.room.Location
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.Author
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.news.notifications.DataIndex
import com.cylara.news.onboarding.OnBoardingState
import com.cylara.news.onboarding.OnBoardingStateViewModel
import com.cylara.news.ui.forecast.`MeetTheTeamKt$MeetTheTeamCardInternal$lambda$2$0$0$$inlined$items$default$3`
import com.cylara.news.ui.forecast.`MeetTheTeamKt$MeetTheTeamCardInternal$lambda$2$0$0$$inlined$items$default$4`
import com.cylara.news.ui.forecast.hourly.`HourlyForecastCardKt$GraphPill$lambda$0$0$0$$inlined$items$default$3`
import com.cylara.news.ui.forecast.hourly.`HourlyForecastCardKt$GraphPill$lambda$0$0$0$$inlined$items$default$4`
import com.cylara.news.ui.forecast.hourly.HourlyGraphType
import com.cylara.news.utils.MarketUtils
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.navigation.MapSettingsTab
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.container.AnimatorInfo
import com.weather.mapsdk.enums.AnimatorInfoStateSourceType
import com.weather.mapsdk.layers.LocalRadarLayer
import com.weather.pangea.data.DataTile
import com.weather.pangea.geography.MercatorTileGrid
import com.weather.pangea.layer.Layer
import com.weather.pangea.layer.LayerSlot
import com.weather.pangea.map.MapViewport
import com.weather.pangea.mapbox.MapboxViewport
import com.weather.pangea.mapbox.overlay.MapboxShapeAdapter
import com.weather.pangea.overlay.AbstractOverlay
import com.weather.pangea.time.Animator
import com.weather.pangea.time.FrameSpan
import com.weather.pangea.time.TimeChangedEvent
import com.weather.pangea.visual.ImageStyle
import com.weather.pangea.visual.ImageStyleOptions
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.http.HeaderValueParam
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader
import java.io.File
import java.text.DateFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.channels.ChannelsKt
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// Runs one of several lambda bodies, chosen by caseIndex, with the two captured values.
class DispatchLambda(val caseIndex: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    /**
     * Cases 0, 3, 24 and 25 ignore the argument. The other cases cast it, so the argument type
     * must match the chosen case.
     */
    override fun invoke(argument: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val handlerContext = first as HandlerContext
                val runnable = second as MultiTaskRunnable
                // Cancels by removing this exact runnable instance from the handler held by the
                // captured context. Nothing is posted or run here.
                handlerContext.handler.removeCallbacks(runnable)
            }

            1 -> {
                val selectedType = first as HourlyGraphType
                val onSelect = second as (HourlyGraphType) -> Unit
                val scope = argument as LazyListScope
                // One pill per HourlyGraphType entry, in declaration order. The selection and
                // callback are captured by the item content rather than read here.
                val graphTypes = HourlyGraphType.entries.toTypedArray()
                // A null key makes the lazy list key items by position. The third argument is
                // built from the same array that the content reads.
                scope.items(
                    graphTypes.size,
                    null,
                    `HourlyForecastCardKt$GraphPill$lambda$0$0$0$$inlined$items$default$3`(graphTypes),
                    ComposableLambdaImpl(
                        true,
                        -1043393750,
                        `HourlyForecastCardKt$GraphPill$lambda$0$0$0$$inlined$items$default$4`(graphTypes, selectedType, onSelect)
                    )
                )
            }

            2 -> {
                val header = first as HttpAuthHeader.Parameterized
                val encoding = second as HeaderValueEncoding
                val param = argument as HeaderValueParam
                // Returns the helper's result for this one parameter, with the header and encoding
                // held fixed across calls.
                return HttpAuthHeader.Parameterized.a(header, encoding, param)
            }

            3 -> {
                val context = first as Context
                val navigator = second as Navigator
                // Uses a safe cast. If the context is not a ComponentActivity, the back callback
                // is never added, yet a dispose handle is still returned with a null activity.
                val activity = context as? ComponentActivity
                val backCallback = NavigatorBackCallback(navigator, 0)
                activity?.y?.add(backCallback)
                // The dispose handle is given the same callback instance that was added, together
                // with the activity it was added to.
                return `IdentityNavigator_androidKt$DeepLinkHandler$lambda$10$lambda$9$$inlined$onDispose$1`(activity, backCallback)
            }

            4 -> {
                val level = first as LogLevel
                val logger = second as Logger
                val config = argument as LoggingConfig
                // Applies the captured level and then wraps the Kermit logger in the client's
                // logger class, so Ktor log lines go to that logger.
                config.level = level
                config.logger = `KtorHttpClient$client$1$2$1`(logger)
            }

            5 -> {
                val state = first as MutableFloatState
                val onValueChange = second as (Int) -> Unit
                val value = argument as Float
                // The state keeps the exact float, while the callback receives toInt(), which
                // truncates toward zero: 3.7 becomes 3 and -0.5 becomes 0.
                state.floatValue = value
                onValueChange(value.toInt())
            }

            6 -> {
                val callback = first as (DataTile, Any?) -> Unit
                val tile = second as DataTile
                val loadedTile = argument as DataTile
                // The callback receives the captured tile, not the argument, together with a value
                // read from the loaded argument using a field of the captured tile.
                callback.invoke(tile, loadedTile.b(tile.i))
            }

            7 -> {
                val options = first as ImageStyleOptions
                val layer = second as LocalRadarLayer
                val value = argument as Double
                // The argument value and the layer's value go into the options, and the other
                // setting is fixed at 1.0 before the style is built.
                options.e = value
                options.b(layer.t)
                options.a(1.0)
                val style = ImageStyle(options)
                val overlay = layer.q
                // If the layer has no overlay yet, the style is built but not applied anywhere.
                if (overlay != null) {
                    // Stores the style on the overlay through its delegate, using the second entry
                    // of AbstractOverlay.n as the property.
                    overlay.h.setValue(overlay, AbstractOverlay.n[1], style)
                }
            }

            8 -> {
                val layer = first as LocalRadarLayer
                val format = second as DateFormat
                val event = argument as TimeChangedEvent
                val info = layer.n()
                val instant = event.a
                // The same instant conversion feeds both the label and the stored time, so the two
                // always describe the same moment.
                val label = format.format(instant.d())
                layer.s(
                    AnimatorInfo.a(
                        info, false, label, instant.d(), 0, 0, 0L, 0.0f,
                        AnimatorInfoStateSourceType.TIME_CHANGED, 121
                    )
                )
            }

            9 -> {
                val layer = first as LocalRadarLayer
                val animator = second as Animator
                val length = argument as Int
                val info = layer.n()
                // getOrNull(1) tolerates a list with fewer than two spans. For example, a length
                // of 24 with a second span value of 4 gives 20, and with no second span it stays
                // 24.
                val span = animator.e.a.getOrNull(1) as FrameSpan?
                layer.s(
                    AnimatorInfo.a(
                        info, false, null, 0L, 0, length - (span?.a ?: 0), 0L, 0.0f,
                        AnimatorInfoStateSourceType.LENGTH_CHANGED, 111
                    )
                )
            }

            10 -> {
                val dao = first as LocationDao_Impl
                val key = second as String
                val connection = argument as SQLiteConnection
                // Runs the DAO's static statement helper with the captured key and the connection
                // passed in by the caller.
                LocationDao_Impl.executeStatement(dao, key, connection)
            }

            11 -> {
                val model = first as LocationViewModel
                val onDone = second as () -> Unit
                val location = argument as Location
                // Tracking happens before the selection checks, so the action is recorded even
                // when the location ends up not selected.
                model.analyticsManager.trackAction(
                    ActionModule.LOCATION_DROP_DOWN,
                    "SAVED_LOCATION",
                )
                // Any location whose id differs from this literal is selected unconditionally. The
                // location with that id is selected only when isAvailable is true. onDone runs in
                // every case.
                if (location.id != "TwcLocation 1") {
                    model.selectLocation(location)
                } else if (location.isAvailable) {
                    model.selectLocation(location)
                }
                onDone()
            }

            12 -> {
                val state = first as MutableState<Boolean>
                val model = second as LocationViewModel
                val clicked = argument as Boolean
                // Only true has an effect. False leaves the state unchanged and tracks nothing, so
                // this branch never resets the flag.
                if (clicked) {
                    state.value = true
                    model.trackInteraction("CLICK")
                }
            }

            13 -> {
                val keySerializer = first as KSerializer<*>
                val valueSerializer = second as KSerializer<*>
                val builder = argument as ClassSerialDescriptorBuilder
                // Adds key and then value, in that order, so their element indices in the
                // descriptor are 0 and 1.
                builder.a("key", keySerializer.descriptor, false)
                builder.a("value", valueSerializer.descriptor, false)
            }

            14 -> {
                val model = first as GalleryUiModel
                val context = second as Context
                val scope = argument as LazyListScope
                val galleryItems = model.items
                // Null or empty items emit no rows, so this block contributes nothing to the list.
                if (!galleryItems.isNullOrEmpty()) {
                    // With no key or content type given, rows are identified by index.
                    scope.items(
                        count = galleryItems.size,
                        itemContent = ComposableLambdaImpl(
                            true,
                            -1181814373,
                            GalleryItemContent(galleryItems, context, model)
                        )
                    )
                }
            }

            15 -> {
                val state = first as MutableState<MapSettingsTab>
                val model = second as MapViewModel
                val tab = argument as MapSettingsTab
                // The tab state changes before tracking. The tab's own trackingName is the label
                // sent.
                state.value = tab
                model.trackAction(ActionModule.RADAR_SETTINGS_TAB, tab.trackingName, "weather", true)
            }

            16 -> {
                val viewport = first as MapViewport
                val layer = second as Layer
                // Finds the slot that holds the layer by checking the bottom, middle and top lists
                // in that order. The first list that contains it wins.
                val currentSlot = if (viewport.y.contains(layer)) {
                    LayerSlot.BOTTOM
                } else if (viewport.z.contains(layer)) {
                    LayerSlot.MIDDLE
                } else if (viewport.A.contains(layer)) {
                    LayerSlot.TOP
                } else {
                    // A layer found in none of the lists is reported, and this case returns null
                    // instead of Unit, leaving the viewport untouched.
                    ErrorReporter.report(layer.b + " is not any the viewport")
                    return null
                }
                val layers = viewport.c0(currentSlot)
                // The index is read before removal so that f0 receives the same slot and position
                // the layer was taken from.
                val currentIndex = layers.indexOf(layer)
                layers.removeAt(currentIndex)
                val position = viewport.a0(layer)
                viewport.f0(layer, currentSlot, currentIndex, layer.W(), position)
            }

            17 -> {
                val onShapes = first as (Any?) -> Unit
                val adapter = second as MapboxShapeAdapter
                val shapes = argument as List<*>
                // Maps each shape, keeps only the first item for each selected key, converts the
                // rest with the adapter and drops nulls. For example, shapes A, B and C, where C
                // shares A's key, give at most two results. The sequence is lazy until toList, so
                // the callback receives one finished list.
                onShapes(
                    shapes
                        .asSequence()
                        .map(MappingLambda(25))
                        .distinctBy(KeySelectorLambda(0))
                        .mapNotNull(AdapterBoundLambda(adapter, 13))
                        .toList()
                )
            }

            18 -> {
                val handler = second as AlertToggleHandler
                val viewport = argument as MapboxViewport
                // Only the second capture and the viewport argument are used. The first capture is
                // ignored in this case.
                handler.invoke(viewport)
            }

            19 -> {
                val team = first as MeetTheTeam
                val onAuthorClick = second as (Author) -> Unit
                val scope = argument as LazyListScope
                val members = team.members
                // One row per team member, keyed by position because the key is null, with the
                // members list shared by the content-type and content lambdas.
                scope.items(
                    members.size,
                    null,
                    `MeetTheTeamKt$MeetTheTeamCardInternal$lambda$2$0$0$$inlined$items$default$3`(members),
                    ComposableLambdaImpl(
                        true,
                        -632812321,
                        `MeetTheTeamKt$MeetTheTeamCardInternal$lambda$2$0$0$$inlined$items$default$4`(members, onAuthorClick)
                    )
                )
            }

            20 -> {
                val author = first as Author
                val suffix = second as String
                val receiver = argument as SemanticsPropertyReceiver
                // Concatenates name, title and suffix with no separator, and a null name or title
                // adds nothing. For example, name "Name", a null title and the suffix " button"
                // give "Name button".
                SemanticsPropertiesKt.m(
                    receiver,
                    "${author.name ?: ""}${author.title ?: ""}$suffix"
                )
            }

            21 -> {
                val grid = first as MercatorTileGrid
                val tileFactory = second as (Any?, Any?, Any?, Any?) -> Any?
                val level = argument as Int
                // Returns a lazy sequence, so no tile is built until it is iterated. Every element
                // is mapped with the same factory, level and grid.
                return grid.b.asSequence().map(TileMappingLambda(tileFactory, level, grid))
            }

            22 -> {
                val file = first as File
                val scope = second as ProducerScope<Unit>
                val fileName = argument as String
                // Only an exact, case-sensitive match with the captured file's name passes Unit to
                // the producer scope. Any other name is ignored.
                if (fileName == file.name) {
                    ChannelsKt.c(scope, Unit)
                }
            }

            23 -> {
                val destination = first as NavDestination
                val controllerImpl = (second as NavController).b
                val builder = argument as NavOptionsBuilder
                // All four option fields are set before the graph check, so they apply whether or
                // not a pop-up target is added.
                val options = builder.a
                options.f = 0
                options.g = 0
                options.h = -1
                options.i = -1
                // A destination that is not a NavGraph keeps only the option values above and gets
                // no pop-up target.
                if (destination is NavGraph) {
                    // Pop up to the start destination unless the target graph already holds the current destination's parent
                    val containsCurrent = destination.hierarchy.any { it == controllerImpl.f()?.c }
                    if (!containsCurrent) {
                        // The pop-up target is the start destination of the controller's graph,
                        // and the flag after it is set to true.
                        builder.d = controllerImpl.g().findStartDestination().id
                        builder.e = true
                    }
                }
            }

            24 -> {
                val entryState = first as State<NavBackStackEntry?>
                val navigator = second as ComposeNavigator
                // Passes the State object itself rather than its current value, so the handle can
                // read the entry at dispose time.
                return `NavHostKt$NavHost$lambda$69$lambda$68$$inlined$onDispose$1`(entryState, navigator)
            }

            25 -> {
                val controller = first as NavHostController
                val owner = second as LifecycleOwner
                // The lifecycle owner is set when the effect runs. The returned handle takes no
                // captures.
                controller.setLifecycleOwner(owner)
                return `NavHostKt$NavHost$lambda$48$lambda$47$$inlined$onDispose$1`()
            }

            26 -> {
                val navigator = first as androidx.navigation.Navigator<NavDestination>
                val navOptions = second as NavOptions
                val backStackEntry = argument as NavBackStackEntry
                val entryImpl = backStackEntry.h
                val currentDestination = backStackEntry.b
                // An entry without a destination yields null.
                if (currentDestination != null) {
                    // If the navigator returns null for this entry, null is returned and no entry
                    // is produced.
                    val newDestination = navigator.c(currentDestination, entryImpl.a(), navOptions)
                    if (newDestination != null) {
                        // The same destination keeps the existing entry object. A different
                        // destination gets a new entry created through the navigator for that
                        // destination.
                        return if (newDestination == currentDestination) {
                            backStackEntry
                        } else {
                            navigator.b().a(newDestination, newDestination.g(entryImpl.a()))
                        }
                    }
                }
                return null
            }

            27 -> {
                val job = first as Job
                val scope = second as ProducerScope<ConstraintsState>
                val state = argument as ConstraintsState
                (job as JobSupport).h(null)
                scope.o(state)
            }

            28 -> {
                val model = first as OnBoardingStateViewModel
                val liveData = second as MediatorLiveData<OnBoardingState>
                val tags = argument as List<Tag>
                val context = model.context
                val tagsManager = model.tagsManager
                val items = mutableListOf<DataIndex>()
                // Tags are split by whether their category equals "weather" exactly. A missing
                // group is null and is skipped by the ?. calls below.
                val tagsByWeather = tags.groupBy { tag ->
                    tag.category == "weather"
                }
                val news = Tag().apply {
                    name = context.getString(R.string.news)
                }
                // Headers use the first argument 1 and tag rows use 2. The order is News header,
                // then non-weather tags, then, outside that market, the Weather header and weather
                // tags.
                items.add(DataIndex(1, news))
                // Overwrites each incoming tag's name in place with the name of the tag that has
                // the same id in tagsManager, or with an empty string if there is no match.
                tagsByWeather[false]?.forEach { tag ->
                    tag.name = tagsManager.allTags().find { it.id == tag.id }?.name.orEmpty()
                    items.add(DataIndex(2, tag))
                }
                // In that market, the Weather header and weather tags are left out. For example,
                // two news tags and one weather tag give 3 items there and 5 elsewhere.
                if (!MarketUtils.isRsnMarket()) {
                    val weather = Tag().apply {
                        name = context.getString(R.string.weather)
                    }
                    items.add(DataIndex(1, weather))
                    tagsByWeather[true]?.forEach { tag ->
                        tag.name = tagsManager.allTags().find { it.id == tag.id }?.name.orEmpty()
                        items.add(DataIndex(2, tag))
                    }
                }
                val success = ApiResult.Success(items)
                // Publishes the assembled list, wrapped as a success result, through l.
                liveData.l(
                    if (liveData.value != null) OnBoardingState(success) else OnBoardingState(success)
                )
            }

            else -> {
                // The else branch handles every other index, including negatives and 29 and above.
                val onFocus = first as () -> Unit
                val focusedState = second as MutableState<Boolean?>
                val focusState = argument as FocusState
                // The callback fires on every event that reports focus, not only on a change of
                // focus. The state then mirrors the flag, so it becomes false when focus is lost.
                if (focusState.isFocused) {
                    onFocus()
                }
                focusedState.value = focusState.isFocused
            }
        }
        // Shared result for all branches that do not return early.
        return Unit
    }
}
