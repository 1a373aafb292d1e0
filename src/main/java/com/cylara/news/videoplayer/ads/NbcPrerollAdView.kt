/*
 * Runs a pre-roll ad break inside a FrameLayout. loadAd waits for layout and then runs a
 * PrerollAdTask built from prerollConfig. playAd registers for request completion and submits the
 * request. The completion event reaches run, which takes the pre-roll slots, listens for slot and
 * impression events, and plays the slots one at a time until none remain; finishAds then detaches
 * the view and reports COMPLETED or FAILED. While an ExoVideoAdView child is attached, a
 * MediaRouter callback mirrors the device volume onto the ad volume. The lateinit fwContext and
 * fwConstants must be set before playAd or any event arrives.
 */
package com.cylara.news.videoplayer.ads

import android.content.Context
import android.media.MediaRouter
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.doOnLayout
import com.cylara.news.network.model.config.Advertising
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import tv.freewheel.ad.AdContext
import tv.freewheel.ad.AdInstance
import tv.freewheel.ad.AdResponse
import tv.freewheel.ad.interfaces.IAdContext
import tv.freewheel.ad.interfaces.IAdManager
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener
import tv.freewheel.ad.interfaces.ISlot
import tv.freewheel.ad.request.config.utils.Size
import tv.freewheel.extension.openmeasurement.FWOMSDKFriendlyObstructionConfiguration
import tv.freewheel.renderers.temporal.ExoVideoAdView

/**
 * When permanentHideControl is true, the control view is set to GONE every time a child is added;
 * otherwise it is set to VISIBLE.
 */
