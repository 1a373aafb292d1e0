/*
 * Returns, for the class index given at construction, a value derived from one bound object. The
 * values include geographic bounds for circles, lines, polygons and tile grids, navigation
 * lookups, identity and credential helpers, an image memory cache, a Lottie font spec and a URI
 * matcher. Each branch casts the binding to the one type it expects, so a binding of the wrong
 * type for its index throws ClassCastException. Every call to invoke computes its value again,
 * since nothing is stored between calls. Several branches run only for their side effect and
 * return Unit.
 */
package unnamed

import android.app.ActivityManager
import android.content.UriMatcher
import android.net.ConnectivityManager
import androidx.compose.ui.focus.FocusManager
import androidx.credentials.CredentialManagerImpl
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.room.InvalidationTracker
import coil3.RealImageLoader
import coil3.ImageLoader
import coil3.memory.MemoryCache
import com.cylara.identity.android.activity.IdentityActivity
import com.cylara.identity.android.auth.google.GoogleAuthenticationHandler
import com.cylara.identity.android.integration.IdentityContract
import com.cylara.identity.android.provider.IdentityContentProvider
import com.cylara.identity.model.FirstPartyDataInputField
import com.cylara.identity.viewmodels.ManageProfileViewModel
import com.cylara.news.HomeFragment
import com.cylara.news.OnBoardingViewModel
import com.cylara.news.network.IpAddressMonitor
import com.cylara.news.news.latest.LatestNewsFragment
import com.cylara.news.onboarding.OnBoardingNewsFragment
import com.cylara.news.ui.compose.theme.NBCUColors
import com.nbcuni.telemundostations.puertorico.R
import com.weather.pangea.core.Tile
import com.weather.pangea.geography.GeoBounds
import com.weather.pangea.geography.GeoCircle
import com.weather.pangea.geography.GeoLine
import com.weather.pangea.geography.GeoPoint
import com.weather.pangea.geography.GeoPolygon
import com.weather.pangea.geography.MercatorProjection
import com.weather.pangea.geography.MercatorTileGrid
import com.weather.pangea.geography.MultiGeoCircle
import com.weather.pangea.geography.MultiGeoLine
import com.weather.pangea.geography.MultiGeoPoint
import com.weather.pangea.geography.MultiGeoPolygon
import com.weather.pangea.geography.TileScheme
import com.weather.pangea.source.feature.GeoJsonFeatureSource
import io.github.alexzhirkevich.compottie.LottieAnimatable
import io.github.alexzhirkevich.compottie.assets.LottieFontSpec
import io.github.alexzhirkevich.compottie.internal.assets.LottieFontAsset
import io.ktor.http.content.MultipartJvmKt
import io.ktor.http.content.PartData
import kotlinx.coroutines.DisposableHandle
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import com.weather.pangea.geography.GeoBoundsKt
import kotlin.jvm.internal.KTypeParameterBase
import java.io.IOException

/**
 * The binding is held untyped, and only classIndex decides which cast is applied to it.
 */
