/*
 * Acts as one two-argument function that stands in for many different lambdas: the stored
 * dispatchIndex picks one of twenty-one bodies, and the three captured values supply that body's
 * inputs. Most bodies are composable content, where p1 is the Composer and p2 the changed-flags
 * int. These bodies either forward the captured values to a screen composable or build the UI
 * inline with remembered callbacks. A few bodies are plain callbacks whose p1 and p2 are data: a
 * map camera handler, a permission result handler, a tile-loaded handler and an onboarding click.
 * Each captured value must match the type its branch casts it to, or a ClassCastException is
 * thrown.
 */
package unnamed

import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TabKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.core.graphics.drawable.DrawableKt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentKt
import androidx.lifecycle.compose.FlowExtKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.NavBackStackEntryProviderKt

import com.cylara.identity.ui.kitchen.components.KitchenSinkSectionKt
import com.cylara.news.OnBoardingWeatherFragment
import com.cylara.news.VerticalPlayerViewModel
import com.cylara.news.VerticalVideoPlayerActivityKt
import com.cylara.news.dao.LocationDaoKt
import com.cylara.news.model.GalleryUiModel
import com.cylara.news.model.room.DefaultFastGuideItemModel
import com.cylara.news.model.room.FastGuideItemModel
import com.cylara.news.model.room.LocationKt
import com.cylara.news.network.ApiResult
import com.cylara.news.network.ApiResultKt
import com.cylara.news.network.model.FastAvailableOn
import com.cylara.news.network.model.Header
import com.cylara.news.network.model.Kind
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.network.model.Text
import com.cylara.news.network.model.config.TopNavItem
import com.cylara.news.news.live.LiveViewModel
import com.cylara.news.news.live.WatchFragment
import com.cylara.news.onboarding.OnBoardingAlertComposeFragment
import com.cylara.news.onboarding.OnBoardingPageComposeFragment
import com.cylara.news.onboarding.OnBoardingPageScaffoldKt
import com.cylara.news.onboarding.OnBoardingPageState
import com.cylara.news.onboarding.OnBoardingPageViewModel
import com.cylara.news.player.ComposeVideoPlayerKt
import com.cylara.news.player.ComposeVideoPlayerViewModel
import com.cylara.news.ui.compose.DefaultsKt
import com.cylara.news.ui.compose.FastAvailableViewKt
import com.cylara.news.ui.compose.FastGuideViewKt
import com.cylara.news.ui.compose.PodcastItemViewKt
import com.cylara.news.ui.compose.StreamDescriptionViewKt
import com.cylara.news.ui.forecast.ForecastScreenKt
import com.cylara.news.ui.forecast.ForecastUiModel
import com.cylara.news.ui.forecast.MapGalleryKt
import com.cylara.news.ui.forecast.hourly.HourlyForecastCardKt
import com.cylara.news.ui.forecast.hourly.HourlyGraphType
import com.cylara.news.ui.model.VideoPlayList
import com.cylara.news.ui.radar.OverlayAlertDetailsKt
import com.cylara.news.ui.radar.RadarScreenKt
import com.cylara.news.ui.radar.RadarScrubberKt
import com.cylara.news.ui.radar.TimeFrame
import com.cylara.news.ui.radar.settings.MapSettingsBottomSheetKt
import com.cylara.news.ui.weather.WeatherHomeKt
import com.cylara.news.utils.ExoPlayerWrapper
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.HourlyViewModel
import com.cylara.news.weather.navigation.WeatherTab
import com.nbcuni.telemundostations.puertorico.R
import com.weather.mapsdk.utils.WLatLng
import com.weather.pangea.data.DataTile
import com.weather.pangea.source.LoadingDataTileCacheProgress
import com.weather.pangea.source.TileResultBuilder

import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Ref

