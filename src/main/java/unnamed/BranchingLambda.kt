/*
 * Packs thirty unrelated one-argument callbacks into one function object: the captured value and a
 * branch index are fixed when it is built, and each call hands its argument to the body picked by
 * that index. Each body casts the captured value and the argument to the types it expects, so a
 * mismatched pair fails with a ClassCastException at call time, not at construction. Most bodies
 * do their work as side effects on the argument or on the captured object and return Unit. Others
 * return a value: a string, a Boolean predicate result, a comparison code, a new view, a new
 * object, or the captured object itself. No state is kept between calls beyond the two constructor
 * values.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.TypedValue

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.paging.AccessorState
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CachedPageEventFlow
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadType
import androidx.paging.SimpleProducerScope

import com.mapbox.maps.extension.style.atmosphere.generated.Atmosphere
import com.mapbox.maps.extension.style.atmosphere.generated.AtmosphereDslReceiver
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings
import com.mapbox.maps.plugin.compass.generated.CompassSettings
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings
import com.mapbox.maps.plugin.logo.generated.LogoSettings
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import com.cylara.identity.helpers.PasskeyDataSource
import com.cylara.identity.jwt.JWTDecoder
import com.cylara.identity.model.AuthenticationFlow
import com.cylara.identity.mparticle.params.SignInType
import com.cylara.identity.ui.helpers.ComposeNavigationStateMachine
import com.cylara.news.analytics.AnalyticsKit
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.Config
import com.cylara.news.news.alertinbox.AlertInboxViewModel
import com.cylara.news.news.notifications.AlertTagListFragment
import com.cylara.news.news.ui.model.AlertMessage
import com.cylara.news.ui.ComposeDialogFragment
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.messagecenter.Message
import com.weather.pangea.layer.background.BackgroundLayer
import com.weather.pangea.mapbox.MapboxAttributionOptions
import com.weather.pangea.mapbox.MapboxCompassOptions
import com.weather.pangea.mapbox.MapboxLogoOptions
import com.weather.pangea.mapbox.MapboxScaleBarOptions
import com.weather.pangea.mapbox.colorExpression
import com.weather.pangea.mapbox.internal.PuckConfiguration
import com.weather.pangea.mapbox.internal.imageHolderOf
import com.weather.pangea.mapbox.internal.styleTransition
import com.weather.pangea.mapbox.numberExpression
import com.weather.pangea.mapbox.sky.MapboxSky
import com.weather.pangea.overlay.AbstractOverlay
import com.weather.pangea.overlay.CircleMarker
import com.weather.pangea.time.AnimationAnimatorMode

import io.github.alexzhirkevich.compottie.internal.AnimationState
import io.ktor.http.d

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.ranges.ClosedFloatingPointRange

import kotlinx.coroutines.channels.SendChannel

/**
 * Single-argument function that runs one of several lambda bodies, chosen by [branch], each using
 * the [captured] value.
 */
