/*
 * Bundles many unrelated lambda bodies into one Function1 type: each instance keeps up to four
 * captured values and a case index fixed at construction, and invoke casts those values to the
 * types the chosen case expects before running that body. The cases attach player listeners and
 * return dispose effects, configure Koin, build identity requests, evaluate animation expressions,
 * update a navigation back stack, attach a fragment and handle radar or author clicks. No state is
 * shared between cases. Results reach the caller through the return value or through captured
 * Compose states and refs it reads later. A captured value of the wrong type makes its cast in
 * invoke throw ClassCastException, so the case index and the constructor argument order must
 * agree.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import co.touchlab.kermit.Logger
import com.cylara.identity.configuration.RemoteConfigProvider
import com.cylara.identity.mparticle.EventLogger
import com.cylara.identity.network.IdentityRequestBuilder
import com.cylara.identity.network.api.BaseApi
import com.cylara.identity.network.api.OAuthAPIImpl
import com.cylara.identity.network.api.ProfileApiImpl
import com.cylara.identity.network.ext.applyCredentials
import com.cylara.news.VerticalPlayerViewModel
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.browser.BrowserActivity
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.network.model.Author
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.player.ComposeVideoPlayerBroadcastReceiver
import com.cylara.news.player.ComposeVideoPlayerDisposeEffect
import com.cylara.news.player.ComposeVideoPlayerListener
import com.cylara.news.player.ComposeVideoPlayerViewModel
import com.cylara.news.player.PlayerFragment
import com.cylara.news.player.RepeatingPlayerStateListener
import com.cylara.news.player.RepeatingPlayerStateDisposeEffect
import com.cylara.news.player.SeekBarDisposeEffect
import com.cylara.news.player.SeekBarListener
import com.cylara.news.player.VerticalAdScreenDisposeEffect
import com.cylara.news.player.VerticalPlayerScreenDisposeEffect
import com.cylara.news.player.state.AdRollState
import com.cylara.news.player.state.VideoPlayerState
import com.cylara.news.player.state.VideoState
import com.cylara.news.ui.radar.RadarChipInfo
import com.cylara.news.utils.ExoPlayerWrapper
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.cylara.news.viewmodel.MapViewModel
import com.nbcuni.telemundostations.puertorico.R
import com.weather.pangea.core.DisposableReference
import com.weather.pangea.core.`EventSource$take$2`
import io.github.alexzhirkevich.compottie.internal.AnimationState
import io.github.alexzhirkevich.compottie.internal.animation.RawProperty
import io.github.alexzhirkevich.compottie.internal.animation.expressions.EvaluationContext
import io.github.alexzhirkevich.compottie.internal.animation.expressions.operations.composition.OpGetLayer
import io.github.alexzhirkevich.compottie.internal.animation.expressions.operations.composition.OpLayerToComp
import io.github.alexzhirkevich.compottie.internal.animation.expressions.operations.composition.OpLayerToWorld
import io.github.alexzhirkevich.compottie.internal.layers.Layer
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

/**
 * Holds the captured values of several lambdas; [caseIndex] selects which lambda body [invoke] runs.
 */