internal class MiscLazyFactory(val binding: Any?, val classIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classIndex) {
            // Circle bounds: center.a is called with bearings 0, 90, 180 and 270 and the radius.
            // The bounds take the first coordinate of the west and east results and the second
            // coordinate of the south and north results.
            0 -> {
                val circle = binding as GeoCircle
                val center: GeoPoint = circle.a
                val radius = circle.b

                val northPoint: GeoPoint = center.a(0.0, radius)
                val eastPoint: GeoPoint = center.a(90.0, radius)
                val southPoint: GeoPoint = center.a(180.0, radius)
                val westPoint: GeoPoint = center.a(270.0, radius)

                GeoBounds(westPoint.a, southPoint.b, eastPoint.a, northPoint.b)
            }
            1 -> !(binding as GeoJsonFeatureSource).i
            2 -> GeoBoundsKt.a((binding as GeoLine).a)
            // Only the polygon's first line is used; an empty list makes first() throw
            // NoSuchElementException.
            3 -> (binding as GeoPolygon).a.first().bounds
            // A new CredentialManagerImpl is built on every call, tied to the handler's activity.
            4 -> CredentialManagerImpl((binding as GoogleAuthenticationHandler).activity)
            // The !! throws a NullPointerException when no fragment with id fragmentHomeContainer
            // is in the child fragment manager.
            5 -> ((binding as HomeFragment).childFragmentManager
                .findFragmentById(R.id.fragmentHomeContainer)!! as NavHostFragment).E()
            // An IOException from connection.Y.A is not rethrown. It is handed to connection.a
            // with PROTOCOL_ERROR as both codes, and the branch returns Unit either way.
            6 -> {
                val connection = binding as Http2Connection
                try {
                    connection.Y.A(2, 0, false)
                } catch (e: IOException) {
                    val errorCode = ErrorCode.PROTOCOL_ERROR
                    connection.a(errorCode, errorCode, e)
                }
                Unit
            }
            7 -> IdentityContract.fromIntent((binding as IdentityActivity).intent)
            // The authority is the app package name plus .provider. The bare session path and
            // session followed by exactly one more segment both map to code 1234, and the matcher
            // is built with -1 as its root code.
            8 -> {
                val provider = binding as IdentityContentProvider
                val matcher = UriMatcher(-1)
                matcher.addURI("${provider.context?.applicationContext?.packageName}.provider", "session", 1234)
                matcher.addURI("${provider.context?.applicationContext?.packageName}.provider", "session/*", 1234)
                matcher
            }
            9 -> (binding as LottieAnimatable).x()
            // If getSystemService returns null, the !! throws; that or any other exception falls
            // back to 0.2. Example: a low-RAM device passes 0.15 with the context to
            // memoryCacheBuilder.b.
            10 -> {
                val builder = binding as ImageLoader.Builder
                val memoryCacheBuilder = MemoryCache.Builder()
                val context = builder.a
                // Low-RAM devices get a smaller share of memory for the cache.
                val maxPercent = try {
                    val activityManager = context.getSystemService(ActivityManager::class.java)!!
                    if (activityManager.isLowRamDevice) 0.15 else 0.2
                } catch (e: Exception) {
                    0.2
                }
                memoryCacheBuilder.b(maxPercent, context)
                memoryCacheBuilder.a()
            }
            // True when database.s() returns false or database.w() returns true; w is not called
            // once s has returned false.
            11 -> {
                val database = (binding as InvalidationTracker).a
                !database.s() || database.w()
            }
            // connectivity is the string value of Context.CONNECTIVITY_SERVICE, and the non-null
            // cast throws if the lookup returns null.
            12 -> (binding as IpAddressMonitor).context.getSystemService("connectivity") as ConnectivityManager
            13 -> (binding as KTypeParameterBase).a.findJavaDeclaration()
            // Passing force as true clears focus even if a focused component would otherwise keep
            // it.
            14 -> (binding as FocusManager).clearFocus(true)
            15 -> (binding as LatestNewsFragment).viewModel.refresh()
            // Maps the asset's numeric origin code to a FontOrigin: 0 Local, 1 CssUrl, 2
            // ScriptUrl, 3 FontUrl. A missing origin, or any other code such as 7, becomes
            // Unknown.
            16 -> {
                val asset = binding as LottieFontAsset
                val fontOrigin = asset.e
                val origin = if (fontOrigin != null) {
                    when (fontOrigin.a.toInt()) {
                        0 -> LottieFontSpec.FontOrigin.Local
                        1 -> LottieFontSpec.FontOrigin.CssUrl
                        2 -> LottieFontSpec.FontOrigin.ScriptUrl
                        3 -> LottieFontSpec.FontOrigin.FontUrl
                        else -> LottieFontSpec.FontOrigin.Unknown
                    }
                } else {
                    LottieFontSpec.FontOrigin.Unknown
                }
                LottieFontSpec(asset.a, asset.b, asset.g, asset.f, asset.d, origin)
            }
            // Keeps only fields that are enabled and have a known input type; a field marked
            // UNKNOWN is dropped even when it is enabled.
            17 -> (binding as ManageProfileViewModel).configuration.dataInputFields()
                .filter { it.enabled && it.inputField != FirstPartyDataInputField.UNKNOWN }
            // Tile grid bounds: when grid.d is set, the TMS scheme is used and the row range is
            // read from its last value, otherwise WMTS from its first. The tile at (last column,
            // first row) supplies c(), and the tile at (first column, last row) supplies d().
            18 -> {
                val grid = binding as MercatorTileGrid
                val invertRowOrder: Boolean = grid.d
                val tileSize = grid.e
                val zoomLevel: Int = grid.c
                val rows = grid.b

                val firstRow: Int = if (invertRowOrder) rows.last else rows.first
                val lastRow: Int = if (invertRowOrder) rows.first else rows.last
                val columns = grid.a
                val firstCol: Int = columns.first
                // The last column is reduced modulo MercatorProjection.b(zoomLevel), so a column
                // range that runs past that value wraps back to low column numbers.
                val lastCol: Int = columns.last % MercatorProjection.b(zoomLevel)
                val scheme: TileScheme = if (invertRowOrder) TileScheme.TMS else TileScheme.WMTS
                val northEast: GeoPoint =
                    MercatorProjection.h(Tile(lastCol, firstRow, zoomLevel, tileSize), scheme).c()
                val southWest: GeoPoint =
                    MercatorProjection.h(Tile(firstCol, lastRow, zoomLevel, tileSize), scheme).d()

                var east: Double = GeoPoint.Companion.a(northEast.a)
                var west: Double = GeoPoint.Companion.a(southWest.a)
                // Bounds crossing the antimeridian are unwrapped on the shorter side.
                if (east < west) {
                    // Example: west 170 and east -100 compare 10 against 80, so west becomes -190.
                    // West 170 and east -170 tie at 10 and 10, and the >= moves east to 190.
                    if (180.0 - west >= east - -180.0) {
                        east += 360.0
                    } else {
                        west -= 360.0
                    }
                }
                GeoBounds(west, southWest.b, east, northEast.b)
            }
            // Collects bounds.c() and bounds.d() of every circle into one list of points for
            // GeoBoundsKt.a.
            19 -> GeoBoundsKt.a(
                (binding as MultiGeoCircle).a.flatMap {
                    val bounds = it.bounds
                    listOf(bounds.c(), bounds.d())
                }
            )
            20 -> GeoBoundsKt.a((binding as MultiGeoLine).a.flatMap(GeoLine::a))
            21 -> GeoBoundsKt.a((binding as MultiGeoPoint).a)
            // As in the single-polygon case, only the first line of each polygon contributes
            // points; a polygon with an empty list makes first() throw.
            22 -> GeoBoundsKt.a(
                (binding as MultiGeoPolygon).a.map { it.a.first() }.flatMap(GeoLine::a)
            )
            23 -> (binding as DisposableHandle).dispose()
            24 -> MultipartJvmKt.a(binding as PartData.FileItem)
            // Returns a color resource id, not a resolved color: grey2 when isDark is true, grey8
            // otherwise.
            25 -> if ((binding as NBCUColors).isDark) R.color.grey2 else R.color.grey8
            26 -> (binding as NavBackStackEntry).h.b()
            // Building the NavHostController needs an attached context; without one,
            // Failures.illegalState is called and the branch yields null.
            27 -> {
                val fragment = (binding as NavHostFragment)
                val context = fragment.context
                if (context != null) {
                    val controller = NavHostController(context)
                    controller.setLifecycleOwner(fragment)
                    val viewModelStore = fragment.viewModelStore
                    controller.setViewModelStore(viewModelStore)
                    val controllerImpl = controller.b
                    // The dialog navigator is registered before the fragment navigator. The
                    // fragment navigator uses the fragment's own id as its container, or
                    // nav_host_fragment_container when that id is 0 or -1 (View.NO_ID).
                    controllerImpl.t.addNavigator(
                        DialogFragmentNavigator(
                            fragment.requireContext(),
                            fragment.childFragmentManager
                        )
                    )
                    val containerId = fragment.id
                    controllerImpl.t.addNavigator(
                        FragmentNavigator(
                            fragment.requireContext(),
                            fragment.childFragmentManager,
                            if (containerId == 0 || containerId == -1) R.id.nav_host_fragment_container
                            else containerId
                        )
                    )

                    // Saved controller state is read back under its key, and then a provider is
                    // registered under that same key for the next save. SavedStateRegistry throws
                    // if a provider already holds the key, so this branch must not run twice for
                    // one fragment.
                    val savedInstanceState = fragment.savedStateRegistry
                        .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                    if (savedInstanceState != null) {
                        controller.restoreState(savedInstanceState)
                    }
                    fragment.savedStateRegistry.registerSavedStateProvider(
                        "android-support-nav:fragment:navControllerState",
                        SavedStateCallback(controller, 4)
                    )
                    // A graph id found in restored state replaces fragment.c before fragment.c is
                    // read below.
                    val savedGraphState = fragment.savedStateRegistry
                        .consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                    if (savedGraphState != null) {
                        fragment.c = savedGraphState.getInt("android-support-nav:fragment:graphId")
                    }
                    fragment.savedStateRegistry.registerSavedStateProvider(
                        "android-support-nav:fragment:graphId",
                        SavedStateCallback(fragment, 5)
                    )
                    val graphId = fragment.c
                    val navInflater = controller.h
                    // A nonzero fragment.c is inflated with null start arguments. Otherwise the
                    // graph id and start destination arguments come from the fragment arguments,
                    // and when both ids are 0 no graph is set. Example: with c at 0 and a nonzero
                    // argument graph id, that graph is inflated with startDestinationArgs.
                    if (graphId != 0) {
                        controllerImpl.q(navInflater.value.inflate(graphId), null)
                    } else {
                        val args = fragment.arguments
                        val argsGraphId = args?.getInt("android-support-nav:fragment:graphId") ?: 0
                        val startDestinationArgs = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                        if (argsGraphId != 0) {
                            controllerImpl.q(navInflater.value.inflate(argsGraphId), startDestinationArgs)
                        }
                    }
                    controller
                } else {
                    Failures.illegalState("NavController cannot be created before the fragment is attached")
                    null
                }
            }
            28 -> (binding as RealImageLoader).a.d.value
            else -> (binding as OnBoardingNewsFragment).let { fragment ->
                OnBoardingViewModel().apply {
                    // Any index not matched above, negative ones included, ends here and builds a
                    // new onboarding view model with the news strings and ic_news.
                    title = fragment.getString(R.string.on_boarding_news_title)
                    description = fragment.getString(R.string.on_boarding_news_description)
                    imageRes = R.drawable.ic_news
                }
            }
        }
    }
}
