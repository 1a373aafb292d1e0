/*
 * Adapts one held object to many callback interfaces from maps, media, navigation, Firebase, push
 * and persistence libraries. Every override casts the stored target to the type it expects and
 * forwards the incoming event, value or task to it, so an instance is only usable for the
 * callbacks whose cast matches the object it was built with. The constructor fixes both the target
 * and the selector, and nothing reassigns them afterwards. Where several targets share one
 * interface method, the selector chooses the branch, which happens in handle, onApplyWindowInsets
 * and execute.
 */
package unnamed

import android.preference.PreferenceManager
import android.text.StaticLayout
import android.util.Pair
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.PlaybackException
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.BundledExtractorsAdapter
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.ts.SeiReader
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.internal.StaticLayoutBuilderConfigurer
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.textfield.TextInputLayout
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inject.Deferred
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.mapbox.bindgen.Expected
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.RenderFrameStarted
import com.mapbox.maps.RenderFrameStartedCallback
import com.mapbox.maps.SourceAdded
import com.mapbox.maps.SourceAddedCallback
import com.mapbox.maps.SourceDataLoaded
import com.mapbox.maps.SourceDataLoadedCallback
import com.mapbox.maps.StyleLoaded
import com.mapbox.maps.StyleLoadedCallback
import com.mapbox.maps.extension.style.types.PromoteId
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.delegates.listeners.OnRenderFrameStartedListener
import com.mapbox.maps.plugin.delegates.listeners.OnSourceAddedListener
import com.mapbox.maps.plugin.delegates.listeners.OnSourceDataLoadedListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener
import com.mapbox.maps.plugin.scalebar.ScaleBarPluginImpl
import com.cylara.news.OnBoardingWeatherFragment
import com.cylara.news.news.notifications.PushNotificationTagsManager
import com.cylara.news.news.section.SectionFragment
import com.cylara.news.onboarding.OnBoardingFragment
import com.cylara.news.player.PlayerFragment
import com.cylara.news.weather.alerts.NewsTwcAlertsManager
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.Provider
import com.urbanairship.UAirship
import com.urbanairship.android.layout.widget.PagerRecyclerView
import com.weather.mapsdk.TWCMapSDKFeature
import com.weather.mapsdk.interfaces.OnTWCMapTouchEventCallback
import com.weather.mapsdk.layers.LocalRadarLayer
import com.weather.mapsdk.layers.TWCMapSDKLocalRadarLayer
import com.weather.mapsdk.models.radar.getBounds
import com.weather.pangea.core.Point
import com.weather.pangea.core.Size
import com.weather.pangea.geography.GeoBounds
import com.weather.pangea.geography.MercatorProjection
import com.weather.pangea.map.AnimationOptions
import com.weather.pangea.map.ViewOptions
import com.weather.pangea.time.TimeSpan
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Calling any override whose cast does not match the target throws ClassCastException at that
 * moment. The selector is read only by handle, onApplyWindowInsets and execute; every other
 * override ignores it.
 */