class SwitchingFunction1(
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
    @JvmField val capturedThird: Any?,
    @JvmField val capturedFourth: Any?,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Takes the function as the third argument but stores it as capturedFourth, so a call site
     * passing (a, b, fn, c, i) ends up with capturedThird = c and capturedFourth = fn.
     */
    constructor(
        first: Any?,
        second: Any?,
        fourth: Function1<*, *>,
        third: Any?,
        caseIndex: Int
    ) : this(first, second, third, fourth, caseIndex)

    /**
     * Stores the logger first and the context second, which is the order case 3 casts them in, and
     * fixes the case index at 3.
     */
    constructor(
        context: Context,
        logger: Logger,
        eventLogger: EventLogger,
        remoteConfigProvider: RemoteConfigProvider
    ) : this(logger, context, eventLogger, remoteConfigProvider, 3)

    /**
     * Picks the body by caseIndex. Any index not listed, not only 15, falls through to the seek
     * bar case. Unit-returning cases return Unit explicitly so the result type stays Any?.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val wrapper = capturedFirst as ExoPlayerWrapper
                val context = capturedSecond as Context
                val viewModel = capturedThird as ComposeVideoPlayerViewModel
                val onAction = capturedFourth as (Any?) -> Any?

                val listener = ComposeVideoPlayerListener(viewModel)
                // If the wrapper holds no player, no listener is added, but the receiver below is
                // still registered.
                wrapper.player?.addListener(listener)
                val receiver = ComposeVideoPlayerBroadcastReceiver(viewModel, wrapper, onAction)
                // Registers on the application context rather than the given one, with
                // RECEIVER_NOT_EXPORTED so only broadcasts from inside the app reach it.
                ContextCompat.registerReceiver(
                    context.applicationContext,
                    receiver,
                    IntentFilter("action_media_control"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                // The effect receives the same context, receiver, wrapper and listener created
                // here, so it holds the exact instances that were registered.
                return ComposeVideoPlayerDisposeEffect(context, receiver, wrapper, listener)
            }

            // Runs the callback around a shared counter. When the counter equals exactly 1 after
            // the increment, the disposable is released before onReady and onPause runs after it.
            // On any other count only onReady runs.
            1 -> {
                val tracker = capturedFirst as `EventSource$take$2`
                val donePause = capturedSecond as DisposableReference
                val onPause = capturedThird as () -> Unit
                val onReady = capturedFourth as (Any?) -> Any?

                tracker.a++
                if (tracker.a == 1) {
                    donePause.dispose()
                }
                onReady(p1)
                // The counter is read again after onReady, so a change onReady makes to it decides
                // whether onPause runs.
                if (tracker.a == 1) {
                    onPause()
                }

                return Unit
            }

            2 -> {
                // Forwards capturedSecond untouched and passes the per-call argument p1 as the
                // fourth argument, after casting it to AnimationState.
                val block = capturedFirst as (Any?, Any?, Any?, Any?) -> Any?
                val property = capturedThird as RawProperty
                val context = capturedFourth as EvaluationContext
                val state = p1 as AnimationState
                return block(capturedSecond, property, context, state)
            }

            3 -> {
                val logger = capturedFirst as Logger
                val context = capturedSecond as Context
                val eventLogger = capturedThird as EventLogger
                val remoteConfigProvider = capturedFourth as RemoteConfigProvider
                // Configures the Koin application passed in as p1, so this must run while that
                // application is being built.
                val application = p1 as KoinApplication

                // Sets the Android context first, before the modules are added.
                application.androidContext(context)
                application.modules(
                    module {
                        // The factory hands back the one captured logger on every resolution, so
                        // each injection shares that instance.
                        factory<Logger> { logger }
                    },
                    Module().also { CaseSwitchingFunction(18, eventLogger, remoteConfigProvider, context).invoke(it) }
                )
                return Unit
            }

            // Handles a tap on an author. With no activity nothing happens, including analytics.
            4 -> {
                val activity = capturedFirst as Activity?
                val viewModel = capturedSecond as ComposeWeatherViewModel
                val team = capturedThird as MeetTheTeam?
                val customTabsServiceController = capturedFourth as CustomTabServiceController
                val author = p1 as Author

                if (activity != null) {
                    val teamTitle = team?.title
                    val authorId = author.id.toString()
                    if (teamTitle != null) {
                        // Analytics is skipped when there is no team title, but the link may still
                        // open.
                        viewModel.analyticsManager.trackAction(
                            ActionModule.CONTENT_CLICK, authorId, pageName = teamTitle
                        )
                    }
                    author.link?.let { link ->
                        val attributes = author.attributes
                        // Opening needs a non-empty link and non-null attributes. opensInApp wins
                        // over opensInCustomTab, and when neither is set nothing opens.
                        if (attributes != null && link.isNotEmpty()) {
                            if (attributes.opensInApp) {
                                activity.startActivity(BrowserActivity.Companion.buildIntent(activity, link))
                            } else if (attributes.opensInCustomTab) {
                                customTabsServiceController.launchUrl(
                                    activity,
                                    CustomTabsIntent.Builder().build(), Uri.parse(link)
                                )
                            }
                        }
                    }
                }
                return Unit
            }

            // Marks through the shared ref that this callback ran, so code that captured the same
            // ref can check it afterwards.
            5 -> {
                val navigated = capturedFirst as Ref.BooleanRef
                val controller = capturedSecond as NavControllerImpl
                val destination = capturedThird as NavDestination
                val args = capturedFourth as Bundle?

                val entry = p1 as NavBackStackEntry
                navigated.element = true
                // Adds the entry for the given destination and arguments with an empty list as the
                // last argument.
                controller.addEntryToBackStack(destination, args, entry, emptyList())

                return Unit
            }

            // Fills in a form-encoded authorization-code token request that carries the PKCE
            // code_verifier and the client id from the API configuration.
            6 -> {
                val code = capturedFirst as String?
                val codeVerifier = capturedSecond as String?
                val redirectUri = capturedThird as String?
                val api: BaseApi = capturedFourth as OAuthAPIImpl
                val builder = p1 as IdentityRequestBuilder

                builder.formParameters(
                    listOf(
                        "grant_type" to "authorization_code",
                        "code" to code,
                        "code_verifier" to codeVerifier,
                        "redirect_uri" to redirectUri,
                        "client_id" to api.configuration.clientInfo.clientId
                    )
                )
                // Sets the form content type to match the form parameters set above.
                builder.headers().contentTypeForm()
                return Unit
            }

            7 -> {
                val operation = capturedFirst as OpLayerToComp
                val property = capturedSecond as RawProperty
                val context = capturedThird as EvaluationContext
                val state = capturedFourth as AnimationState
                val frameState = p1 as AnimationState

                // Both operands are evaluated against the captured property, context and state.
                // Only the final call also receives the per-call state p1.
                val layer = (operation.a as OpGetLayer).b(property, context, state) as Layer
                val node = operation.b.b(property, context, state)
                return operation.c(layer, node, frameState)
            }

            // Same steps as case 7, written inline, on a different operation type.
            8 -> {
                val operation = capturedFirst as OpLayerToWorld
                val property = capturedSecond as RawProperty
                val context = capturedThird as EvaluationContext
                val state = capturedFourth as AnimationState
                val frameState = p1 as AnimationState

                return operation.c(
                    (operation.a as OpGetLayer).b(property, context, state) as Layer,
                    operation.b.b(property, context, state),
                    frameState
                )
            }

            // Attaches the player fragment to the given FrameLayout the first time only. A
            // non-null state value blocks any later attach.
            9 -> {
                val fragment = capturedFirst as MutableState<Any?>
                val playerFragment = capturedSecond as PlayerFragment
                val supportFragmentManager = capturedThird as FragmentManager
                val tag = capturedFourth as String?

                val view: FrameLayout = p1 as FrameLayout
                if (fragment.value == null) {
                    // The state is set before the transaction, so a repeat call made while the
                    // transaction is pending still sees it as non-null and skips.
                    fragment.value = playerFragment
                    // Uses the view's id as the container, so the FrameLayout must have an id.
                    supportFragmentManager.beginTransaction().apply { l(view.id, playerFragment, tag) }.d()
                }
                return Unit
            }

            // Builds a JSON body by string concatenation with each value passed through
            // JSONObject.quote, which adds the quotes and escapes special characters. For example,
            // token abc, password p and code 1 give {"token":"abc","input":{"password":"p",
            // "code": "1"}}.
            10 -> {
                val token = capturedFirst as String?
                val password = capturedSecond as String?
                val code = capturedThird as String?
                val api: BaseApi = capturedFourth as ProfileApiImpl
                val builder = p1 as IdentityRequestBuilder

                builder.body(
                    "{\"token\":" + JSONObject.quote(token) + ",\"input\":{\"password\":" + JSONObject.quote(password) +
                        ", \"code\": " + JSONObject.quote(code) + "}}"
                )
                val headers = builder.headers()
                // Applies the configured credentials to the headers, then sets the JSON content
                // type to match the body.
                headers.applyCredentials(api.configuration.credentials)
                headers.contentTypeJson()
                return Unit
            }

            // A chip that has a settings tab clears the callout views and opens settings on that
            // tab. Any other chip selects the SmartRadar layer.
            11 -> {
                val activity = capturedFirst as Activity?
                val selectedTab = capturedSecond as MutableState<Any?>
                val viewModel = capturedThird as MapViewModel
                val showSettings = capturedFourth as MutableState<Any?>
                val info = p1 as RadarChipInfo

                val settingsTab = info.settingsTab
                if (settingsTab != null) {
                    activity?.findViewById<FrameLayout>(R.id.geoCallout)?.removeAllViews()
                    selectedTab.value = settingsTab
                    showSettings.value = true
                } else {
                    val layer = "SmartRadar"
                    Timber.Forest.a("updateSelectedLayer(): layer=$layer")
                    // Saves the layer choice to preferences and also applies it to the layer
                    // manager right away.
                    viewModel.preferences.saveSelectedLayer(layer)
                    viewModel.layerManager.selectLayer(layer)
                }
                // Runs after either branch, so every chip tap is tracked.
                viewModel.trackAction(ActionModule.RADAR_BUBBLE, info.analyticsLabel, "weather", true)
                return Unit
            }

            12 -> {
                val player = capturedFirst as Player
                val playerState = capturedSecond as MutableState<Any?>
                val listenerCount = capturedThird as MutableIntState
                val onStateChanged = capturedFourth as (Any?) -> Any?
                val scope = p1 as LifecycleResumePauseEffectScope

                // The listener gets the same counter, so it can read or change the count that is
                // raised just below.
                val listener = RepeatingPlayerStateListener(playerState, onStateChanged, listenerCount)
                player.addListener(listener)
                // Counts each listener added here. With two resume calls and no pause between
                // them, the count reaches 2.
                listenerCount.intValue = listenerCount.intValue + 1

                return RepeatingPlayerStateDisposeEffect(scope, player, listener, playerState)
            }

            // p1 is ignored here. The ad roll state is tracked only if isActive is true at the
            // moment of the call, and the effect is returned either way.
            13 -> {
                val vm = capturedFirst as VerticalPlayerViewModel
                val adRollState = capturedSecond as AdRollState
                val isActive = capturedThird as MutableState<Boolean>
                val onPause = capturedFourth as (Any?) -> Any?

                if (isActive.value) {
                    vm.adRollTracker.track(adRollState)
                }

                return VerticalAdScreenDisposeEffect(onPause)
            }

            14 -> {
                val viewModel = capturedFirst as VerticalPlayerViewModel
                val videoState = capturedSecond as VideoPlayerState
                val exoPlayer = capturedThird as ExoPlayer
                // This case throws ClassCastException unless videoState is a VideoState.
                val activity = capturedFourth as Activity?
                val scope = p1 as LifecycleResumePauseEffectScope

                // Restores the volume and play state saved before the screen paused
                val autoPlayData = viewModel.savedVideoState
                // With no saved state, the player is left untouched. Only the effect is returned.
                if (autoPlayData != null) {
                    (videoState as VideoState).playerWrapper.player?.let { player ->
                        player.setVolume(autoPlayData.volume)
                    }
                    if (autoPlayData.isPlaying) {
                        // Setting playWhenReady resumes playback once the player is ready, instead
                        // of starting it at once.
                        exoPlayer.playWhenReady = true
                    } else {
                        exoPlayer.pause()
                    }
                }

                return VerticalPlayerScreenDisposeEffect(scope, activity, exoPlayer)
            }

            else -> {
                // The fallback case for any other index. It attaches a seek bar listener that
                // shares the player state and both slider states.
                val player = capturedFirst as Player
                val playerState = capturedSecond as MutableState<Any?>
                val sliderPosition = capturedThird as MutableFloatState
                val sliderState = capturedFourth as MutableState<Any?>

                val listener = SeekBarListener(playerState, player, sliderPosition, sliderState)
                player.addListener(listener)
                // Returns an effect built with the same player and listener that were just paired.
                return SeekBarDisposeEffect(player, listener)
            }
        }
    }
}
