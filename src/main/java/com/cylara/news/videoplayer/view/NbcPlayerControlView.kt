/*
 * A media3 control overlay that inflates a control layout, wires its buttons, time bar and
 * settings panel to a Player, and keeps them in step with player events. Setting the player
 * registers one ComponentListener, whose onEvents sends each kind of change to the matching update
 * method (play/pause icon, seek buttons, timeline and ad markers, speed label, track buttons); the
 * same object also handles button clicks and time bar scrubbing. Showing, hiding and the auto-hide
 * timeout are left to NbcPlayerControlViewLayoutManager, and most user actions restart that
 * timeout. One RecyclerView settings panel moves between a top-level list and speed or audio-track
 * sub-lists by swapping its adapter. Player access must happen on the main thread, and listeners
 * set by the host are dropped on detach.
 */
package com.cylara.news.videoplayer.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaLibraryInfo
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.DefaultTrackNameProvider
import androidx.media3.ui.TimeBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.nbcuni.telemundostations.puertorico.R
import java.util.Arrays
import java.util.Formatter
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

/**
 * Built with the XML attribute set, so the constructor can read the stock PlayerControlView
 * styleable attributes and be configured in layouts like the media3 control view.
 */
@OptIn(markerClass = [UnstableApi::class])
class NbcPlayerControlView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    /**
     * Members here are shared by every instance of the control view in the process.
     */
    companion object {
        /**
         * Paired by index with the exo_controls_playback_speeds string array in
         * PlaybackSpeedAdapter, so both must keep the same order and length; updateSpeedLabel
         * marks the entry closest to the player's actual speed.
         */
        val PLAYBACK_SPEEDS = floatArrayOf(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
        /**
         * Being in the companion, one value is shared by all control views; the caption button
         * click writes it and updateTrackButton reads it after each track rebuild.
         */
        var subtitlesEnabled = true

        init {
            // Runs once when the class is loaded and adds the UI module name to media3's
            // registered module list.
            MediaLibraryInfo.registerModule("goog.exo.ui")
        }
    }

    var player: Player? = null
        set(player) {
            // The setter must run on the main thread and the player must use the main looper as
            // its application looper, because listener callbacks update views directly; Guava
            // throws IllegalStateException or IllegalArgumentException when a check fails.
            Preconditions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Preconditions.checkArgument(player == null || player.applicationLooper == Looper.getMainLooper())
            // Assigning the same instance again returns here, so the listener is never added twice
            // to one player.
            if (field === player) {
                return
            }
            // The listener leaves the old player before the field changes, so events from that
            // player can no longer touch this view.
            field?.removeListener(playerListener)
            field = player
            player?.let {
                ForwardingPlayer(it)
            }
            field?.addListener(playerListener)
            // Refreshes every control for the new player, or back to the empty state when the
            // player is null.
            updateAll()
        }
    /**
     * Receives play/pause, caption, fullscreen and additional-controls clicks; set by
     * setOnComponentClickListener and cleared in onDetachedFromWindow.
     */
    private var componentListener: OnComponentListener? = null

    private var fullScreenListener: OnFullScreenModeChangedListener? = null
    private var pipListener: OnPipModeClickListener? = null
    private var shareListener: OnShareButtonClickListener? = null

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; updateSeekButtons,
     * updatePlayPauseButton and updateProgress return early while it is false.
     */
    var isAttached = false
        private set
    private var progressListener: ProgressUpdateListener? = null
    /**
     * The caller's request from setShowMultiWindowTimeBar; updateTimeline honours it only when the
     * current timeline qualifies.
     */
    private var showMultiWindowTimeBar = false
    /**
     * Written by updateTimeline with whether the time bar currently spans every window of the
     * timeline; onScrubStop reads it to turn a bar position back into a window index and offset.
     */
    private var allWindowsLive = false

    /**
     * Auto-hide delay in milliseconds, overridable by the show_timeout attribute or
     * setShowTimeoutMs.
     */
    internal var showTimeoutMs: Int = 5000

    /**
     * Lower bound for the progress refresh delay; setTimeBarMinUpdateInterval keeps it within
     * 16..1000 ms.
     */
    private var timeBarMinUpdateIntervalMs: Int = 200

    /**
     * The setter only swaps the fullscreen icon and its description; it notifies no listener.
     */
    var fullScreen: Boolean = false
        set(value) {
            field = value
            updateFullScreenIcon(fullScreenButton)
        }
    /**
     * A single object serves as player listener, scrub listener and click listener, so registering
     * it on the player and on each button routes all of them through ComponentListener.
     */
    private val playerListener: ComponentListener = ComponentListener()
    /**
     * While true, updateProgress leaves the position text alone so it keeps showing the scrub
     * position written by onScrubMove.
     */
    private var scrubbing = false
    internal val listeners: CopyOnWriteArrayList<VisibilityListener> = CopyOnWriteArrayList()
    /**
     * Scratch objects reused by Timeline.getPeriod and getWindow calls, so timeline walks do not
     * allocate per window.
     */
    private val period = Timeline.Period()
    private val window = Timeline.Window()
    /**
     * Shared buffer for Util.getStringForTime; the formatter below writes into it, so every time
     * string in this view is built in the same buffer on the main thread.
     */
    private val formatBuilder: StringBuilder = StringBuilder()
    private val formatter: Formatter = Formatter(formatBuilder, Locale.getDefault())
    /**
     * Ad marker buffers grown by doubling in updateTimeline and reused between calls; only the
     * first totalAdGroupCount entries passed to the time bar are meaningful.
     */
    private var periodPositionsMs: LongArray = LongArray(0)
    private var periodAdPlayed = BooleanArray(0)
    /**
     * Copied after the timeline's own ad markers in updateTimeline; with length zero they add no
     * markers.
     */
    private val extraPeriodPositionsMs: LongArray = LongArray(0)
    private val extraPeriodAdPlayed = BooleanArray(0)

    /**
     * updateProgress re-posts this runnable at the end of each run, forming the refresh loop; it
     * is removed on detach and before every new post.
     */
    private val updateProgressAction = Runnable { updateProgress() }

    private val durationView: TextView?
    private val positionView: TextView?
    private val fullScreenExitDrawable: Drawable?
    private val fullScreenEnterDrawable: Drawable?
    private val subtitleOnDrawable: Drawable?
    private val subtitleOffDrawable: Drawable?
    private val subtitleButton: ImageView?
    private val fullScreenButton: ImageView?
    private val pipButton: ImageButton
    private val shareButton: View?
    private val additionalControlsButton: View?
    private val settingsButton: View?
    private val timeBar: TimeBar?
    private val liveIndicator: TextView?
    private val playPauseButton: View?
    private val rewindButton: View?
    private val fastForwardButton: View?
    private val volumeButton: ImageButton?
    private var enabledAlpha: Float = 0.toFloat()
    private var disabledAlpha: Float = 0.toFloat()
    /**
     * Whether the additional controls panel is expanded; its button toggles it, while hide and
     * showSettingsList set it back to false.
     */
    var settingsShowing: Boolean = false
    private var forceLive = false
    /**
     * Owns visibility state, hide and show animations and the hide timeout; created in init before
     * any call that reads it.
     */
    private lateinit var layoutManager: NbcPlayerControlViewLayoutManager
    private lateinit var settingsAdapter: SettingsAdapter
    private lateinit var settingsList: RecyclerView

    /**
     * Layout groups swapped against each other: normal controls versus the settings panel, and
     * live controls versus the live indicator.
     */
    private val normalControls: Group
    private val liveControls: Group
    private val settingsView: ConstraintLayout
    /**
     * Read by onDismiss to decide whether a dismissed popup restarts the hide timeout.
     */
    private var settingsDismissible = false
    private lateinit var trackNameProvider: DefaultTrackNameProvider
    /**
     * Text tracks built by updateTrackButton; stays empty when tracks cannot be read or the
     * subtitle button is not visible, and drives the caption icon and toggle.
     */
    private var textTrackInformations: List<TrackInformation> = emptyList()
    private lateinit var ccEnabledDescription: String
    private lateinit var ccDisabledDescription: String
    private lateinit var audioTrackAdapter: AudioTrackSelectionAdapter
    private lateinit var playbackSpeedAdapter: PlaybackSpeedAdapter
    private lateinit var fullScreenExitDescription: String
    private lateinit var fullScreenEnterDescription: String

    init {
        // Defaults used when the view has no attribute set or an attribute is missing.
        var controllerLayoutId = R.layout.exo_styled_player_control_view
        var showRewindButton = true
        var showFastForwardButton = true
        var showSubtitleButton = false
        var enableStateProgressBar = true

        if (attrs != null) {
            // The TypedArray is recycled in the finally block even when reading an attribute
            // throws.
            val a = context.theme.obtainStyledAttributes(attrs, androidx.media3.ui.R.styleable.PlayerControlView, 0, 0)
            try {
                controllerLayoutId = a.getResourceId(androidx.media3.ui.R.styleable.PlayerControlView_controller_layout_id, R.layout.exo_styled_player_control_view)
                showTimeoutMs = a.getInt(androidx.media3.ui.R.styleable.PlayerControlView_show_timeout, showTimeoutMs)
                showRewindButton = a.getBoolean(androidx.media3.ui.R.styleable.PlayerControlView_show_rewind_button, true)
                showFastForwardButton = a.getBoolean(androidx.media3.ui.R.styleable.PlayerControlView_show_fastforward_button, true)
                showSubtitleButton = a.getBoolean(androidx.media3.ui.R.styleable.PlayerControlView_show_subtitle_button, false)
                // Goes through the setter so the attribute value is clamped to 16..1000 ms.
                setTimeBarMinUpdateInterval(a.getInt(androidx.media3.ui.R.styleable.PlayerControlView_time_bar_min_update_interval, timeBarMinUpdateIntervalMs))
                // The animation_enabled attribute ends up in the layout manager's timeoutEnabled,
                // which hide checks before running its animations.
                enableStateProgressBar = a.getBoolean(androidx.media3.ui.R.styleable.PlayerControlView_animation_enabled, true)
            } finally {
                a.recycle()
            }
        }

        // Inflates into this view; every lookup below depends on these ids, and the ones read with
        // !! throw if the layout lacks them.
        LayoutInflater.from(context).inflate(controllerLayoutId, this)
        // Lets focusable children take focus before this view, so D-pad focus lands on the
        // buttons.
        this.descendantFocusability = FOCUS_AFTER_DESCENDANTS
        val forwardingPlayer: Player? = player?.let {
            ForwardingPlayer(it)
        }
        durationView = findViewById(R.id.exo_duration)
        positionView = findViewById(R.id.exo_position)
        subtitleButton = findViewById(R.id.exo_subtitle)
        subtitleButton?.setOnClickListener(playerListener)
        // The fullscreen button starts gone and only setOnFullScreenModeChangedListener makes it
        // visible.
        fullScreenButton = findViewById(R.id.exo_fullscreen)
        fullScreenButton?.apply {
            this.visibility = View.GONE
            setOnClickListener {
                // The component listener is told the requested state before fullScreen flips, and
                // the fullScreen setter then swaps the icon.
                componentListener?.onFullScreenClick(!fullScreen)
                fullScreen = !fullScreen
            }
        }

        // Required: unlike most buttons, a missing pip button throws here.
        pipButton = findViewById<ImageButton>(R.id.exo_pip)!!
        pipButton.setOnClickListener {
            pipListener?.onPipModeClick()
        }
        shareButton = findViewById<View?>(R.id.share)
        shareButton?.setOnClickListener {
            shareListener?.onShareButtonClick()
        }
        additionalControlsButton = findViewById(R.id.additional_controls_menu)
        additionalControlsButton?.setOnClickListener(playerListener)

        settingsButton= findViewById(R.id.exo_settings)
        settingsButton?.setOnClickListener(playerListener)

        timeBar = findViewById(R.id.exo_progress)
        timeBar?.addListener(playerListener)
        liveIndicator = findViewById(R.id.live_indicator)
        playPauseButton = findViewById(R.id.exo_play_pause)
        playPauseButton?.setOnClickListener(playerListener)
        rewindButton = findViewById(R.id.exo_rew)
        rewindButton?.setOnClickListener(playerListener)
        fastForwardButton = findViewById(R.id.exo_ffwd)
        fastForwardButton?.setOnClickListener(playerListener)
        // Converts the percentage resources to alpha values used by setEnabledWithAlpha.
        enabledAlpha =
            getResources().getInteger(R.integer.nbc_player_media_button_opacity_percentage_enabled) / 100f
        disabledAlpha =
            getResources().getInteger(R.integer.nbc_player_media_button_opacity_percentage_disabled) / 100f


        // Must exist before the setChildVisibility calls below and before any player event reaches
        // the listener.
        layoutManager = NbcPlayerControlViewLayoutManager(this);
        layoutManager.timeoutEnabled = enableStateProgressBar



        // Row 0 is playback speed and row 1 is audio track; updateSpeedLabel writes subTexts[0],
        // AudioTrackSelectionAdapter.setDefaultLabel writes subTexts[1], and SettingViewHolder
        // opens sub-lists by these positions.
        val titles = arrayOfNulls<String>(2)
        titles[0] = resources.getString(R.string.exo_controls_playback_speed)
        val icons = arrayOf<Drawable?>(resources.getDrawable(R.drawable.exo_styled_controls_speed, null),
            resources.getDrawable(R.drawable.exo_styled_controls_audiotrack, null))
        titles[1] = resources.getString(R.string.exo_track_selection_title_audio)
        settingsAdapter = SettingsAdapter(titles, icons)
        volumeButton = findViewById(R.id.exo_volume)
        volumeButton?.setOnClickListener{
            // Any non-zero volume mutes to 0, and exactly 0 restores full volume 1; without a
            // player only the icon refresh runs.
            player?.let { it.volume = if (it.volume == 0f) 1f else 0f }
            updateVolumeIcon()
        }

        settingsList = findViewById<RecyclerView>(R.id.settings_list)!!
        settingsList.setLayoutManager(LinearLayoutManager(getContext()))
        // The settings list starts on the top-level adapter; showSettingsList swaps it later.
        settingsList.setAdapter(settingsAdapter)

        normalControls = findViewById<Group>(R.id.normal_controls)!!
        liveControls = findViewById<Group>(R.id.live_controls)!!
        settingsView = findViewById<ConstraintLayout>(R.id.settings_view)!!
        var settingClose: ImageButton = findViewById<ImageButton>(R.id.settings_close)!!
        // Closing the panel returns to the normal controls and restarts the hide timeout.
        settingClose.setOnClickListener{
            showNormalControls()
            layoutManager.resetHideTimeout()
        }
        settingsDismissible = true

        trackNameProvider = DefaultTrackNameProvider(getResources())

        fullScreenEnterDrawable = resources.getDrawable(R.drawable.nbc_player_controls_fullscreen_enter, null)
        fullScreenExitDrawable = resources.getDrawable(R.drawable.nbc_player_controls_fullscreen_exit, null)
        subtitleOnDrawable = resources.getDrawable(R.drawable.nbc_player_controls_subtitle_on, null)
        subtitleOffDrawable = resources.getDrawable(R.drawable.nbc_player_controls_subtitle_off, null)

        ccEnabledDescription = getResources().getString(R.string.player_controls_cc_enabled_description)
        ccDisabledDescription = getResources().getString(R.string.player_controls_cc_disabled_description)
        audioTrackAdapter = AudioTrackSelectionAdapter()
        // requireNonNull throws if the resource array comes back null.
        playbackSpeedAdapter = PlaybackSpeedAdapter(Objects.requireNonNull(getResources().getStringArray(
            R.array.exo_controls_playback_speeds)),
            PLAYBACK_SPEEDS)

        fullScreenExitDescription = resources.getString(R.string.exo_controls_fullscreen_exit_description)
        fullScreenEnterDescription = resources.getString(R.string.exo_controls_fullscreen_enter_description)

        // Related to Bottom Bar
        var bottomBar = findViewById<ViewGroup>(R.id.exo_bottom_bar);
        // Registers each child's visibility with the layout manager; its visibleViews set is later
        // checked by getShowSubtitleButton and updateTrackButton.
        layoutManager.setChildVisibility(bottomBar, true);
        layoutManager.setChildVisibility(fastForwardButton, showFastForwardButton);
        layoutManager.setChildVisibility(rewindButton, showRewindButton);
        layoutManager.setChildVisibility(subtitleButton, showSubtitleButton);
        // Restarts the hide timeout whenever this view changes size.
        addOnLayoutChangeListener(LayoutChangeListener2());
    }


    /**
     * Replaces only the speed and keeps the player's current pitch; without a player nothing
     * happens.
     */
    private fun setPlaybackSpeed(speed: Float) {
        player?.let { player ->
            val currentPlaybackParameters = player.playbackParameters
            val newPlaybackParameters =
                PlaybackParameters(speed, currentPlaybackParameters.pitch)
            player.setPlaybackParameters(newPlaybackParameters)
        }
    }


    private fun setTimeBarMinUpdateInterval(timeBarMinUpdateInterval: Int) {
        // Do not accept values below 16ms (60fps) and larger than 1000ms.
        timeBarMinUpdateIntervalMs = timeBarMinUpdateInterval.coerceIn(16, 1000)
    }


    /**
     * Clones the current constraints, begins a delayed transition and then applies the new
     * visibility of additional_controls, so the panel animates in or out.
     */
    fun setControlsVisibility(setControlSettingsVisible: Boolean) {
        val constraintLayout: ConstraintLayout = findViewById<ConstraintLayout>(R.id.nbc_player_control_view)!!
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        TransitionManager.beginDelayedTransition(constraintLayout)
        constraintSet.setVisibility(R.id.additional_controls, if (setControlSettingsVisible) ConstraintSet.VISIBLE else ConstraintSet.GONE)
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Called to process media key events. Any [KeyEvent] can be passed but only media key
     * events will be handled.
     *
     * @param event A key event.
     * @return Whether the key event was handled.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val player: Player? = player
        // Returns false without a player or for any key outside the eight listed media keys,
        // letting dispatchKeyEvent pass it to the view tree.
        if (player == null || !(keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_REWIND ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_NEXT ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        ) {
            return false
        }
        // Only key-down events act; key-up events of the listed keys still reach the return true
        // below and are consumed.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                // Fast forward is ignored once playback has ended and needs COMMAND_SEEK_FORWARD;
                // it runs on every key-down, including auto-repeats.
                if (player.playbackState != Player.STATE_ENDED) {
                    if (player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD)) {
                        player.seekForward()
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                if (player.isCommandAvailable(Player.COMMAND_SEEK_BACK)) {
                    player.seekBack()
                }
            } else if (event.repeatCount == 0) {
                when (keyCode) {
                    KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                        togglePlayback(player)
                    }

                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        player.seekToNext()
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                        player.seekToPrevious()
                    }

                    KeyEvent.KEYCODE_MEDIA_PLAY -> {
                        // Idle players are prepared, and ended players restart the current item at
                        // its default position before playWhenReady is set.
                        if (player.playbackState == Player.STATE_IDLE) {
                            player.prepare()
                        } else if (player.playbackState == Player.STATE_ENDED) {
                            player.seekTo(
                                player.currentMediaItemIndex,  /* positionMs= */C.TIME_UNSET
                            )
                        }
                        player.playWhenReady = true
                    }

                    KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        player.playWhenReady = false
                    }

                    else -> {}
                }
            }
        }
        // Reached for every listed media key with a player, even when the player could not run the
        // command.
        return true
    }

    /**
     * Starts playback when the player is idle, ended or not set to play, otherwise pauses; this is
     * the same test updatePlayPauseButton uses to show the play icon, so a click always performs
     * the action the icon shows. The component listener hears the new state before the player
     * changes.
     */
    fun togglePlayback(player: Player) {
        if (player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_ENDED ||
            !player.playWhenReady
        ) {
            componentListener?.onPlayPauseClick(true)
            if (player.playbackState == Player.STATE_IDLE) {
                player.prepare()
            } else if (player.playbackState == Player.STATE_ENDED) {
                // C.TIME_UNSET seeks to the default position of the current item, so ended
                // playback restarts it.
                player.seekTo(player.currentMediaItemIndex, C.TIME_UNSET)
            }
            player.playWhenReady = true
        } else {
            componentListener?.onPlayPauseClick(false)
            player.playWhenReady = false
        }
    }

    /**
     * Handles media key events first and passes any other event on to the view hierarchy.
     *
     * @param event A key event.
     * @return Whether the key event was handled.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Media keys are offered to handleKeyEvent first, so children never see the ones it
        // consumes.
        return handleKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    /** Shows the given list of settings options in place of the normal controls.  */
    fun showSettingsList(adapter: RecyclerView.Adapter<*>) {
        // The same panel hosts the top-level list and the sub-lists; setAdapter rebinds every row,
        // so subTexts written since the last show become visible.
        settingsList.setAdapter(adapter)
        settingsDismissible = false
        showNormalControls()
        settingsDismissible = true
        settingsView.visibility = View.VISIBLE
        normalControls.visibility = View.GONE
        playPauseButton?.visibility = View.GONE
        liveControls.visibility = View.GONE
        liveIndicator?.visibility = View.GONE
        // Collapses the additional controls panel while settings are open.
        setControlsVisibility(false)
        pipButton.visibility = View.GONE
        settingsShowing = false
    }

    fun setTextTrackEnabled(subtitlesEnabled: Boolean) {
        // Without a player nothing changes.
        val player = player ?: return
        if (subtitlesEnabled) {
            // With true, text overrides are cleared, forced-only text selection is kept and the
            // text track type is disabled; the click handler passes hasSelectedTrack(), so this
            // branch runs when a caption track is currently selected.
            player.trackSelectionParameters =
                player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_TEXT)
                    .setIgnoredTextSelectionFlags(C.SELECTION_FLAG_FORCED.inv()).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
            showNormalControls()
        } else if (!textTrackInformations.isEmpty()) {
            val first = textTrackInformations.first()
            val trackGroupInfo: TrackGroup = first.group.mediaTrackGroup
            player.trackSelectionParameters =
                player.trackSelectionParameters.buildUpon().setOverrideForType(TrackSelectionOverride(trackGroupInfo, ImmutableList.of(first.trackIndex))).setTrackTypeDisabled(
                    first.group.mediaTrackGroup.type, false
                ).build()
        }
    }

    /**
     * Lists the supported, non-forced tracks of one type in group order. Text tracks get labels
     * from their position among the added tracks, so three text tracks with the second forced give
     * "CC" and "CC 1"; other types take their name from DefaultTrackNameProvider.
     */
    fun buildTrackInformations(tracks: Tracks, tracktype: Int): List<TrackInformation>  {
        val trackInformations: ImmutableList.Builder<TrackInformation> = ImmutableList.Builder()
        var trackCounter = 0;
        for (i in 0 until tracks.groups.size) {
            val trackGroup: Tracks.Group = tracks.groups.get(i)
            if (trackGroup.mediaTrackGroup.type == tracktype) {
                for (j in 0 until trackGroup.length) {
                    // Unsupported tracks are skipped without advancing the counter.
                    if (trackGroup.isTrackSupported(j, false)) {
                        val trackFormat = trackGroup.getTrackFormat(j)
                        if ((trackFormat.selectionFlags and C.SELECTION_FLAG_FORCED) == 0) {
                            var trackLabel: String = if (tracktype == C.TRACK_TYPE_TEXT) {
                                if (trackCounter == 0) "CC"
                                else "CC $trackCounter"
                            } else {
                                trackNameProvider.getTrackName(trackFormat)
                            }
                            trackInformations.add(
                                TrackInformation(tracks, i, j, trackLabel)
                            )
                            // Counts only added tracks, so skipped forced or unsupported tracks
                            // leave no gap in the labels.
                            trackCounter++
                        }

                    }
                }
            }
        }
        return trackInformations.build()
    }

    fun getShowSubtitleButton(): Boolean {
        val subtitleButton = subtitleButton
        // Reports the layout manager's visibility registration, not the button's current View
        // visibility.
        return subtitleButton != null && layoutManager.visibleViews.contains(subtitleButton)
    }

    fun getShowTimeoutMs(): Int {
        return showTimeoutMs
    }

    fun setShowTimeoutMs(showTimeoutMs: Int) {
        this.showTimeoutMs = showTimeoutMs
        // A new timeout is applied right away only when the controls are fully visible; otherwise
        // it takes effect on the next show.
        if (isControllerFullyVisible) {
            layoutManager.resetHideTimeout()
        }
    }

    fun hide() {
        // Closes the settings panel first, so a later show starts from the normal controls.
        showNormalControls()
        val layoutManager = layoutManager
        val visibilityState = layoutManager.visibilityState
        // Nothing is animated when the state is 2 or 3; otherwise pending hides are cancelled,
        // timeout-disabled controls jump straight to state 2, and with timeouts enabled state 1
        // runs hideProgressSet while any other state runs hideAllSet.
        if (visibilityState != 3 && visibilityState != 2) {
            layoutManager.removeHideCallbacks()
            if (!layoutManager.timeoutEnabled) {
                layoutManager.updateVisibilityState(2)
            } else if (layoutManager.visibilityState == 1) {
                layoutManager.hideProgressSet.start()
            } else {
                layoutManager.hideAllSet.start()
            }
        }
        // Collapses the additional controls panel even when the hide step above was skipped.
        setControlsVisibility(false)
        settingsShowing = false
    }

    /** Shows the controls and restarts the hide timeout. */
    fun show() = layoutManager.show()

    val isViewVisible: Boolean
        get() = this.visibility == View.VISIBLE

    /**
     * Runs every update method at once; used on player change and attach, where individual events
     * have not been seen.
     */
    fun updateAll() {
        updatePlayPauseButton()
        updateSeekButtons()
        updateTrackButton()
        updateTimeline()
        updateSpeedLabel()
        var player = player
        var liveIndicator = liveIndicator

        // && binds tighter than ||, so forceLive alone shows the live indicator; live media hides
        // the live controls group and shows the indicator instead.
        if (player!= null && player.isCurrentMediaItemLive || forceLive) {
            liveIndicator?.visibility = View.VISIBLE
            liveControls.visibility = View.GONE
        } else {
            liveIndicator?.visibility = View.GONE
            liveControls.visibility = View.VISIBLE
        }
        updateVolumeIcon()
    }

    fun setEnabledWithAlpha(view: View?, enabled: Boolean) {
        if (view == null) {
            return
        }
        view.isEnabled = enabled
        // A null view is ignored, so optional buttons missing from the layout need no check by
        // callers.
        view.alpha = if (enabled) enabledAlpha else disabledAlpha
    }

    fun updateFullScreenIcon(fullScreenButton: ImageView?) {
        if (fullScreen) {
            fullScreenButton?.setImageDrawable(fullScreenExitDrawable)
            fullScreenButton?.contentDescription = fullScreenExitDescription
        } else {
            fullScreenButton?.setImageDrawable(fullScreenEnterDrawable)
            fullScreenButton?.contentDescription = fullScreenEnterDescription
        }
    }

    override fun onAttachedToWindow() {
        // Re-adds the layout listener, restarts the hide timeout if fully visible, and refreshes
        // everything, since updates were skipped while detached.
        super.onAttachedToWindow()
        layoutManager.playerControlView.addOnLayoutChangeListener(layoutManager.layoutListener)
        isAttached = true
        if (isControllerFullyVisible) {
            layoutManager.resetHideTimeout()
        }
        updateAll()
    }

    override fun onDetachedFromWindow() {
        // Cancels the progress loop and the hide timer and drops all host listeners; a host that
        // reattaches this view must register its listeners again.
        super.onDetachedFromWindow()
        layoutManager.playerControlView.removeOnLayoutChangeListener(layoutManager.layoutListener)
        isAttached = false
        removeCallbacks(updateProgressAction)
        layoutManager.removeHideCallbacks()
        progressListener = null
        fullScreenListener = null
        shareListener = null
        pipListener = null
        componentListener = null
    }

    val isControllerFullyVisible: Boolean
        /** Returns whether the controller is currently fully visible.  */
        get() = layoutManager.visibilityState == 0 &&
                layoutManager.playerControlView.isViewVisible

    fun updateSeekButtons() {
        // Skipped while hidden or detached; updateAll on attach brings the buttons up to date.
        if (!isViewVisible || !this.isAttached) {
            return
        }
        val player = player
        var seekBackEnabled = false
        var seekForwardEnabled = false
        var seekEnabled = false
        // Without a player all three stay false, so both seek buttons and the time bar end up
        // disabled.
        if (player != null) {
            seekEnabled = player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM)
            seekBackEnabled = player.isCommandAvailable(Player.COMMAND_SEEK_BACK)
            seekForwardEnabled = player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD)
        }
        val rewindButton = rewindButton

        if (seekBackEnabled) {
            val rewindMsIncrement = player?.seekBackIncrement ?: 5000L
            // Whole seconds come from integer division, so a 10000 ms increment reads as 10
            // seconds and 7500 ms as 7.
            val rewindSeconds = (rewindMsIncrement / 1000).toInt()
            rewindButton?.contentDescription =
                resources.getQuantityString(
                    R.plurals.exo_controls_rewind_by_amount_description, rewindSeconds, rewindSeconds
                )
        }

        val fastForwardButton = fastForwardButton
        if (seekForwardEnabled) {
            val fastForwardMs = player?.seekForwardIncrement ?: 15000L
            val fastForwardSeconds = (fastForwardMs / 1000).toInt()
            fastForwardButton?.contentDescription =
                resources.getQuantityString(
                    R.plurals.exo_controls_fastforward_by_amount_description,
                    fastForwardSeconds,
                    fastForwardSeconds)
        }
        setEnabledWithAlpha(rewindButton, seekBackEnabled)
        setEnabledWithAlpha(fastForwardButton,seekForwardEnabled)
        // Scrubbing follows COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, independent of the skip buttons.
        timeBar?.setEnabled(seekEnabled)


    }

    fun updatePlayPauseButton() {
        if (!isViewVisible || !isAttached) {
            return
        }
        val playIcon = R.drawable.nbc_player_controls_play
        val playDesc = R.string.player_controls_play_description
        val pauseIcon = R.drawable.nbc_player_controls_pause
        val pauseDesc = R.string.player_controls_pause_description

        if (playPauseButton != null) {
            // The pip button's visibility follows forceLive on every play/pause refresh.
            if (isViewVisible && forceLive) {
                pipButton.visibility = View.VISIBLE
            } else {
                pipButton.visibility = View.GONE
            }
            val player = player
            // No player, ended, idle or not set to play all show the play icon, matching the start
            // branch of togglePlayback.
            if (player == null || player.playbackState == Player.STATE_ENDED ||
                player.playbackState == Player.STATE_IDLE || !player.playWhenReady
            ) {
                (playPauseButton as ImageView).setImageDrawable(
                    resources.getDrawable(playIcon, null))
                playPauseButton.contentDescription = resources.getString(playDesc)
            } else {
                (playPauseButton as ImageView).setImageDrawable(
                    resources.getDrawable(pauseIcon, null))
                playPauseButton.contentDescription = resources.getString(pauseDesc)
            }
        }
    }
    fun updateSpeedLabel() {
        // Without a player the label keeps its previous value.
        val player = player?: return
        val playbackParameters = player.playbackParameters
        val speed = playbackParameters.speed
        //Update the speed ui
        var closestIndex = 0;
        var closestDiff = Float.MAX_VALUE;
        // Picks the listed speed nearest the player's speed; ties keep the earlier entry because
        // of the strict comparison. For example, 1.1 is 0.1 from 1.0 and 0.15 from 1.25, so index
        // 3 is marked.
        for (i in playbackSpeedAdapter.playbackSpeeds.indices) {
            val diff = Math.abs(speed - playbackSpeedAdapter.playbackSpeeds.get(i))
            if (diff < closestDiff) {
                closestDiff = diff
                closestIndex = i
            }
        }
        playbackSpeedAdapter.selectedIndex = closestIndex
        val value = playbackSpeedAdapter.playbackSpeedTexts[closestIndex]
        // Written into row 0 of the settings list and shown the next time that list is bound.
        settingsAdapter.subTexts[0] = value
    }

    fun updateProgress() {
        // While hidden or detached the loop stops here without re-posting; onAttachedToWindow
        // restarts it through updateAll.
        if (!isViewVisible || !this.isAttached) {
            return
        }
        val player = player
        var position: Long = 0
        var bufferedPosition: Long = 0
        if (player != null) {
            // positionOffsetUs is the start of the current window when the bar spans several
            // windows, so the bar and label show the position within the whole timeline.
            position = player.contentPosition + positionOffsetUs
            bufferedPosition = player.contentBufferedPosition + positionOffsetUs
        }
        // During a scrub the label keeps the scrub position, but the bar still receives the player
        // position.
        if (!scrubbing) {
            positionView?.setText(Util.getStringForTime(formatBuilder, formatter, position))
        }
        timeBar?.setPosition(position)
        timeBar?.setBufferedPosition(bufferedPosition)

        if (progressListener != null) {
            progressListener?.onProgressUpdate()
        }

        // Remove scheduled updates.
        removeCallbacks(updateProgressAction)

        // Schedule an update if necessary.
        val playbackState = if (player == null) Player.STATE_IDLE else player.playbackState

        // While playing, the next update is aligned to the next whole media second and scaled by
        // speed. For example, at 12300 ms with a preferred delay of 1000 the wait is 700 ms; at
        // speed 2.0 with a preferred delay of 50 it is 25 ms, raised to the 200 ms default
        // minimum.
        if (player != null && player.isPlaying) {
            var timeBarDelay = timeBar?.getPreferredUpdateDelay() ?: 1000L
            val mediaTimeDelayMs = 1000 - position % 1000

            if (timeBarDelay > mediaTimeDelayMs) {
                timeBarDelay = mediaTimeDelayMs
            }

            val playbackSpeed = player.playbackParameters.speed
            // A speed of zero or less falls back to 1000 ms before clamping.
            val mediaTimeUpdateIntervalMs = if (playbackSpeed > 0) (timeBarDelay / playbackSpeed).toLong() else 1000L
            postDelayed(updateProgressAction, Util.constrainValue(mediaTimeUpdateIntervalMs, timeBarMinUpdateIntervalMs.toLong(), 1000L))
        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            postDelayed(updateProgressAction, 1000)
        }
    }

    fun setAnimationEnabled(animationEnabled: Boolean) {
        // The attribute read in init feeds the same layout manager flag.
        layoutManager.timeoutEnabled = animationEnabled
    }

    /** Sets the listener to be notified when a control component is clicked.  */
    fun setOnComponentClickListener(listener: OnComponentListener?) {
        componentListener = listener
    }

    /** Sets the listener to be notified when an video mode is changed.  */
    fun setOnFullScreenModeChangedListener(listener: OnFullScreenModeChangedListener?) {
        // Without a fullscreen button in the layout the listener is not stored at all.
        if (fullScreenButton == null) return
        fullScreenListener = listener
        // The button is shown only while a listener is set.
        if (fullScreenListener == null) {
            fullScreenButton.visibility = View.GONE
        } else {
            fullScreenButton.visibility = View.VISIBLE
        }
    }

    /** Sets the listener to be notified when the picture-in-picture button is clicked.  */
    fun setOnPipButtonClickListener(onPipButtonClickListener: OnPipModeClickListener) {
        pipListener = onPipButtonClickListener
    }

    /** Sets the listener to be notified when the share button is clicked.  */
    fun setOnShareButtonClickListener(listener: OnShareButtonClickListener?) {
        shareListener = listener
    }

    /**
     * Sets whether the time bar should show all windows, as opposed to just the current one. If the
     * timeline has a window with unknown duration or more than 100 windows the time bar will fall back
     * to showing a single window.
     *
     * @param showMultiWindowTimeBar Whether the time bar should show all windows.
     */
    fun setShowMultiWindowTimeBar(showMultiWindowTimeBar: Boolean) {
        this.showMultiWindowTimeBar = showMultiWindowTimeBar
        // Rebuilds the time bar right away for the new mode.
        updateTimeline()
    }


    fun setProgressUpdateListener(listener: ProgressUpdateListener?) {
        this.progressListener = listener
    }

    /**
     * Shows or hides the fast forward button.
     *
     * @param showFastForwardButton Whether to show the button.
     */
    fun setShowFastForwardButton(showFastForwardButton: Boolean) {
        // Registration goes through the layout manager, then the seek buttons refresh.
        layoutManager.setChildVisibility(fastForwardButton, showFastForwardButton)
        updateSeekButtons()
    }


    /**
     * Shows or hides the subtitles button.
     *
     * @param showSubtitleButton Whether to show the button.
     */
    fun setShowSubtitleButton(showSubtitleButton: Boolean) {
        layoutManager.setChildVisibility(subtitleButton, showSubtitleButton)
    }


    /**
     * Shows or hides the rewind button.
     *
     * @param showRewindButton Whether to show the button.
     */
    fun setShowRewindButton(showRewindButton: Boolean) {
        layoutManager.setChildVisibility(rewindButton, showRewindButton)
        updateSeekButtons()
    }
    /**
     * updateTimeline fills this from Util.usToMs of the summed window durations, so the value is
     * in milliseconds and is added to the player's millisecond content position in updateProgress.
     */
    @JvmField
    var positionOffsetUs: Long = 0

    /**
     * Called when there's a change in the timeline state.
     *
     *
     * The player must be non-null for this to have any effect.
     */
    fun updateTimeline() {
        // Recomputes the duration label, time bar duration and ad markers, then refreshes the
        // position; with no player nothing happens.
        val player = player ?: return
        // All windows are shown only when requested and the timeline has at most 100 windows, each
        // with a known duration; any other case shows just the current window.
        val canShowMultiWindowTimeBar =
            showMultiWindowTimeBar &&
                    player.currentTimeline.let { multiWindowTimeline ->
                        multiWindowTimeline.windowCount <= 100 &&
                                (0 until multiWindowTimeline.windowCount).all {
                                    multiWindowTimeline.getWindow(
                                        it, window, 0L
                                    ).durationUs != C.TIME_UNSET
                                }
                    }
        allWindowsLive = canShowMultiWindowTimeBar
        // Reset first so single-window mode always uses a zero offset.
        positionOffsetUs = 0L
        val timeline = player.currentTimeline
        var durationUs: Long = 0
        var adGroupCount = 0
        if (!timeline.isEmpty) {
            val currentWindowIndex = player.currentMediaItemIndex
            val firstWindowIndex = if (allWindowsLive) 0 else currentWindowIndex
            val lastWindowIndex = if (allWindowsLive) timeline.windowCount - 1 else currentWindowIndex
            for (i in firstWindowIndex..lastWindowIndex) {
                if (i == currentWindowIndex) {
                    // The offset is the summed duration of the windows before the current one;
                    // with windows of 30 s and 60 s and the second current, it becomes 30000.
                    positionOffsetUs = Util.usToMs(durationUs)
                }
                timeline.getWindow(i, window)
                // An unknown duration ends the sum; in multi-window mode the check above already
                // excluded such windows, which checkState enforces.
                if (window.durationUs == C.TIME_UNSET) {
                    Preconditions.checkState(!allWindowsLive)
                    break
                }
                for (j in window.firstPeriodIndex..window.lastPeriodIndex) {
                    timeline.getPeriod(j, period, false)
                    val periodAdGroupCount = period.adPlaybackState.adGroupCount
                    for (adGroupIndex in 0 until periodAdGroupCount) {
                        var timeUsec = period.getAdGroupTimeUs(adGroupIndex)
                        // A postroll is placed at the period end when the period duration is known
                        // and skipped otherwise.
                        if (timeUsec == C.TIME_END_OF_SOURCE) {
                            if (period.durationUs == C.TIME_UNSET) {
                                // Don't show ad markers for postrolls without known position.
                                continue
                            }
                            timeUsec = period.durationUs
                        }
                        val adGroupTimeInWindowUs = timeUsec + period.positionInWindowUs
                        // Ad groups before the window start are skipped.
                        if (adGroupTimeInWindowUs >= 0) {
                            // Buffers grow by doubling (0, 1, 2, 4 ...) and keep earlier entries.
                            if (adGroupCount == periodPositionsMs.size) {
                                val newLength = if (periodPositionsMs.isEmpty()) 1 else periodPositionsMs.size * 2
                                periodPositionsMs = Arrays.copyOf(periodPositionsMs, newLength)
                                periodAdPlayed = Arrays.copyOf(periodAdPlayed, newLength)
                            }
                            // Markers are in milliseconds from the start of the displayed range;
                            // an ad 10 s into the second window above lands at 40000 when its
                            // period starts the window.
                            periodPositionsMs[adGroupCount] = Util.usToMs(durationUs + adGroupTimeInWindowUs)
                            val adGroup = period.adPlaybackState.getAdGroup(adGroupIndex)
                            var hasUnplayedAds = true
                            // A group whose ad count is unknown counts as unplayed; otherwise it
                            // is played only when no ad is still unavailable or available.
                            if (adGroup.count != C.LENGTH_UNSET) {
                                hasUnplayedAds = false
                                for (adIndex in 0 until adGroup.count) {
                                    val state = adGroup.states[adIndex]
                                    if (state == AdPlaybackState.AD_STATE_UNAVAILABLE ||
                                        state == AdPlaybackState.AD_STATE_AVAILABLE
                                    ) {
                                        hasUnplayedAds = true
                                        break
                                    }
                                }
                            }
                            periodAdPlayed[adGroupCount] = !hasUnplayedAds
                            adGroupCount++
                        }
                    }
                }
                // Accumulated after processing the window, so ad times use the start of their own
                // window.
                durationUs += window.durationUs
            }
        }
        val durationMs = Util.usToMs(durationUs)
        durationView?.setText(Util.getStringForTime(formatBuilder, formatter, durationMs))
        val timeBar = timeBar
        if (timeBar != null) {
            timeBar.setDuration(durationMs)
            val extraAdGroupCount = extraPeriodPositionsMs.size
            val totalAdGroupCount = adGroupCount + extraAdGroupCount
            // Grows the buffers to hold the extra markers as well, then appends them after the
            // timeline's markers.
            if (totalAdGroupCount > periodPositionsMs.size) {
                periodPositionsMs = Arrays.copyOf(periodPositionsMs, totalAdGroupCount)
                periodAdPlayed = Arrays.copyOf(periodAdPlayed, totalAdGroupCount)
            }
            System.arraycopy(extraPeriodPositionsMs, 0, periodPositionsMs, adGroupCount, extraAdGroupCount)
            System.arraycopy(extraPeriodAdPlayed, 0, periodAdPlayed, adGroupCount, extraAdGroupCount)
            timeBar.setAdGroupTimesMs(periodPositionsMs, periodAdPlayed, totalAdGroupCount)
        }
        // Refreshes the position at once so it uses the new offset.
        updateProgress()
    }

    fun updateTrackButton() {
        // Both lists are reset before rebuilding, so without a player or the needed commands the
        // audio list is empty and the caption button ends up disabled.
        textTrackInformations = emptyList()
        audioTrackAdapter.trackInformations = textTrackInformations
        val player = player
        val subtitleButton: ImageView? = subtitleButton
        if (player != null && player.isCommandAvailable(Player.COMMAND_GET_TRACKS)) {
            if (player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                val tracks = player.currentTracks
                val audioTrackInformations = buildTrackInformations(tracks, C.TRACK_TYPE_AUDIO)
                audioTrackAdapter.trackInformations = audioTrackInformations
                val trackSelectionParameters: TrackSelectionParameters =
                    checkNotNull(this.player).trackSelectionParameters
                // The audio row subtitle reads none for no tracks, the selected track's label when
                // an audio override exists, or auto otherwise.
                if (audioTrackInformations.isEmpty()) {
                    audioTrackAdapter.setDefaultLabel(resources.getString(R.string.exo_track_selection_none))
                } else if (audioTrackAdapter.hasOverride(trackSelectionParameters)) {
                    for (trackInformation in audioTrackInformations) {
                        if (trackInformation.isSelected()) {
                            audioTrackAdapter.setDefaultLabel(trackInformation.label)
                            break
                        }
                    }
                } else {
                    audioTrackAdapter.setDefaultLabel(resources.getString(R.string.exo_track_selection_auto))
                }
                // Text tracks are built only while the subtitle button is registered as visible.
                if (subtitleButton != null && layoutManager.visibleViews.contains(subtitleButton)) {
                    textTrackInformations = buildTrackInformations(tracks, C.TRACK_TYPE_TEXT)
                }
            }
        }

        val hasSelectedTrack = hasSelectedTrack()
        if (subtitleButton != null) {
            if (hasSelectedTrack) {
                subtitleButton.setImageDrawable(subtitleOnDrawable)
                subtitleButton.contentDescription = ccEnabledDescription
            } else {
                subtitleButton.setImageDrawable(subtitleOffDrawable)
                subtitleButton.contentDescription = ccDisabledDescription
            }
        }
        // The caption button is enabled only when there are text tracks to toggle.
        setEnabledWithAlpha(subtitleButton, !textTrackInformations.isEmpty())

        // When the shared flag is false and text tracks exist, the false branch of
        // setTextTrackEnabled selects the first text track.
        if (!subtitlesEnabled && !textTrackInformations.isEmpty()) {
            setTextTrackEnabled(false)
        }
    }

    fun hasSelectedTrack(): Boolean {
        // Reads the snapshot in textTrackInformations, so it reflects the tracks seen by the last
        // updateTrackButton call.
        for (i in 0..<textTrackInformations.size) {
            if (textTrackInformations.get(i).isSelected()) {
                return true
            }
        }
        return false
    }

    fun updateVolumeIcon() {
        // A null player gives a null volume, which is not 0f, so the unmuted icon is shown.
        if(player?.volume == 0f){
            volumeButton?.setImageResource(R.drawable.nbc_player_controls_volume_muted)
        }else{
            volumeButton?.setImageResource(R.drawable.nbc_player_controls_volume_unmuted)
        }
    }

    fun showNormalControls() {
        settingsView.visibility = View.GONE
        normalControls.visibility = View.VISIBLE
        // Without a player, or for non-live media, the live controls show and the live indicator
        // hides.
        liveControls.visibility =  if(player!= null && player?.isCurrentMediaItemLive == true) View.GONE else View.VISIBLE
        liveIndicator?.visibility = if(player!= null && player?.isCurrentMediaItemLive == true) View.VISIBLE else View.GONE
    }

    /**
     * Handles time bar scrubbing, player events, button clicks and popup dismissal for the
     * enclosing view.
     */
    inner class ComponentListener() :
        Player.Listener, TimeBar.OnScrubListener, View.OnClickListener,
        PopupWindow.OnDismissListener {
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
            positionView?.setText(Util.getStringForTime(formatBuilder, formatter, position))
        }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            // Cancels pending hides so the controls stay up for the whole drag.
            scrubbing = true
            positionView?.setText(Util.getStringForTime(formatBuilder, formatter, position))
            layoutManager.removeHideCallbacks()
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            // The seek uses the bar position; in multi-window mode it is walked through window
            // durations. For example, with windows of 30000 and 60000 ms a release at 45000 seeks
            // to 15000 in window 1, and a release at 100000 clamps to 60000 in the last window.
            scrubbing = false
            var position = position
            if (!canceled) {
                val playerOrNull: Player? = player
                if (playerOrNull != null) {
                    val timeline = playerOrNull.currentTimeline
                    var windowIndex = 0
                    if (allWindowsLive && !timeline.isEmpty) {
                        val windowCount = timeline.windowCount
                        while (true) {
                            val windowDurationUs: Long =
                                Util.usToMs(
                                    timeline.getWindow(
                                        windowIndex, window, 0L
                                    ).durationUs
                                )
                            if (position < windowDurationUs) {
                                break
                            } else if (windowIndex == windowCount - 1) {
                                // Seeking past the end of the last window should seek to the end of the
                                // timeline.
                                position = windowDurationUs
                                break
                            }
                            position -= windowDurationUs
                            windowIndex++
                        }
                    } else {
                        windowIndex = playerOrNull.currentMediaItemIndex
                    }
                    playerOrNull.seekTo(windowIndex, position)
                }
            }
            // The hide timeout restarts even when the scrub was cancelled.
            layoutManager.resetHideTimeout()
        }

        override fun onDismiss() {
            // Restarts the hide timeout only while settingsDismissible is true.
            if (settingsDismissible) {
                layoutManager.resetHideTimeout()
            }
        }
        override fun onEvents(player: Player, events: Player.Events) {
            // Each event group refreshes only the controls it affects; several groups can fire for
            // one batch of events.
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED
                )
            ) {
                updatePlayPauseButton()
            }
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_IS_PLAYING_CHANGED
                )
            ) {
                updateProgress()
            }
            if (events.contains(Player.EVENT_REPEAT_MODE_CHANGED)) {
            }
            if (events.contains(Player.EVENT_SHUFFLE_MODE_ENABLED_CHANGED)) {
            }
            if (events.containsAny(
                    Player.EVENT_REPEAT_MODE_CHANGED,
                    Player.EVENT_SHUFFLE_MODE_ENABLED_CHANGED,
                    Player.EVENT_POSITION_DISCONTINUITY,
                    Player.EVENT_TIMELINE_CHANGED,
                    Player.EVENT_SEEK_BACK_INCREMENT_CHANGED,
                    Player.EVENT_SEEK_FORWARD_INCREMENT_CHANGED,
                    Player.EVENT_AVAILABLE_COMMANDS_CHANGED
                )
            ) {
                updateSeekButtons()
            }
            // Discontinuities change the current window, which moves positionOffsetUs, so the
            // timeline is rebuilt.
            if (events.containsAny(Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_TIMELINE_CHANGED)) {
                updateTimeline()
            }
            if (events.contains(Player.EVENT_PLAYBACK_PARAMETERS_CHANGED)) {
                updateSpeedLabel()
            }
            if (events.contains(Player.EVENT_TRACKS_CHANGED)) {
                updateTrackButton()
            }
        }

        override fun onClick(view: View) {
            // Clicks are ignored without a player.
            val player = player
            if (player == null) {
                return
            }
            // Any click restarts the hide timeout before acting.
            layoutManager.resetHideTimeout()

            if (fastForwardButton === view) {
                if (player.playbackState != Player.STATE_ENDED && player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD)) {
                    player.seekForward()
                }
            } else if (rewindButton === view) {
                if (player.isCommandAvailable(Player.COMMAND_SEEK_BACK)) {
                    player.seekBack()
                }
            } else if (playPauseButton === view) {
                togglePlayback(player)
            } else if (settingsButton === view) {
                // Pending hides are cancelled so the settings panel stays open until closed.
                layoutManager.removeHideCallbacks()
                showSettingsList(settingsAdapter)
            } else if(subtitleButton === view){
                // All three calls read textTrackInformations, which changes only when the next
                // tracks event reaches updateTrackButton, so they return the same value; with a
                // caption track selected the listener gets false, the shared flag becomes true and
                // the text type is disabled.
                componentListener?.onClosedCaptionClick(!hasSelectedTrack())
                subtitlesEnabled = hasSelectedTrack()
                setTextTrackEnabled(hasSelectedTrack())
            }else if(additionalControlsButton === view){
                componentListener?.onAdditionalControlsClick()
                layoutManager.resetHideTimeout()
                // Toggles the panel state and animates the panel to match.
                settingsShowing= !settingsShowing
                setControlsVisibility(settingsShowing)
            }
        }
    }

    /** Listener to be notified about changes of the visibility of the UI control.  */
    interface VisibilityListener {
        /**
         * Called when the visibility changes.
         *
         * @param visibility The new visibility. Either [View.VISIBLE] or [View.GONE].
         */
        fun onVisibilityChange(visibility: Int)
    }


    /** Listener to be notified when the progress is updated.  */
    interface ProgressUpdateListener {
        /** Called when Progress is updated.  */
        fun onProgressUpdate()
    }

    /** Listener to be notified about changes of the screen mode.  */
    interface OnFullScreenModeChangedListener {
        /**
         * Called when the screen mode changes.
         *
         * @param isFullScreen True if fullscreen is entered, otherwise false.
         */
        fun onFullScreenModeChanged(isFullScreen: Boolean)
    }

    /** Listener to be notified when the picture-in-picture button is clicked.  */
    interface OnPipModeClickListener {
        /**
         * Called when picture-in-picture button is clicked.
         */
        fun onPipModeClick()
    }

    /** Listener to be notified when the share button is clicked.  */
    interface OnShareButtonClickListener {
        /**
         * Called when share button is clicked.
         */
        fun onShareButtonClick()
    }

    /** Listener to be notified when control components are clicked.  */
    interface OnComponentListener {
        /**
         * Called when fullscreen button is clicked.
         *
         * @param isFullScreen True if fullscreen is entered, otherwise false.
         */
        fun onFullScreenClick(isFullScreen: Boolean)

        /**
         * Called when additional controls button is clicked.
         */
        fun onAdditionalControlsClick()

        /**
         * Called when cc button is clicked.
         *
         * @param isClosedCaptionEnabled True if Cc is entered, otherwise false.
         */
        fun onClosedCaptionClick(isClosedCaptionEnabled: Boolean)

        /**
         * Called when playback is started or paused through the controls.
         *
         * @param isPlaying True if playback is started, false if it is paused.
         */
        fun onPlayPauseClick(isPlaying: Boolean)
    }

    /**
     * Top-level settings rows; titles, icons and subTexts are paired by position.
     */
    inner class SettingsAdapter(val titles: Array<String?>, val icons: Array<Drawable?>) :RecyclerView.Adapter<SettingViewHolder>() {
        /**
         * Row subtitles written by updateSpeedLabel and setDefaultLabel; null hides the subtitle
         * view.
         */
        val subTexts = arrayOfNulls<String>(titles.size)

        override fun getItemCount(): Int {
            return titles.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
            val v = LayoutInflater.from(this@NbcPlayerControlView.getContext()).inflate(R.layout.settings_list_item, parent, false)
            return SettingViewHolder(v)
        }

        override fun onBindViewHolder(vh: SettingViewHolder, position: Int) {
            vh.titleView.text = titles[position]
            // A null subtitle hides its view and a null icon leaves its space empty.
            if (subTexts[position] == null) {
                vh.subTextView?.visibility = View.GONE
            } else {
                vh.subTextView?.text = subTexts[position]
            }
            if (icons[position] == null) {
                vh.iconView.visibility = View.INVISIBLE
            } else {
                vh.iconView.setImageDrawable(icons[position])
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    /**
     * Row holder for the top-level settings list.
     */
    inner class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.setting_item_text)!!
        val subTextView: TextView? = itemView.findViewById(R.id.exo_sub_text)
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.setting_item_icon)!!

        init {
            // Rows are made focusable by hand below API 26.
            if (Util.SDK_INT < 26) {
                itemView.isFocusable = true
            }
            // The row actions run only while a component listener is set; row 0 opens the speed
            // list and row 1 the audio list, and NO_POSITION clicks are ignored.
            itemView.setOnClickListener { v ->
                componentListener?.let {
                    layoutManager.resetHideTimeout()
                    var position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return@setOnClickListener;
                    }
                    if (position == 0) {
                        showSettingsList(playbackSpeedAdapter)
                    }
                    if (position == 1) {
                        showSettingsList(audioTrackAdapter)
                    }
                }

            }
        }
    }

    /**
     * Speed sub-list; texts and speeds are paired by index with PLAYBACK_SPEEDS.
     */
    inner class PlaybackSpeedAdapter(
        val playbackSpeedTexts: Array<String>,
        val playbackSpeeds: FloatArray
    ) : RecyclerView.Adapter<NbcPlayerControlView.TrackSelectionViewHolder>() {

        /**
         * Row showing the check mark; updateSpeedLabel sets it from the player's speed.
         */
        var selectedIndex: Int = 0

        override fun getItemCount(): Int {
            return playbackSpeedTexts.size
        }

        override fun onCreateViewHolder(parent: ViewGroup , viewType: Int): NbcPlayerControlView.TrackSelectionViewHolder {
            val view = LayoutInflater.from(this@NbcPlayerControlView.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false)
            return NbcPlayerControlView.TrackSelectionViewHolder(Objects.requireNonNull(view))
        }

        override fun onBindViewHolder(holder: NbcPlayerControlView.TrackSelectionViewHolder, position: Int) {
            // Rows past the text array keep their old title.
            if (position < playbackSpeedTexts.size) {
                holder.titleView.setText(playbackSpeedTexts[position])
            }
            holder.checkView.setVisibility(if (position == selectedIndex) View.VISIBLE else View.INVISIBLE)
            // Set a click listener on the entire view
            holder.itemView.setOnClickListener { view1 ->
                val player: Player? = this@NbcPlayerControlView.player
                if (player != null) {
                    // Picking the already-marked speed changes nothing; either way the top-level
                    // list returns.
                    if (position != selectedIndex) {
                        setPlaybackSpeed(playbackSpeeds[position])
                    }
                    showSettingsList(settingsAdapter)
                }
            }
        }
    }

    /**
     * Audio sub-list whose row 0 means automatic selection.
     */
    inner class AudioTrackSelectionAdapter : TrackSelectionAdapter() {
        override fun bindDefaultItem(holder: TrackSelectionViewHolder) {
            holder.titleView.setText(R.string.exo_track_selection_auto)
            // checkNotNull throws when bound without a player.
            val player: Player = checkNotNull(player)
            val trackSelectionParameters = player.trackSelectionParameters
            val isAutoSelection: Boolean = hasOverride(trackSelectionParameters)
            // The check mark shows on the automatic row only when no listed audio group has an
            // override.
            holder.checkView.setVisibility(if (isAutoSelection) View.INVISIBLE else View.VISIBLE)
            holder.itemView.setOnClickListener { view ->
                player.trackSelectionParameters =
                    player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_AUDIO).build()
                showSettingsList(settingsAdapter)
            }
        }

        /**
         * Writes row 1 of the top-level list.
         */
        override fun setDefaultLabel(label: String) {
            settingsAdapter.subTexts[1] = label
        }

        /**
         * True when any listed track's group has an override in the given parameters.
         */
        fun hasOverride(trackSelectionParameters: TrackSelectionParameters): Boolean {
            for (i in 0..<trackInformations.size) {
                val trackGroup: TrackInformation = trackInformations.get(i)
                if (trackSelectionParameters.overrides.containsKey(trackGroup.group.mediaTrackGroup)) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Text sub-list whose row 0 means no captions.
     */
    inner class TextTrackSelectionAdapter : TrackSelectionAdapter() {
        override fun onBindViewHolder(holder: TrackSelectionViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // Replaces the check from the base class with the track's selection state alone.
            if (position > 0) {
                val trackInformation: TrackInformation = trackInformations.get(position - 1)
                holder.checkView.visibility = if (trackInformation.isSelected()) View.VISIBLE else View.INVISIBLE
            }
        }

        override fun bindDefaultItem(holder: TrackSelectionViewHolder) {
            holder.titleView.setText(R.string.exo_track_selection_none)
            var hasSelectedOverride = false
            // The none row is checked only when no listed text track is selected.
            for (i in trackInformations.indices) {
                if (trackInformations[i].isSelected()) {
                    hasSelectedOverride = true
                    break
                }
            }
            holder.checkView.visibility = if (hasSelectedOverride) View.INVISIBLE else View.VISIBLE
            holder.itemView.setOnClickListener {
            }
        }

        override fun setDefaultLabel(label: String) {
            // Do nothing.
        }
    }

    /**
     * Base for track sub-lists: row 0 is the default item from bindDefaultItem and row n shows
     * trackInformations[n - 1].
     */
    abstract inner class TrackSelectionAdapter : RecyclerView.Adapter<TrackSelectionViewHolder>() {
        var trackInformations: List<TrackInformation> = ArrayList()


        override fun getItemCount(): Int {
            // No tracks gives no rows at all; two tracks give three rows.
            return if (trackInformations.isEmpty()) 0 else trackInformations.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackSelectionViewHolder {
            val v: View = LayoutInflater.from(getContext()).inflate(R.layout.settings_list_item, null)
            return TrackSelectionViewHolder(v)
        }

        override fun onBindViewHolder(holder: TrackSelectionViewHolder, position: Int) {
            // Rows bound without a player stay as they were.
            val player: Player? = player
            if (player == null) {
                return
            }
            if (position == 0) {
                bindDefaultItem(holder)
            } else {
                val information: TrackInformation = trackInformations.get(position - 1)
                val trackGroup: TrackGroup = information.group.mediaTrackGroup
                // A row is checked only when its group has an override and the track is selected.
                val isSelected = (player.trackSelectionParameters.overrides[trackGroup] != null) && information.isSelected()
                holder.titleView.setText(information.label)
                holder.checkView.setVisibility(if (isSelected) View.VISIBLE else View.INVISIBLE)
                holder.itemView.setOnClickListener { view ->
                    if (player.trackSelectionParameters.overrides[trackGroup] == null || !information.isSelected()) {
                        player.trackSelectionParameters =
                            player.trackSelectionParameters.buildUpon()
                                .setOverrideForType(
                                    TrackSelectionOverride(
                                        trackGroup, ImmutableList.of(
                                            information.trackIndex
                                        )
                                    )
                                )
                                .setTrackTypeDisabled(
                                    information.group.mediaTrackGroup.type, false
                                )
                                .build()
                    }
                    // The additional controls panel collapses after any pick.
                    setControlsVisibility(false)
                }
            }
        }

        abstract fun bindDefaultItem(holder: TrackSelectionViewHolder)
        abstract fun setDefaultLabel(label: String)
    }

    /**
     * One track of a Tracks snapshot, with its group index, track index and display label.
     */
    inner class TrackInformation internal constructor(
        tracks: Tracks, groupIndex: Int, @JvmField val trackIndex: Int,
        label: String
    ) {
        val group: Tracks.Group
        @JvmField
        val label: String
        init {
            this.group = tracks.groups.get(groupIndex)
            this.label = label
        }
        /**
         * Reads the group captured from the snapshot at construction, so it reflects selection
         * when the list was built; updateTrackButton rebuilds the lists on each tracks change.
         */
        fun isSelected(): Boolean {
            return group.isTrackSelected(trackIndex)
        }
    }

    /**
     * Holder for track and speed rows; checkView is the row's icon view used as a check mark.
     */
    class TrackSelectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.setting_item_text)!!
        val checkView: View = view.findViewById<View>(R.id.setting_item_icon)!!

    }

    /**
     * Compares the old and new width and height; any change restarts the hide timeout of the
     * control view it is attached to.
     */
    private class LayoutChangeListener2: View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val w = abs(((right - left) - (oldRight - oldLeft)).toDouble()).toFloat()
            val h = abs(((bottom - top) - (oldBottom - oldTop)).toDouble()).toFloat()
            // Position-only layout changes leave the timeout alone.
            if (w > 0 || h > 0) {
                (v as? NbcPlayerControlView)?.layoutManager?.resetHideTimeout()
            }
        }
    }

}
