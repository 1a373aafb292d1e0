@file:OptIn(ExperimentalTime::class)

package unnamed

import androidx.lifecycle.Observer
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.home.databinding.FragmentTopNewsBinding
import com.cylara.news.model.Article
import com.cylara.news.network.model.Kind
import com.cylara.news.news.topnews.TopNewsFragment
import com.cylara.news.news.ui.model.InAppMessage
import com.cylara.news.ui.model.ListItemModel
import com.weather.mapsdk.TWCMapView
import com.weather.mapsdk.container.AnimatorInfo
import com.weather.mapsdk.enums.AnimatorInfoStateSourceType
import com.weather.mapsdk.enums.TWCMapSDKStyle
import com.weather.mapsdk.layers.LocalRadarLayer
import com.weather.mapsdk.layers.TWCMapSDKRasterLayer
import com.weather.pangea.map.MapViewport
import com.weather.pangea.map.ViewState
import com.weather.pangea.layer.raster.RasterLayer
import com.weather.pangea.source.raster.RasterSource
import com.weather.pangea.time.Animator
import com.weather.pangea.time.TimeChangedEvent
import java.text.DateFormat
import kotlin.time.ExperimentalTime
import timber.log.Timber

// The map SDK's event handlers (TWCMapView subscribes them to the Pangea map's events).

/** Told when the map's style is loaded after [TWCMapView.initMap] authenticated. */
fun interface StyleLoadCallback {
    fun onStyleLoaded(view: TWCMapView, style: TWCMapSDKStyle)
}

/** A camera move finished; nothing follows it. */
class AnimationCompletionCallback(private val id: Int) : () -> Unit {
    override fun invoke() = Timber.d("Camera move $id done")
}

/** The error side of an SDK subscription: the error is logged. */
class NoOpLambda(private val id: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Timber.e(error, "MapSDK event $id failed")
}

/** The basemap style of [viewport] loaded: the view shows its location puck on it again. */
class StyleChangeListener(private val viewport: MapViewport, private val view: TWCMapView) : () -> Unit {
    override fun invoke() {
        Timber.d("Map style loaded: ${viewport.p}")
        view.setUserLocationImage(view.puckUserLocationImage)
    }
}

/** Keeps a local radar site's sweep arm in step: 1 = camera moved (rescale), 2 = playback started or stopped. */
internal class LocalRadarListener(private val layer: LocalRadarLayer, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> (value as? ViewState)?.let { layer.updateSweepingArm(layer.radarData, it.b) }
            else -> layer.applyAnimationMode()
        }
    }
}

/** New frames in a raster source: the layer's observed (0) or forecast (1) part is set up again. */
class SourceSwitchListener(
    private val layer: TWCMapSDKRasterLayer,
    private val obsSource: RasterSource?,
    private val obsLayer: RasterLayer?,
    private val futSource: RasterSource?,
    private val futLayer: RasterLayer?,
    private val kind: Int
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        Timber.d("Raster source ${if (kind == 0) "observed" else "forecast"} data changed")
        layer.animatorInfo = layer.animatorInfo.copy(isBuffering = false, sourceType = AnimatorInfoStateSourceType.ATTACH)
    }
}

/**
 * Merged lambdas. The animator moved: 16 = to a new time (shown with [format]), 17 = to a new frame
 * index of [animator]; the layer's [AnimatorInfo] follows. 22: TopNewsFragment's feed rows. A loaded
 * page goes into the list, its breaking and broadcast posts gathered into the in-app message row at
 * the top; null (reloading) keeps the old rows.
 */
class AnimatorTimeListener private constructor(
    private val kind: Int,
    private val target: Any,
    private val format: DateFormat?,
    private val animator: Animator?,
    private val binding: FragmentTopNewsBinding?
) : (Any?) -> Unit, Observer<List<ListItemModel>?> {
    constructor(kind: Int, layer: TWCMapSDKRasterLayer, format: DateFormat) : this(kind, layer, format, null, null)
    constructor(kind: Int, layer: TWCMapSDKRasterLayer, animator: Animator) : this(kind, layer, null, animator, null)
    constructor(kind: Int, fragment: Any, binding: FragmentTopNewsBinding) : this(kind, fragment, null, null, binding)

    override fun invoke(value: Any?) {
        val layer = target as TWCMapSDKRasterLayer
        val info = layer.animatorInfo
        if (kind == 16) {
            val time = (value as? TimeChangedEvent)?.a?.toEpochMilliseconds() ?: return
            layer.animatorInfo = info.copy(displayDateTime = format?.format(time), displayDateTimeMillis = time)
        } else {
            val index = value as? Int ?: return
            val spans = animator?.e?.a.orEmpty()
            val total = spans.sumOf { it.a }
            layer.animatorInfo = info.copy(
                currentFrameNumber = TWCMapSDKRasterLayer.currentFrameNumber(index, spans),
                totalFrames = total,
                lastUpdatedEpochTime = TWCMapSDKRasterLayer.lastUpdatedEpochTime(index, spans),
                progress = if (total > 1) (index - 1f) / (total - 1f) else 0f
            )
        }
    }

    override fun onChanged(value: List<ListItemModel>?) {
        val items = value ?: return
        val f = target as TopNewsFragment
        val (messages, cards) = items.partition {
            it is Article && (it.kind == Kind.BREAKING.name || it.kind == Kind.BROADCAST.name)
        }
        val rows = if (messages.isEmpty()) cards else {
            f.inAppMessage = InAppMessage(messages, f.preferenceStorage, f.InAppMessagesListener(), f, f.playerUtils, f.backupViewHolderFactory)
            listOf(f.inAppMessage) + cards
        }
        (binding!!.list.adapter as? NewsFeedAdapter)?.submitList(rows)
        binding.swipeRefreshLayout.isRefreshing = false
    }
}

/** Playback started or stopped: the layer's info says whether it is buffering. */
class PlayPauseListener(
    private val id: Int,
    private val layer: TWCMapSDKRasterLayer,
    private val format: DateFormat,
    private val animator: Animator
) : (Boolean) -> Unit {
    override fun invoke(playing: Boolean) {
        val time = animator.L().toEpochMilliseconds()
        layer.animatorInfo = layer.animatorInfo.copy(
            isBuffering = false,
            displayDateTime = format.format(time),
            displayDateTimeMillis = time
        )
        Timber.d("Animator ${if (playing) "playing" else "stopped"} ($id)")
    }
}

/** The animator started (0), stopped (1) or got a new frame count (2). */
class LayerFrameListener(private val layer: TWCMapSDKRasterLayer, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 2) {
            layer.animatorInfo = layer.animatorInfo.copy(totalFrames = value as? Int ?: 0)
        } else {
            Timber.d("Animator ${if (kind == 0) "started" else "stopped"} for ${layer.e}")
        }
    }
}

/** The layer's animation info changed: the map describes the frame shown, for accessibility. */
class DetailsSemanticsHandler(private val layer: TWCMapSDKRasterLayer, private val view: TWCMapView) : (AnimatorInfo) -> Unit {
    override fun invoke(info: AnimatorInfo) {
        view.contentDescription = info.displayDateTime?.let { "${layer.e} $it" }
    }
}

/** A new random device id (the map SDK's analytics id). */
object DeviceIdUtils {
    fun generateDeviceId(): String = java.util.UUID.randomUUID().toString()
}

/** The map SDK's error log. */
object ErrorLogger {
    fun log(message: String) = Timber.e(message)
}

/** Unique ids for the map SDK's sources. */
object IdGenerator {
    fun next(): String = com.weather.pangea.core.uniqueId("twc-source")
}