class BranchingLambda(val captured: Any?, val branch: Int) :
  (Any?) -> Any? {
  private fun branch0(p1: Any?): Any? {
    val s = captured as AbstractCollection<*>
    // Identity comparison stops a collection that contains itself from recursing into its own
    // toString; any other element, including null, is rendered with toString.
    return if (p1 === s) "(this Collection)" else p1.toString()
  }

  private fun branch1(p1: Any?): Any? {
    val o = captured as AbstractMap<*, *>
    val it = p1 as Map.Entry<*, *>
    // Renders one entry as key=value, replacing either side with "(this Map)" when it is the map
    // itself; for example a map holding itself under key "k" yields "k=(this Map)", which avoids
    // endless recursion.
    return buildString {
      append(
          if (it.key === o) {
              "(this Map)"
            } else {
              it.key.toString()
            }
        )
        .append('=')
        .append(
          if (it.value === o) {
            "(this Map)"
          } else {
            it.value.toString()
          }
        )
    }
  }

  private fun branch2(p1: Any?): Any? {
    val o = captured as AbstractOverlay
    // Ignores the argument and hands back the captured overlay unchanged.
    return o
  }

  private fun branch3(p1: Any?): Any? {
    val o = captured as LoadType
    // Acts as a filter predicate: true only for pending requests whose load type equals the
    // captured one.
    return (p1 as AccessorState.PendingRequest<*, *>).loadType == o
  }

  private fun branch4(p1: Any?): Any? {
    val o = captured as AlertInboxViewModel
    val msg = p1 as Message
    // Converts an inbox message into a display item whose time label depends on its age.
    val item: AlertMessage =
      run {
        val messageId = msg.a
        val tagFromExtras = (msg.g?.get("tag") as String?) ?: ""
        val topic = msg.b
        val receivedMs = msg.d.time
        val now = System.currentTimeMillis()
        // Whole hours by integer division: a message received 90 minutes ago gives 5,400,000 /
        // 3,600,000 = 1.
        val elapsedHours = ((now - receivedMs) / 3_600_000L).toInt()
        val timeString =
          if (elapsedHours > 6) {
            SimpleDateFormat("E h:mm a", Locale.getDefault()).format(receivedMs)
          } else if (elapsedHours > 0) {
            o.context.getString(R.string.hours_ago_formatted_text, elapsedHours)
          } else {
            val minutes = ((now - receivedMs) / 60_000L).toInt()
            o.context.getString(R.string.minutes_ago_formatted_text, minutes)
          }
        val isRead = msg.y
        // A missing extras map or a missing "tag" entry gives an empty tag instead of failing.
        AlertMessage(messageId, tagFromExtras, topic, isRead, timeString)
      }
    return item
  }

  private fun branch5(p1: Any?): Any? {
    val o = captured as AlertTagListFragment
    p1 as OnBackPressedCallback
    // The callback argument is only cast and never used; only the navigation call on the
    // fragment's controller happens.
    NavigationUI.b(o.findNavController())
    return Unit
  }

  private fun branch6(p1: Any?): Any? {
    val o = captured as Config
    (p1 as AnalyticsKit).onConfig(o)
    return Unit
  }

  private fun branch7(p1: Any?): Any? {
    val o = captured as Meta
    (p1 as AnalyticsKit).onMeta(o)
    return Unit
  }

  private fun branch8(p1: Any?): Any? {
    val o = captured as Post
    (p1 as AnalyticsKit).onPost(o)
    return Unit
  }

  private fun branch9(p1: Any?): Any? {
    val o = captured as Video
    (p1 as AnalyticsKit).onVideo(o)
    return Unit
  }

  private fun branch10(p1: Any?): Any? {
    val o = captured as PuckConfiguration
    val builder = p1 as LocationComponentSettings.Builder
    // Copies the captured puck configuration field by field into the settings builder, changing
    // the builder in place.
    builder.g = o.accuracyRingColor
    builder.h = o.accuracyRingBorderColor
    builder.f = o.showAccuracyRing
    builder.d = o.pulsingColor
    builder.c = o.pulsingEnabled
    builder.m = o.slot
    // Each of the three puck images is combined with its own bundled drawable resource through
    // imageHolderOf.
    val icon = imageHolderOf(o.topImage, R.drawable.mapbox_user_icon)
    val bearingImage = imageHolderOf(o.bearingImage, R.drawable.mapbox_user_bearing_icon)
    val shadowImage = imageHolderOf(o.shadowImage, R.drawable.mapbox_user_stroke_icon)
    // The configured opacity is narrowed to Float for the 2D puck.
    builder.a = LocationPuck2D(icon, bearingImage, shadowImage, opacity = o.opacity.toFloat())
    return Unit
  }

  private fun branch11(p1: Any?): Any? {
    val o = captured as MapboxAttributionOptions
    val builder = p1 as AttributionSettings.Builder
    // Branches 11 to 14 each copy only the enabled flag, plus the north-fade flag for the compass,
    // into the given builder.
    builder.a = o.enabled
    return Unit
  }

  private fun branch12(p1: Any?): Any? {
    val o = captured as MapboxLogoOptions
    val builder = p1 as LogoSettings.Builder
    builder.a = o.enabled
    return Unit
  }

  private fun branch13(p1: Any?): Any? {
    val o = captured as MapboxCompassOptions
    val builder = p1 as CompassSettings.Builder
    builder.a = o.enabled
    builder.j = o.fadeWhenFacingNorth
    return Unit
  }

  private fun branch14(p1: Any?): Any? {
    val o = captured as MapboxScaleBarOptions
    val builder = p1 as ScaleBarSettings.Builder
    builder.a = o.enabled
    return Unit
  }

  private fun branch15(p1: Any?): Any? {
    val o = captured as MapboxSky
    val receiver = p1 as AtmosphereDslReceiver
    // One transition is built once and attached to every atmosphere property below, so all of them
    // share the same timing.
    val transition = styleTransition(0L, 0L)
    receiver.a(colorExpression(o.color, -1))
    val atmosphere = receiver as Atmosphere
    atmosphere.b(PropertyValue("color-transition", transition))
    atmosphere.b(PropertyValue("high-color", colorExpression(o.highColor, -14394145)))
    atmosphere.b(PropertyValue("high-color-transition", transition))
    atmosphere.b(PropertyValue("horizon-blend", numberExpression(o.horizonBlend, 0.5)))
    atmosphere.b(PropertyValue("horizon-blend-transition", transition))
    // The configured range is scaled by 20 on both ends, so a range of 0.5 to 1.0 becomes [10.0,
    // 20.0].
    atmosphere.b(PropertyValue("range", listOf(o.range.start * 20.0, o.range.end * 20.0)))
    atmosphere.b(PropertyValue("range-transition", transition))
    atmosphere.b(PropertyValue("space-color", colorExpression(o.spaceColor, -16777216)))
    atmosphere.b(PropertyValue("space-color-transition", transition))
    atmosphere.b(PropertyValue("star-intensity", numberExpression(o.starIntensity, 0.15)))
    atmosphere.b(PropertyValue("star-intensity-transition", transition))
    return Unit
  }

  private fun branch16(p1: Any?): Any? {
    val mode = captured as AnimationAnimatorMode
    p1 as Double
    // Runs once per frame tick; the Double argument is only cast, and a stopped mode is left
    // unchanged.
    if (!mode.stopped) {
      AnimationAnimatorMode.advance(mode)
    }
    return Unit
  }

  private fun branch17(p1: Any?): Any? {
    val dispatcher = captured as ActionDispatcher
    val idToken = p1 as String
    // Decodes the identity token, logs the decoded form, then passes the raw token and the payload
    // email to the dispatcher; the email is null when the payload or its email is missing.
    val jwtDecoded = JWTDecoder.decode(idToken)
    Log.d("AppleWebViewDialog", "jwtDecoded: $jwtDecoded")
    dispatcher(idToken, jwtDecoded.payload?.email)
    return Unit
  }

  private fun branch18(p1: Any?): Any? {
    val s = captured as AsyncPagingDataDiffer<*>
    val states = p1 as CombinedLoadStates
    // Load-state changes go to listeners either right away or through the handler, depending on
    // this flag.
    val inGetItem = s.e
    val runnable = s.p
    if (!(inGetItem.value as Boolean)) {
      // When the flag is false, every registered listener gets the states synchronously, in the
      // list's order.
      for (listener in s.m as CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>) {
        listener(states)
      }
    } else {
      // Defer delivery while an item is being read.
      val handler = s.o.value as Handler
      // Removing before posting keeps at most one pending delivery, and storing the newest states
      // first means only the latest states reach listeners when the runnable runs.
      handler.removeCallbacks(runnable)
      runnable.a.set(states)
      handler.post(runnable)
    }
    return Unit
  }

  private fun branch19(p1: Any?): Any? {
    val o = captured as BackgroundLayer
    val visible = p1 as Boolean
    // Does nothing when the layer has no background adapter.
    o.backgroundAdapter?.setVisible(visible)
    return Unit
  }

  /** Compares the animation's current value with the given range: 1 below, -1 above, 0 inside. */
  private fun branch20(p1: Any?): Any? {
    val s = captured as AnimationState
    val range = p1 as ClosedFloatingPointRange<Float>
    val d = s.d
    // Worked case: with d = 0.3 and range 0.5..1.0 the result is 1; with d = 1.2 it is -1; with d
    // at either end the result is 0, because both ends count as inside.
    return if (d < range.start) 1 else if (d > range.endInclusive) -1 else 0
  }

  private fun branch21(p1: Any?): Any? {
    val o = captured as CachedPageEventFlow<*>
    // The argument is ignored; the call is always made with null.
    o.b.b(null)
    return Unit
  }

  private fun branch22(p1: Any?): Any? {
    // The producer scope is used only as a send channel; the argument is ignored and null is
    // passed.
    val channel: SendChannel<*> = captured as SimpleProducerScope<*>
    channel.t(null)
    return Unit
  }

  private fun branch23(p1: Any?): Any? {
    val o = captured as CircleMarker
    p1 as Double
    // The Double argument is only cast; the captured marker is returned unchanged.
    return o
  }

  private fun branch24(p1: Any?): Any? {
    val o = captured as Player
    p1 as Context
    val subtitleView =
      SubtitleView(p1).apply {
        setViewType(SubtitleView.VIEW_TYPE_CANVAS)
        setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)

        val captions = o.p().a
        // Current cues are copied into a new list only when there are any, so an empty cue list
        // leaves the view without cues.
        if (!captions.isEmpty()) {
          setCues(ArrayList(captions))
        }

        o.W(o.z().a().b(3).f().k(3, false).a())
      }
    return subtitleView
  }

  private fun branch25(p1: Any?): Any? {
    return d(captured as StringBuilder, p1 as Byte)
  }

  private fun branch26(p1: Any?): Any? {
    val state = captured as MutableIntState
    val coordinates = p1 as LayoutCoordinates
    // Stores two thirds of the measured width, truncated: a width of 300 gives 200, and 301 gives
    // 200.666…, stored as 200.
    state.intValue = (coordinates.size.width / 1.5f).toInt()
    return Unit
  }

  private fun branch27(p1: Any?): Any? {
    val o = captured as ComposeDialogFragment
    val isLightTheme = p1 as Boolean
    // Tablets are skipped; on other devices the same light-theme flag goes to both controller
    // calls, and a missing dialog or window leaves things unchanged.
    if (!MarketUtils.isTablet()) {
      o.dialog?.window?.let { window ->
        WindowInsetsControllerCompat(window, window.decorView).let {
          it.d(isLightTheme)
          it.c(isLightTheme)
        }
      }
    }
    return Unit
  }

  private fun branch28(p1: Any?): Any? {
    val s = captured as PasskeyDataSource
    val b = p1 as Bundle
    // Restores navigation state from a bundle: a missing or unknown flow name falls back to NONE,
    // and a missing or unknown sign-in type falls back to UNKNOWN.
    val flow =
      AuthenticationFlow.entries.find { it.name == b.getString("authFlow") }
        ?: AuthenticationFlow.NONE
    val signInType =
      SignInType.entries.find { it.name == b.getString("signInType") } ?: SignInType.UNKNOWN
    return ComposeNavigationStateMachine(
      passkeyDataSource = s,
      flow = flow,
      signInType = signInType,
      hasOpenedCompleteProfile = b.getBoolean("hasOpenedCompleteProfile", false),
      hasOpenedAddShippingAddress = b.getBoolean("hasOpenedAddShippingAddress", false),
    )
  }

  private fun branch29(p1: Any?): Any? {
    val player = captured as ExoPlayer?
    val playerView = p1 as PlayerView
    // Clears the view's player only when the captured player is null and the view still holds a
    // player whose hash code is nonzero; in every other case the view is left unchanged.
    if (player == null && (playerView.player?.hashCode() ?: 0) != 0) {
      playerView.player = player
    }
    return Unit
  }

  override fun invoke(p1: Any?): Any? =
    when (branch) {
      0 -> branch0(p1)
      1 -> branch1(p1)
      2 -> branch2(p1)
      3 -> branch3(p1)
      4 -> branch4(p1)
      5 -> branch5(p1)
      6 -> branch6(p1)
      7 -> branch7(p1)
      8 -> branch8(p1)
      9 -> branch9(p1)
      10 -> branch10(p1)
      11 -> branch11(p1)
      12 -> branch12(p1)
      13 -> branch13(p1)
      14 -> branch14(p1)
      15 -> branch15(p1)
      16 -> branch16(p1)
      17 -> branch17(p1)
      18 -> branch18(p1)
      19 -> branch19(p1)
      20 -> branch20(p1)
      21 -> branch21(p1)
      22 -> branch22(p1)
      23 -> branch23(p1)
      24 -> branch24(p1)
      25 -> branch25(p1)
      26 -> branch26(p1)
      27 -> branch27(p1)
      28 -> branch28(p1)
      else -> branch29(p1)
    }
}