@AndroidEntryPoint(FrameLayout::class)
class NbcPrerollAdView(
    context: Context,
    val permanentHideControl: Boolean = false,
) : Hilt_NbcPrerollAdView(context, null, 0, 0), IEventListener {

    /** [requestTimeoutSeconds] bounds how long the ad request may take. */
    constructor(context: Context, requestTimeoutSeconds: Int) : this(context) {
        // The primary constructor's property initializers run before this body, so this value
        // replaces the default of 30.
        this.requestTimeoutSeconds = requestTimeoutSeconds
    }

    /**
     * Passed to submitRequest as seconds, converted to Double.
     */
    private var requestTimeoutSeconds = 30

    /**
     * Null when the service is not a MediaRouter; every use is null-safe, so volume following is
     * then skipped.
     */
    private val mediaRouter = context.getSystemService(Context.MEDIA_ROUTER_SERVICE) as? MediaRouter
    /**
     * When true, onViewAdded and resumeAd skip registering the volume callback, but the other
     * paths still remove it.
     */
    var disableDeviceVolume: Boolean = false

    interface PrerollAdListener {
        fun onFullScreenChanged(fullscreen: Boolean)
        fun onAdResponse(adResponse: AdResponse)

        /**
         * States arrive as REQUESTED from playAd, PLAYING on the default impression, PAUSED and
         * RESUMED from pauseAd and resumeAd, then FAILED or COMPLETED from finishAds.
         */
        fun onStateChanged(enum: PreRollState) {

        }

        fun onAdBreakStateChanged(inAdBreak: Boolean) {
        }

        /**
         * Called together with onMuteClicked when the control view's mute button is tapped, with
         * the new muted state.
         */
        fun onAdVolumeChanged(mute: Boolean) {
        }

        /** The user tapped the ad's mute button. */
        fun onMuteClicked(isMuted: Boolean) {}

        /** The device volume muted or unmuted the ad. */
        fun onMuteChanged(isMuted: Boolean) {}
    }

    /**
     * This block must stay ahead of the findViewById initializers below, because initializers and
     * init blocks run in declaration order and the children only exist after this inflate.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.nbc_preroll_ad_view, this)
        isClickable = true
    }

    private val progressBar: ProgressBar? = findViewById(R.id.preroll_progress)
    internal val controlView: NbcPrerollControlView? =
        findViewById(R.id.nbc_preroll_control_view)
    /**
     * Replaced on every impression event, including by null when the event carries no ad instance.
     */
    var lastAdInstance: AdInstance? = null

    /**
     * Set only when an impression's first click URL is non-empty; it then holds whether that URL
     * matches Patterns.WEB_URL, and it is left unchanged otherwise.
     */
    var clickThruAvailable = false

    lateinit var prerollConfig: PrerollConfig
    lateinit var fwAdManager: IAdManager
    lateinit var fwContext: IAdContext
    lateinit var fwConstants: IConstants

    private var adListener: PrerollAdListener? = null

    /**
     * Queue of pre-roll slots that have not yet played; playNextSlot removes slots from the front.
     */
    private var slots: MutableList<ISlot>? = null
    /**
     * Set when a slot starts and cleared when it ends; pause, resume and getCurrentTime act on it
     * and do nothing or return 0 when it is null.
     */
    internal var currentSlot: ISlot? = null

    /**
     * Both configs are removed from fwContext once the last slot has finished.
     */
    var mainObstructionConfig: FWOMSDKFriendlyObstructionConfiguration? = null
    var secondaryObstructionConfig: FWOMSDKFriendlyObstructionConfiguration? = null

    private val mediaRouterCb = object : MediaRouter.SimpleCallback() {
        // A route volume of 0 gives ad volume 0.0f and onMuteChanged(true); a volume of 5 gives
        // 1.0f and onMuteChanged(false).
        override fun onRouteVolumeChanged(router: MediaRouter, info: MediaRouter.RouteInfo) {
            // Follow the device volume: mute the ad at zero, unmute it otherwise
            setAdVolume(if (info.volume > 0) 1.0f else 0.0f)
            adListener?.onMuteChanged(info.volume <= 0)
        }
    }

    /**
     * Runs after controlView is assigned, so the control view's taps reach adListener as it stands
     * at the time of each tap.
     */
    init {
        // Hook up control view callbacks
        controlView?.setOnFullScreenModeChangedListener(object :
            NbcPrerollControlView.OnFullScreenModeChangedListener {
            override fun onFullScreenModeChanged(fullScreen: Boolean) {
                adListener?.onFullScreenChanged(fullScreen)
            }
        })
        controlView?.setOnMuteButtonChangeListener(object :
            NbcPrerollControlView.OnMuteButtonChangeListener {
            override fun onMuteChanged(mute: Boolean) {
                adListener?.onAdVolumeChanged(mute)
                adListener?.onMuteClicked(mute)
            }
        })
    }

    /**
     * Read by loadAd when it builds the request.
     */
    private var fullScreenMode = false

    fun setFullScreen(fullScreen: Boolean) {
        fullScreenMode = fullScreen
        controlView?.setFullScreen(fullScreen)
    }

    fun setListener(listener: PrerollAdListener?) {
        adListener = listener
    }

    /**
     * Does nothing until fwContext is set; the control view then redraws from its own ad context.
     */
    fun setAdVolume(volume: Float) {
        if (this::fwContext.isInitialized) {
            fwContext.setAdVolume(volume)
            controlView?.updateVolumeButton()
        }
    }

    /**
     * Called for every child, including those from the inflated layout. The posted block runs
     * later on the UI thread, after the current work.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        log("View Added: ${child.javaClass.simpleName}")
        this.post {
            if (permanentHideControl) {
                controlView?.visibility = View.GONE
            } else {
                controlView?.visibility = View.VISIBLE
            }
        }

        // The ad's video view arriving starts device-volume following and hides the loading
        // spinner.
        if (child is ExoVideoAdView) {
            if (!disableDeviceVolume) {
                mediaRouter?.addCallback(
                    MediaRouter.ROUTE_TYPE_USER,
                    mediaRouterCb,
                    MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
                )
            }
            this.post {
                progressBar?.visibility = View.GONE
            }
        }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        log("View Removed: ${child.javaClass.simpleName}")
        if (child is ExoVideoAdView) {
            mediaRouter?.removeCallback(mediaRouterCb)
            this.post {
                progressBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Dispatches ad events. Only request-complete is registered before a successful request; the
     * slot and impression listeners are added in the success branch.
     */
    override fun run(event: IEvent) {
        log("Ad event ${event.type}")

        when (event.type) {

            fwConstants.EVENT_REQUEST_COMPLETE() -> {
                // A missing success value becomes the text "null", which parses as false and takes
                // the failure path.
                val success = event.data[fwConstants.INFO_KEY_SUCCESS()].toString().toBoolean()

                if (success) {
                    log("Request completed successfully. Ads are expected to return.")
                    slots = fwContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL)
                    log("Request Complete - Received ${slots?.size ?: 0} slots with total duration of ${getTotalSlotDuration()}")
                    fwContext.addEventListener(fwConstants.EVENT_SLOT_STARTED(), this)
                    fwContext.addEventListener(fwConstants.EVENT_SLOT_ENDED(), this)
                    fwContext.addEventListener(fwConstants.EVENT_AD_IMPRESSION(), this)
                    // getTotalSlotDuration returns milliseconds, so this field holds milliseconds
                    // despite its name.
                    this.totalDurationSeconds = getTotalSlotDuration()
                    playNextSlot()
                } else {
                    log("Freewheel Request failed. Playing main content.")
                    // Reports FAILED through finishAds without playing anything.
                    finishAds(true)
                }
            }

            fwConstants.EVENT_SLOT_STARTED() -> {
                val customId = event.data[fwConstants.INFO_KEY_SLOT_CUSTOM_ID()] as String?
                currentSlot = fwContext.getSlotByCustomId(customId)
                log("Playing slot: ${customId} of duration ${currentSlot!!.totalDuration}")
            }

            fwConstants.EVENT_SLOT_ENDED() -> {
                val customId = event.data[fwConstants.INFO_KEY_SLOT_CUSTOM_ID()] as String?
                val slot = fwContext.getSlotByCustomId(customId)
                // End events for ids the context cannot resolve are ignored, so the queue advances
                // only for known slots.
                if (slot != null) {
                    currentSlot = null
                    log("Finished slot: ${customId} of duration ${slot.totalDuration}")
                    playNextSlot()
                }
            }

            fwConstants.EVENT_AD_IMPRESSION() -> {
                val slotCustomId = event.data[fwConstants.INFO_KEY_SLOT_CUSTOM_ID()] as String?
                val adId = event.data[fwConstants.INFO_KEY_AD_ID()] as Int
                lastAdInstance = event.data[fwConstants.INFO_KEY_ADINSTANCE()] as AdInstance?
                var urlList =
                    lastAdInstance?.getEventCallbackURLs(
                        fwConstants.EVENT_AD_CLICK(),
                        fwConstants.EVENT_TYPE_CLICK()
                    )

                if (urlList != null) {
                    val url = urlList.firstOrNull()
                    if (!url.isNullOrEmpty()) {
                        log("Ad url list : $url")
                        clickThruAvailable = Patterns.WEB_URL.matcher(url).matches()
                    }
                }

                // Only a "defaultImpression" event marks the break as played, which finishAds
                // needs in order to report COMPLETED. The AdResponse is read by casting fwContext
                // to AdContext.
                if (event.type == "defaultImpression") {
                    defaultImpressionReceived = true
                    val adResponse = (fwContext as AdContext).adResponse
                    adListener?.onAdResponse(adResponse)
                    adListener?.onStateChanged(PreRollState.PLAYING)
                }

                log("Ad event: ${event.type}, slot customId: $slotCustomId, adId: $adId")
            }
        }
    }

    /**
     * With two queued slots, the first plays now, the second plays on the first slot's end event,
     * and the next end finds the queue empty and finishes the ads. A null or empty queue finishes
     * at once.
     */
    private fun playNextSlot() {
        val slot = slots?.takeIf { it.isNotEmpty() }?.removeAt(0)
        slot?.let {
            it.play()
        } ?: run {
            log("Finished all preroll slots. Playing main video")
            mainObstructionConfig?.let {
                fwContext.removeFriendlyObstruction(it)
            }
            secondaryObstructionConfig?.let {
                fwContext.removeFriendlyObstruction(it)
            }
            finishAds(failed = false)
        }
    }

    /**
     * Reset by finishAds so that a later break must receive its own default impression.
     */
    private var defaultImpressionReceived = false

    /**
     * Stops following the device volume while the ad is paused.
     */
    fun pauseAd() {
        adListener?.onStateChanged(PreRollState.PAUSED)
        mediaRouter?.removeCallback(mediaRouterCb)
        currentSlot?.pause()
    }

    /**
     * Registers the volume callback again unless disableDeviceVolume is set.
     */
    fun resumeAd() {
        adListener?.onStateChanged(PreRollState.RESUMED)
        if (!disableDeviceVolume) {
            mediaRouter?.addCallback(
                MediaRouter.ROUTE_TYPE_USER,
                mediaRouterCb,
                MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
            )
        }
        currentSlot?.resume()
    }

    /**
     * The view is removed first. Listener cleanup and the final state are reported only when
     * fwContext is set. Calling this with failed=false still reports FAILED if no default
     * impression arrived.
     */
    private fun finishAds(failed: Boolean) {
        (parent as? ViewGroup)?.removeView(this)

        if (::fwContext.isInitialized) {
            fwContext.removeEventListener(fwConstants.EVENT_REQUEST_COMPLETE(), this)
            fwContext.removeEventListener(fwConstants.EVENT_SLOT_STARTED(), this)
            fwContext.removeEventListener(fwConstants.EVENT_SLOT_ENDED(), this)
            fwContext.removeEventListener(fwConstants.EVENT_AD_IMPRESSION(), this)
            val finalState =
                if (failed || !defaultImpressionReceived) PreRollState.FAILED else PreRollState.COMPLETED
            adListener?.onStateChanged(finalState)
            defaultImpressionReceived = false
        }


    }

    /**
     * Sum of the remaining slots' durations in seconds, times 1000. For example, slots of 15 s and
     * 30 s give 45000.0. Returns 0.0 when slots is null, and the result shrinks as playNextSlot
     * removes slots.
     */
    fun getTotalSlotDuration(): Double {
        return (slots?.sumOf { it.totalDuration } ?: 0.0) * 1000
    }

    /**
     * Playhead of the current slot in milliseconds, truncated: 12.5 s gives 12500. Returns 0 when
     * no slot is playing.
     */
    fun getCurrentTime(): Long {
        return (currentSlot ?: return 0).let {
            (it.playheadTime * 1000).toLong()
        }
    }

    /**
     * Returns the total captured when the request completed, truncated to Long.
     */
    fun getTotalDuration(): Long {
        return totalDurationSeconds.toLong()
    }

    private var totalDurationSeconds: Double = 0.0

    /**
     * The JvmName keeps this getter from clashing on the JVM with the getTotalDuration() function.
     */
    val totalDuration: Long @JvmName("totalDurationValue") get() = getTotalDuration()

    /**
     * Must be called before loadAd runs its task, because that task reads the lateinit
     * prerollConfig.
     */
    fun setAdConfig(config: PrerollConfig) {
        prerollConfig = config
    }

    fun pause() = pauseAd()

    fun resume() = resumeAd()

    /**
     * Requests the pre-roll once this view is laid out (its size is the slot size). Safe to call
     * from any thread.
     */
    fun loadAd() {
        // Posting first lets loadAd be called from any thread. doOnLayout runs at once if the view
        // is already laid out, and otherwise after the next layout. An empty adTag is sent as
        // null.
        post {
            doOnLayout {
                PrerollAdTask(
                    adView = this,
                    openMeasurementEnabled = true,
                    contentPath = prerollConfig.fwConfig.siteSection,
                    fullScreen = fullScreenMode,
                    contentId = prerollConfig.compPlaySessionID,
                    advertising = Advertising(prerollConfig.preRollTimer, prerollConfig.postRollTimer),
                    preview = false,
                    adTag = prerollConfig.adTag.ifEmpty { null },
                ).run()
            }
        }
    }

    /**
     * Builds the pre-roll request for [content] under site section [path] and submits it; the
     * request-complete event continues in [run].
     */
    fun playAd(
        size: Size, fullScreenMode: Boolean, content: String, path: List<String>,
        advertising: Advertising, preview: Boolean, adTag: String?,
    ) {
        // A preview reports FAILED without sending a request. The completion listener is added
        // before submitRequest so the result cannot arrive unheard.
        log("Requesting preroll for $content at ${path.joinToString("/")} (${size.width}x${size.height}, full screen $fullScreenMode, tag $adTag)")
        if (preview) {
            finishAds(failed = true)
            return
        }
        fwContext.addEventListener(fwConstants.EVENT_REQUEST_COMPLETE(), this)
        adListener?.onStateChanged(PreRollState.REQUESTED)
        fwContext.submitRequest(requestTimeoutSeconds.toDouble())
    }

    /** Stops listening to the ad; [remove] also takes this view off the screen. */
    fun release(remove: Boolean) {
        // The volume callback and the event listeners are removed whether or not the view is
        // removed, and clearing adListener stops all further callbacks.
        if (remove) (parent as? ViewGroup)?.removeView(this)
        mediaRouter?.removeCallback(mediaRouterCb)
        if (::fwContext.isInitialized) {
            listOf(fwConstants.EVENT_REQUEST_COMPLETE(), fwConstants.EVENT_SLOT_STARTED(), fwConstants.EVENT_SLOT_ENDED(),
                fwConstants.EVENT_AD_IMPRESSION()).forEach { fwContext.removeEventListener(it, this) }
        }
        adListener = null
    }


    companion object {

        /**
         * All messages go to the "PrerollAdView" tag at debug level.
         */
        fun log(msg: String) {
            Timber.tag("PrerollAdView").d(msg)
        }
    }
}