// Two-argument lambda shared by several screens; the index selects which captured lambda body runs.
class ComposeLambdaDispatcher(
    @JvmField val dispatchIndex: Int,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
    @JvmField val capturedThird: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Drops the first int and keeps the remaining four values in order.
     */
    constructor(unusedIndex: Int, dispatchIndex: Int, capturedFirst: Any?, capturedSecond: Any?, capturedThird: Any?) :
        this(dispatchIndex, capturedFirst, capturedSecond, capturedThird)

    /**
     * Fixes the index at 13 and stores the map view model first and the location view model
     * second. Branch 13 reads them back in that swapped order.
     */
    constructor(locationViewModel: LocationViewModel, mapViewModel: MapViewModel, state: MutableState<Boolean>) :
        this(13, mapViewModel, locationViewModel, state)

    /**
     * Fixes the index at 5, stores the modifier first and the text second, and drops the trailing
     * int. Branch 5 undoes the swap when it calls KitchenSinkSection.
     */
    constructor(text: String, modifier: Modifier, impl: ComposableLambdaImpl, unused: Int) :
        this(5, modifier, text, impl)

    /**
     * Fixes the index at 19 and does not store the item argument. The third capture is last, which
     * branch 19 shows only when it is a FastAvailableOn.
     */
    constructor(fragment: WatchFragment, item: NewsFeedItem, items: ArrayList<NewsFeedItem>, last: NewsFeedItem?) :
        this(19, fragment, items, last)

    /**
     * The casts to generic types such as MutableState<Boolean> or Function1 cannot be checked at
     * run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Composer.Empty is the sentinel returned by rememberedValue for a slot that has never
        // been written. The branches compare against it by identity to decide whether to build a
        // new callback.
        val empty = Composer.Empty
        when (dispatchIndex) {
            // Index 0 composes the overlay alert details for the captured map view model.
            0 -> {
                val model = capturedFirst as MapViewModel
                val alertIndex = capturedSecond as String?
                val controller = capturedThird as NavController
                val composer = p1 as Composer
                // When the low two bits of the flags equal 2 and the composer allows skipping, the
                // previous output is kept and nothing below runs.
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null alert index becomes -1, and "3" becomes 3. A non-numeric string makes
                    // toInt throw NumberFormatException.
                    val index = if (alertIndex != null) alertIndex.toInt() else -1
                    // The close callback is remembered per controller instance. It is rebuilt only
                    // when the controller changes or the slot is still empty, so recomposition
                    // with the same controller reuses the same object.
                    val changed = composer.changedInstance(controller)
                    var onClose = composer.rememberedValue()
                    if (changed || onClose === empty) {
                        onClose = NavControllerAction(controller, 2)
                        composer.updateRememberedValue(onClose)
                    }
                    // The flags argument is 0 here, unlike the forwarding branches below, which
                    // pass updateChangedFlags(1).
                    OverlayAlertDetailsKt.OverlayAlertDetails(model, index, onClose as Function0<Unit>, composer, 0)
                }
            }
            // Forwarding branches like this one ignore p2 and pass updateChangedFlags(1) to the
            // callee. Bit 0 set is the flag Compose uses to force the callee to recompose instead
            // of skipping.
            1 -> ComposeVideoPlayerKt.ComposeVideoPlayer(capturedFirst as ComposeVideoPlayerViewModel, capturedSecond as ExoPlayerWrapper, capturedThird as Function1<Any?, Unit>, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1))
            2 -> ForecastScreenKt.MapGallerySection(capturedFirst as Modifier, capturedSecond as ForecastUiModel, capturedThird as ComposeWeatherViewModel, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1))
            3 -> ForecastScreenKt.HourlyForecastSection(capturedFirst as Modifier, capturedSecond as ForecastUiModel, capturedThird as HourlyViewModel, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1))
            4 -> HourlyForecastCardKt.HourlyForecastCard(capturedFirst as LazyListState, capturedSecond as HourlyGraphType, capturedThird as Function1<Any?, Unit>, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1))
            // The text comes from the second capture and the modifier from the first, matching the
            // four-argument constructor above.
            5 -> KitchenSinkSectionKt.KitchenSinkSection(
                capturedSecond as String,
                capturedFirst as Modifier,
                capturedThird as ComposableLambdaImpl,
                p1 as Composer,
                RecomposeScopeImplKt.updateChangedFlags(391),
            )
            // Index 6 is a click handler and ignores p1 and p2. It calls FragmentKt.a with
            // "result_ok" on the fragment before it launches the permission request, and the two
            // steps keep that order.
            6 -> {
                val fragment = capturedFirst as OnBoardingWeatherFragment
                val launcher = capturedSecond as ActivityResultLauncher<Array<String>>
                val permissions = capturedThird as Array<String>
                FragmentKt.a(fragment, "result_ok")
                launcher.launch(permissions)
            }
            // Forwards the modifier, gallery model and callback to MapGallery with its own flags
            // mask.
            7 -> MapGalleryKt.MapGallery(capturedFirst as Modifier, capturedSecond as GalleryUiModel, capturedThird as Function1<Any?, Unit>, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(65))
            // The third capture is the composable slot content that SheetContent receives.
            8 -> MapSettingsBottomSheetKt.SheetContent(capturedFirst as MutableState<Int>, capturedSecond as Function1<Any?, Unit>, capturedThird as ComposableLambdaImpl, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(385))
            // Provides the back-stack entry's owners around the captured composable content.
            9 -> NavBackStackEntryProviderKt.LocalOwnersProvider(capturedFirst as NavBackStackEntry, capturedSecond as SaveableStateHolder, capturedThird as ComposableLambdaImpl, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(385))
            // Invokes the fragment's own ComposeContent member with the captured state and
            // content.
            10 -> (capturedFirst as OnBoardingAlertComposeFragment).ComposeContent(capturedSecond as State<Boolean?>, capturedThird as ComposableLambdaImpl, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(433))
            // Index 11 builds one onboarding page and caches the grain bitmap on the view model.
            11 -> {
                val model = capturedFirst as OnBoardingPageViewModel
                val pageNumber = capturedSecond as Int?
                val fragment: Fragment = capturedThird as OnBoardingPageComposeFragment
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A null page number counts as 1. So null or 1 gives page 2, which shows the
                    // news state, while 2 gives page 3. Any result other than 2 falls back to the
                    // scores state.
                    val page = (pageNumber ?: 1) + 1
                    val state = if (page == 2)
                        OnBoardingPageState(R.drawable.onboarding_news_bg, page, R.string.onboarding_news_header, R.string.onboarding_news_desc)
                    else
                        OnBoardingPageState(R.drawable.onboarding_scores_bg, page, R.string.onboarding_scores_header, R.string.onboarding_scores_desc)
                    // requireContext throws if the fragment is not attached, so this branch must
                    // compose only while it is attached.
                    val context = fragment.requireContext()
                    var bitmap: AndroidImageBitmap? = null
                    val cached = model.grainBitmap
                    if (cached == null) {
                        // Grain overlay is decoded once and kept on the view model
                        val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_grain)
                        // If the drawable cannot be loaded, the bitmap stays null and nothing is
                        // cached, so the next composition tries again.
                        if (drawable != null) {
                            val grain = DrawableKt.a(drawable)
                            bitmap = AndroidImageBitmap(grain)
                            model.grainBitmap = bitmap
                        }
                    } else {
                        bitmap = cached
                    }
                    // The scaffold may receive a null bitmap when the grain drawable was
                    // unavailable.
                    OnBoardingPageScaffoldKt.OnBoardingPageScaffold(state, bitmap, composer, 0)
                }
            }
            // Forwards the podcast list, string and callback to PodcastItemView.
            12 -> PodcastItemViewKt.PodcastItemView(capturedFirst as List<Nothing>, capturedSecond as String, capturedThird as Function1<Any?, Unit>, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1))
            // Index 13 is a map camera callback, not composable content: p1 is the camera position
            // and p2 the zoom.
            13 -> {
                val locationModel = capturedSecond as LocationViewModel
                val mapModel = capturedFirst as MapViewModel
                val state = capturedThird as MutableState<Boolean>
                val latLng = p1 as WLatLng
                val zoom = p2 as Double
                val location = locationModel.currentLocation
                // The state becomes true only when a valid current location exists, both rounded
                // camera coordinates exactly equal the stored ones, and the zoom is exactly 8.0. A
                // zoom of 8.5 or a null location gives false.
                state.value = location != null && LocationKt.isValid(location) &&
                    location.latitude == LocationDaoKt.roundCoordinate(latLng.a) &&
                    location.longitude == LocationDaoKt.roundCoordinate(latLng.b) && zoom == 8.0
                // Runs after the flag is set and passes only the new position and zoom to the map
                // state, with every other argument null.
                MapViewModel.updateMapState(mapModel, null, null, null, null, null, latLng, zoom, null, null, null, null, 3903)
            }
            // Forwards the alert list, selection callback and dismiss callback to AlertsPanel.
            14 -> RadarScreenKt.AlertsPanel(capturedFirst as List<Nothing>, capturedSecond as Function1<Any?, Unit>, capturedThird as Function0<Unit>, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1))
            // The selected time frame may be null.
            15 -> RadarScrubberKt.TimeFrameSelector(capturedFirst as List<TimeFrame>, capturedSecond as TimeFrame?, capturedThird as Function1<Any?, Unit>, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1))
            // Index 16 handles a location permission result: p1 is whether it was granted and p2
            // whether updates should be restarted.
            16 -> {
                val model = capturedFirst as LocationViewModel
                val deniedCount = capturedSecond as MutableIntState
                val showRationale = capturedThird as MutableState<Boolean>
                val granted = p1 as Boolean
                val shouldUpdate = p2 as Boolean
                // There are three outcomes. Granted with an update means notify the handler and
                // restart updates. Granted without an update means increment the captured counter.
                // Not granted means set the rationale flag to true.
                if (granted) {
                    if (shouldUpdate) {
                        model.permissionHandler.onGranted()
                        val locationUpdateUtils = model.locationUpdateUtils
                        // Updates are stopped before they are started again, so the restart begins
                        // from a stopped state.
                        locationUpdateUtils.stopLocationUpdates()
                        locationUpdateUtils.startLocationUpdates()
                    } else {
                        deniedCount.intValue = deniedCount.intValue + 1
                    }
                } else {
                    showRationale.value = true
                }
            }
            // Index 17 runs each time a tile pair is loaded and folds the pair into the shared
            // builder.
            17 -> {
                val builder = capturedFirst as TileResultBuilder
                val progressRef = capturedSecond as Ref.ObjectRef<LoadingDataTileCacheProgress?>
                val onProgress = capturedThird as Function1<Any?, Unit>
                val tile = p1 as DataTile
                val loadedTile = p2 as DataTile
                builder.c(tile, loadedTile)
                val progress = progressRef.element
                // If the ref holds no progress object, the tile is still added to the builder but
                // no progress is reported. Otherwise a fresh build result is stored on the
                // progress before the callback receives it.
                if (progress != null) {
                    progress.e = builder.build()
                    onProgress.invoke(progress)
                }
            }
            // The play list passed to InfinitePager may be null.
            18 -> VerticalVideoPlayerActivityKt.InfinitePager(capturedFirst as VerticalPlayerViewModel, capturedSecond as Function1<Any?, Unit>, capturedThird as VideoPlayList?, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1))
            // Index 19 lays out the watch screen column directly through composer calls.
            19 -> {
                val fragment = capturedFirst as WatchFragment
                val items = capturedSecond as ArrayList<NewsFeedItem?>
                val item = capturedThird as NewsFeedItem?
                val composer = p1 as Composer
                // This is the inverse of the skip test used elsewhere. When the group can be
                // skipped, control goes to skipToGroupEnd below.
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Scrollable column laid out inline
                    val scrollState = ScrollKt.rememberScrollState(composer)
                    val base = Modifier
                    // Makes the column vertically scrollable with the remembered scroll state.
                    val modifier = ScrollKt.c(base, scrollState, 14)
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.c, Alignment.Companion.m, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.d(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // A missing applier is reported and then ends this branch with an exception
                    // before any node is touched.
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                        throw NullPointerException()
                    }
                    // A new layout node is created only while inserting. Otherwise the existing
                    // node at this position is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // These setters push the measure policy, composition locals and modifier onto
                    // the current node. The key hash is written only when inserting or when the
                    // stored value differs.
                    Updater.b(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.b(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.b(composer, materialized, ComposeUiNode.SetModifier)
                    // The guide result starts as Loading until the view model's flow emits, and it
                    // is collected with lifecycle awareness.
                    val result = FlowExtKt.collectAsStateWithLifecycle(
                        (fragment.liveViewModelDelegate.value as LiveViewModel).fastGuide,
                        ApiResult.Loading,
                        composer,
                        0,
                    )
                    val defaultItem: DefaultFastGuideItemModel?
                    if (result.value is ApiResult.Success<*>) {
                        // Each outcome opens and closes its own group with a distinct key, so the
                        // slot table never mixes the success layout with the placeholder layout.
                        composer.L(1799743418)
                        val value = result.value as ApiResult<*>
                        // On Success this asserts the data is non-null. A Success without data
                        // throws NullPointerException here.
                        val list = ApiResultKt.dataOrNull(value)!! as List<FastGuideItemModel>
                        if (!list.isEmpty()) {
                            SpacerKt.Spacer(composer, SizeKt.g(base, 2.0f))
                            FastGuideViewKt.FastGuideView(list, composer, 0)
                            // The player is stopped and the first item played only when that
                            // first item differs from the one last played by this composition.
                            val lastPlayed = composer.rememberedValue()
                            // Without a player manager, nothing is played and the remembered item
                            // is left unchanged, so a later composition with a manager still plays
                            // the first item.
                            if (fragment.fastPlayerManager != null && lastPlayed != list[0]) {
                                fragment.requireFastPlayerManager().stop()
                                fragment.requireFastPlayerManager().play(list[0])
                                composer.updateRememberedValue(list[0])
                            }
                            SpacerKt.Spacer(composer, SizeKt.g(base, 30.0f))
                            // The default item is taken from the element CollectionsKt.E returns
                            // and kept only when it is a DefaultFastGuideItemModel. Otherwise it
                            // is null.
                            val guideItems = ApiResultKt.dataOrNull(value) as List<FastGuideItemModel>?
                            val firstItem = if (guideItems != null) CollectionsKt.E(guideItems) as FastGuideItemModel? else null
                            defaultItem = firstItem as? DefaultFastGuideItemModel
                        } else {
                            defaultItem = null
                        }
                        composer.F()
                    } else {
                        // Any non-Success result, including Loading, shows the placeholder between
                        // the same two spacer heights and clears the default item.
                        composer.L(1800547589)
                        SpacerKt.Spacer(composer, SizeKt.g(base, 2.0f))
                        fragment.FastGuidePlaceholder(composer, 0)
                        SpacerKt.Spacer(composer, SizeKt.g(base, 30.0f))
                        composer.F()
                        defaultItem = null
                    }
                    // The tracker is overwritten on every composition of this column, including
                    // with null.
                    fragment.fastGuideTracker().defaultItem = defaultItem
                    // Null entries are skipped by the safe call. If the first HEADER or TEXT entry
                    // is not of the expected class, null is passed instead of a later match.
                    val header = items.firstOrNull { it?.kind == Kind.HEADER } as? Header
                    val text = items.firstOrNull { it?.kind == Kind.TEXT } as? Text
                    StreamDescriptionViewKt.StreamDescriptionView(header, text, composer, 0)
                    val fastAvailableOn = item as? FastAvailableOn
                    // An empty group is still opened and closed when nothing is shown, so both
                    // outcomes keep the same group structure.
                    if (fastAvailableOn == null) {
                        composer.L(745122247)
                        composer.F()
                    } else {
                        composer.L(745122248)
                        FastAvailableViewKt.FastAvailableView(fastAvailableOn, fragment.fastAvailableClickListener(), composer, 0)
                        composer.F()
                    }
                    // Closes the layout node begun by startReusableNode above.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Index 20 composes one tab per top navigation item.
            20 -> {
                val topNavItems = capturedFirst as ArrayList<TopNavItem>?
                val selectedFilter: State<String?> = capturedSecond as MutableState<String?>
                val model = capturedThird as ComposeWeatherViewModel
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (topNavItems == null) {
                    composer.L(-708674068)
                    composer.F()
                } else {
                    composer.L(-708674067)
                    for (navItem in topNavItems) {
                        val title = navItem.title
                        // Each tab's filter comes from the query parameter named filter in its
                        // url. For example, filter=radar yields radar, and a url without that
                        // parameter uses the forecast tab value.
                        var filter = Uri.parse(navItem.url).getQueryParameter("filter")
                        if (filter == null) {
                            filter = WeatherTab.FORECAST.value
                        }
                        // A tab is selected when its filter string equals the current state value.
                        // Only that tab gets the dark label color.
                        val selected = selectedFilter.value == filter
                        val labelColor = if (selected) R.color.primaryDark else R.color.labelColorSecondary
                        val selectedColor = ColorResources_androidKt.colorResource(composer, R.color.primaryDark)
                        val unselectedColor = ColorResources_androidKt.colorResource(composer, R.color.labelColorSecondary)
                        val modifier = SizeKt.g(
                            DefaultsKt.selectedTabModifier(PaddingKt.j(Modifier, 0.0f, 0.0f, 8.0f, 0.0f, 11), selected, 0L, composer, 6),
                            34.0f,
                        )
                        // The click action is rebuilt when the filter state, this tab's filter or
                        // the model changes. Otherwise the remembered action is reused.
                        val changed = composer.changed(selectedFilter) or composer.changed(filter) or composer.changedInstance(model)
                        var onClick = composer.rememberedValue()
                        if (changed || onClick === empty) {
                            onClick = TabSelectAction(7, selectedFilter, filter, model)
                            composer.updateRememberedValue(onClick)
                        }
                        // The label content is a keyed composable lambda that receives the title
                        // and the chosen color resource.
                        TabKt.b(
                            selected,
                            onClick as Function0<Unit>,
                            modifier,
                            false,
                            ComposableLambdaKt.c(1002211260, TabLabelContent(title, labelColor, 1), composer),
                            selectedColor,
                            unselectedColor,
                            composer,
                            24576,
                            296,
                        )
                    }
                    // Closes the group opened before the loop.
                    composer.F()
                }
            }
            else -> WeatherHomeKt.WeatherHome(capturedFirst as LocationViewModel, capturedSecond as Modifier, capturedThird as Function0<Unit>, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1))
        }
        // Every branch returns Unit, including the plain callbacks, whose callers receive no other
        // result.
        return Unit
    }
}