class TaggedDelegate(

    /**
     * The delegate target.
     */
    val target: Any,

    /**
     * Picks the branch for callbacks that share one method across several targets.
     */
    val selector: Int

) : CameraChangedCallback, RenderFrameStartedCallback, StyleLoadedCallback, SourceAddedCallback,
    SourceDataLoadedCallback, NavigationBarView.OnItemSelectedListener, OnCompleteListener<Any?>,
    OnBoardingWeatherFragment.PermissionListener, OnApplyWindowInsetsListener, ErrorMessageProvider<PlaybackException>,
    FlowableOnSubscribe<Any>, ProgressiveMediaExtractor.Factory, Expected.Transformer<Any?, Any?>,
    Deferred.DeferredHandler<Any?>, UAirship.OnReadyCallback, CameraChangedCoalescedCallback,
    SwipeRefreshLayout.OnRefreshListener, ReorderingBufferQueue.OutputConsumer, CorePixelDp, Consumer<Any?>,
    OnTWCMapTouchEventCallback, StaticLayoutBuilderConfigurer, MetricsLoggerClient.EngagementMetricsLoggerInterface,
    Provider<Any?>, SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?> {

    /**
     * Forwards each camera change to the target, which must implement OnCameraChangeListener.
     */
    override fun run(cameraChanged: CameraChanged) {
        NativeObserver.e(target as OnCameraChangeListener, cameraChanged)
    }

    override fun run(renderFrameStarted: RenderFrameStarted) {
        NativeObserver.h(target as OnRenderFrameStartedListener, renderFrameStarted)
    }

    override fun run(sourceAdded: SourceAdded) {
        NativeObserver.d(target as OnSourceAddedListener, sourceAdded)
    }

    override fun run(sourceDataLoaded: SourceDataLoaded) {
        NativeObserver.f(target as OnSourceDataLoadedListener, sourceDataLoaded)
    }

    override fun run(styleLoaded: StyleLoaded) {
        NativeObserver.b(target as OnStyleLoadedListener, styleLoaded)
    }

    /**
     * Each trigger the module's listener receives is pushed downstream as onNext; the !! throws
     * NullPointerException if the module's a field is null when subscription happens.
     */
    override fun subscribe(emitter: FlowableEmitter<Any>) {
        (target as ProgrammaticContextualTriggerFlowableModule).a!!.setListener { trigger -> emitter.onNext(trigger) }
    }

    /**
     * Appends each cue to the target list builder; a value that is not CuesWithTiming, including
     * null, fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(cuesWithTiming: Any?) {
        (target as ImmutableList.Builder<CuesWithTiming>).add(cuesWithTiming as CuesWithTiming)
    }

    /**
     * Syncs only active tags to the channel: active and subscribed ones are added, active and
     * unsubscribed ones removed, inactive ones left untouched, and a null name becomes an empty
     * string. For example, A (active, subscribed), B (active, unsubscribed) and C (inactive) give
     * add {A}, remove {B}.
     */
    override fun onAirshipReady(airship: UAirship) {
        val manager = target as PushNotificationTagsManager
        val context = manager.context
        val subscribedTags = manager.loadTags()
            .filter { it.isActive && it.isSubscribed }
            .mapTo(HashSet<String>()) { it.name ?: "" }
        val unsubscribedTags = manager.loadTags()
            .filter { it.isActive && !it.isSubscribed }
            .mapTo(HashSet<String>()) { it.name ?: "" }
        // Additions and removals go through one editor, so both sets are applied together by the
        // single apply call.
        airship.channel.editTags()
            .addTags(subscribedTags)
            .removeTags(unsubscribedTags)
            .apply()
        // The flag is written only after the tag edit has been applied.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("UA_custom_tags_enabled", true)
            .apply()
    }

    /**
     * On success the token is stored before updateRegistration runs, so the registration sees the
     * new token; on failure the exception is only logged and the stored token stays as it was.
     */
    override fun onComplete(task: Task<Any?>) {
        val manager = target as NewsTwcAlertsManager
        if (task.isSuccessful) {
            manager.preferences.setFcmToken(task.result as String)
            Timber.a.a(StringConcat.join(task.result, "FCM Token - "))
            manager.updateRegistration()
            return
        }
        Timber.a.f(task.exception, "Failed retrieving FCM Token")
    }

    /**
     * Returns NavigationUI's answer, which is true only when the item matched a destination and
     * navigation took place.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.onNavDestinationSelected(item, target as NavController)
    }

    /**
     * Advances the pager one page, for example from page 2 to page 3, but only while the fragment
     * is added, so the binding is not touched after the fragment has been detached.
     */
    override fun onLocationSettingsResult() {
        val fragment = target as OnBoardingFragment
        if (fragment.isAdded) {
            val pager = fragment.binding.root
            pager.currentItem = pager.currentItem + 1
        }
    }

    /**
     * Releases one latch count whatever the task's outcome, since the task is never inspected; the
     * continuation's result is always null.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    /**
     * Builds a new adapter around the target factory on each call; the player id is not used.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return BundledExtractorsAdapter(target as ExtractorsFactory)
    }

    override fun get(): Any? {
        return (target as UAirship).d
    }

    /**
     * With selector 13 the provided instance is stored on the connector. Any other selector treats
     * the provided value as the remote config interop, registers the listener target with it and
     * logs the registration.
     */
    override fun handle(provider: com.google.firebase.inject.Provider<Any?>) {
        when (selector) {
            13 -> {
                (target as ProxyAnalyticsConnector).a = provider.get()
            }
            else -> {
                val listener = target as CrashlyticsRemoteConfigListener
                (provider.get() as FirebaseRemoteConfigInterop).a(listener)
                Logger.a.b("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    /**
     * Clears the view model's current list in place when it is non-null, then asks the adapter to
     * refresh; a value that is not an ArrayList fails the cast.
     */
    override fun onRefresh() {
        val fragment = target as SectionFragment
        val items = fragment.viewModel.items.value as ArrayList<*>?
        items?.clear()
        fragment.sectionAdapter.refresh()
    }

    /**
     * The argument must be a String; the target and the argument are passed to PromoteId.a.
     */
    override fun invoke(p0: Any?): Any? {
        return PromoteId.a(target as PromoteId, p0 as String)
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // With selector 8 the same insets are dispatched to every child of the pager and returned
        // unchanged. Any other selector uses the target as a holder of the last insets seen.
        when (selector) {
            8 -> {
                val pager = target as PagerRecyclerView
                val childCount = pager.childCount
                for (index in 0 until childCount) {
                    ViewCompat.d(pager.getChildAt(index), insets)
                }
                return insets
            }
            else -> {
                // Only dispatches when the insets differ from the last ones seen.
                @Suppress("UNCHECKED_CAST")
                val lastInsets = target as Ref.ObjectRef<WindowInsetsCompat?>
                var result = insets
                // Comparison uses WindowInsetsCompat equality. The first call, while the holder is
                // still null, always dispatches, and a repeat of equal insets returns them without
                // dispatching again.
                if (lastInsets.element != insets) {
                    lastInsets.element = insets
                    result = ViewCompat.d(view, insets)
                }
                return result
            }
        }
    }

    /**
     * Passes each reordered SEI buffer, with its timestamp, to CeaUtil together with the reader's
     * b field.
     */
    override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
        CeaUtil.a(presentationTimeUs, seiBuffer, (target as SeiReader).b)
    }

    /**
     * Copies the break strategy from the layout's V field into every StaticLayout being built.
     */
    override fun configure(builder: StaticLayout.Builder) {
        builder.setBreakStrategy((target as TextInputLayout).V.breakStrategy)
    }

    /**
     * Starts from the generic message and refines it only when the cause is a decoder
     * initialization failure. Without codec info, a decoder query failure is checked first, then
     * the secure decoder requirement, then the plain no-decoder case; with codec info the
     * instantiation message is used. The returned pair always has 0 as its first element.
     */
    override fun getErrorMessage(e: PlaybackException): Pair<Int, String> {
        val fragment = target as PlayerFragment
        var message = fragment.getString(R.string.error_generic)
        val cause = e.cause
        if (cause is MediaCodecRenderer.DecoderInitializationException) {
            val codecInfo = cause.codecInfo
            message = if (codecInfo == null) {
                if (cause.cause is MediaCodecUtil.DecoderQueryException) {
                    fragment.getString(R.string.error_querying_decoders)
                } else if (cause.secureDecoderRequired) {
                    fragment.getString(R.string.error_no_secure_decoder, cause.a)
                } else {
                    fragment.getString(R.string.error_no_decoder, cause.a)
                }
            } else {
                fragment.getString(R.string.error_instantiating_decoder, codecInfo.a)
            }
        }
        return Pair.create(0, message)
    }

    /**
     * Selector 26 reads from the health metrics store and selector 27 from the event store, each
     * returning that result. Any other selector calls into the uploader and returns null.
     */
    override fun execute(): Any? {
        when (selector) {
            26 -> {
                return (target as ClientHealthMetricsStore).c()
            }
            27 -> {
                return (target as EventStore).p()
            }
            else -> {
                (target as Uploader).i.a()
                return null
            }
        }
    }

    /**
     * Handles only touched features whose feature_type is LocalRadarLayer; every matching feature
     * in the list is processed in turn, so later matches win.
     */
    override fun onFeaturesTouched(featureCollection: ArrayList<TWCMapSDKFeature>) {
        val radarLayer = target as TWCMapSDKLocalRadarLayer
        for (feature in featureCollection) {
            if (feature.a()["feature_type"].toString() == "LocalRadarLayer") {
                val siteId = feature.a()["site_id"].toString()
                val layers = radarLayer.i
                // The touched site id is recorded only while the layer's g flag is false.
                if (!radarLayer.g) {
                    radarLayer.t = siteId
                }
                val radarData = (layers[siteId] as LocalRadarLayer?)?.f
                (layers[siteId] as LocalRadarLayer?)?.l()?.k0(radarLayer.u)
                if (radarData != null) {
                    val range = radarData.rangeOverGround
                    if (range != null) {
                        // A range that scales to zero means there are no bounds to fit, so the map
                        // just centers on the site.
                        if (range * 1000.0 == 0.0) {
                            // No radar range: just center on the radar site.
                            radarLayer.twcMapView.h(radarData.latitude, radarData.longitude, true)
                        } else {
                            // Fit the viewport to the radar bounds, scaled by the view's aspect ratio.
                            val radarBounds = radarData.getBounds(true, -13.0)
                            val viewWidth = radarLayer.twcMapView.width.toDouble()
                            var aspectRatio = viewWidth / radarLayer.twcMapView.height
                            // The ratio is inverted when above 1, so it never exceeds 1. For
                            // example, 1080×1920 gives 0.5625, and 1920×1080 gives 1.78, inverted
                            // to 0.5625.
                            if (aspectRatio > 1.0) {
                                aspectRatio = 1.0 / aspectRatio
                            }
                            val center = radarBounds.b()
                            val corner = radarBounds.a
                            // Half-spans are shrunk by the ratio. For example, a center at 40 and
                            // a corner at 42 with ratio 0.5625 give a half-span of 1.125, bounds
                            // from 38.875 to 41.125.
                            val latSpan = (corner.a - center.a) * aspectRatio
                            val lngSpan = (corner.b - center.b) * aspectRatio
                            val targetBounds = GeoBounds(
                                center.b - lngSpan,
                                center.a - latSpan,
                                center.b + lngSpan,
                                center.a + latSpan
                            )
                            val animationOptions = AnimationOptions(TimeSpan(15, 0L, 750L), true)
                            val viewport = radarLayer.i()
                            val callback = IndexedCallback(13)
                            // Subtracts zero margins from the viewport size, and the results are
                            // then clamped so neither dimension is negative.
                            val width = viewport.V().a - 0.0 - 0.0
                            val height = viewport.V().b - 0.0 - 0.0
                            val zero: Double = 0.0
                            val clampedWidth = if (width < 0.0) 0.0 else width
                            val clampedHeight = if (height < 0.0) 0.0 else height
                            Size(clampedWidth, clampedHeight)
                            val projectionSize = viewport.b
                            val projectionScale = MercatorProjection.a
                            val scaledHeight = clampedHeight * projectionScale
                            val topLeft = MercatorProjection.i(MercatorProjection.f(25.0, projectionSize), targetBounds.c())
                            val bottomRight = MercatorProjection.i(MercatorProjection.f(25.0, projectionSize), targetBounds.d())
                            val spanX = bottomRight.a - topLeft.a
                            val spanY = bottomRight.b - topLeft.b
                            // Each zoom is log2 of the scaled view size over the projected span,
                            // floored at 0. For example, a width ratio of 8 gives zoomX 3 and a
                            // height ratio of 4 gives zoomY 2; the minimum, 2, keeps the bounds
                            // inside both axes.
                            var zoomX = Math.log(clampedWidth * projectionScale / spanX) / Math.log(2.0)
                            if (zoomX < 0.0) {
                                zoomX = 0.0
                            }
                            var zoomY = Math.log(scaledHeight / spanY) / Math.log(2.0)
                            if (zoomY < 0.0) {
                                zoomY = 0.0
                            }
                            val zoom: Double = Math.min(zoomX, zoomY)
                            val viewCenter = Point(width / 2.0, height / 2.0)
                            val offset = Point(0.0, 0.0)
                            // Moves the viewport to the bounds' center at the computed zoom,
                            // animated with the options built above.
                            viewport.d0(
                                ViewOptions(targetBounds.b(), zoom, zero, zero, viewCenter, offset),
                                animationOptions,
                                callback
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the bytes through the target transport as a single event.
     */
    @Suppress("UNCHECKED_CAST")
    override fun logEvent(bytes: ByteArray) {
        (target as Transport<ByteArray>).send(Event.g(bytes))
    }

    /**
     * Multiplies dp by the state's density; for example, density 2.0 and 8 dp give 16 pixels.
     */
    override fun toPixels(dp: Float): Float {
        return (target as State).k.density * dp
    }

    /**
     * Passes each coalesced camera state to the scale bar plugin target.
     */
    override fun run(cameraChangedCoalesced: CameraChangedCoalesced) {
        (target as ScaleBarPluginImpl).d0(cameraChangedCoalesced.cameraState)
    }
}
