/*
 * Stacks a media3 PlayerView, whose built-in controller is off, under the app's
 * NbcPlayerControlView, and gives both the same Player. Taps on the frame toggle the controls
 * while controller use is on. Fullscreen, picture-in-picture and share listeners go to the control
 * view. Play/pause, captions and extra-controls clicks all reach one component-click callback with
 * a null click type.
 */
package com.cylara.news.videoplayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import com.cylara.news.analytics.adobe.VideoClickType

/**
 * The app's player view: media3's PlayerView renders the video, captions and errors, and the
 * app's NbcPlayerControlView lies over it. A tap shows or hides the controls.
 */
@UnstableApi
class NbcPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Its own controller is disabled so only the app's control view draws controls.
     */
    private val contentView = PlayerView(context).apply { useController = false }
    val controlView: NbcPlayerControlView? = NbcPlayerControlView(context, null)

    /** Keeps playing while the app is in the background. */
    var backgroundPlayback = false
    private var useController = true
    private var onFullScreen: ((Boolean) -> Unit)? = null
    private var onComponentClick: ((View, VideoClickType?) -> Unit)? = null

    /**
     * Setting assigns the same player to both views so the video and the controls follow one
     * playback.
     */
    var player: Player?
        get() = contentView.player
        set(value) {
            contentView.player = value
            controlView?.player = value
        }

    val videoSurfaceView: View? get() = contentView.videoSurfaceView

    val currentPosition: Long get() = player?.currentPosition ?: 0L

    init {
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the video so it is drawn on top of it.
        addView(controlView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Each callback reads the stored listener when it fires, so listeners set later still get
        // the clicks, and an unset one makes the click a no-op.
        controlView?.setOnComponentClickListener(object : NbcPlayerControlView.OnComponentListener {
            override fun onFullScreenClick(isFullScreen: Boolean) {
                onFullScreen?.invoke(isFullScreen)
            }

            override fun onAdditionalControlsClick() {
                onComponentClick?.invoke(this@NbcPlayerView, null)
            }

            override fun onClosedCaptionClick(isClosedCaptionEnabled: Boolean) {
                onComponentClick?.invoke(this@NbcPlayerView, null)
            }

            override fun onPlayPauseClick(isPlaying: Boolean) {
                onComponentClick?.invoke(this@NbcPlayerView, null)
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a finger lift toggles; while controller use is on, the other events still return
        // true so the gesture keeps arriving here, and with it off nothing is consumed.
        if (!useController || event.action != MotionEvent.ACTION_UP) return useController
        val controls = controlView ?: return false
        // Example: with the controls fully shown a tap hides them; when they are partly shown or
        // hidden a tap shows them.
        if (controls.isControllerFullyVisible) controls.hide() else controls.show()
        return true
    }

    fun setUseController(use: Boolean) {
        useController = use
        controlView?.visibility = if (use) VISIBLE else GONE
    }

    fun setFullScreen(fullScreen: Boolean) {
        controlView?.fullScreen = fullScreen
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        player?.playWhenReady = playWhenReady
    }

    fun setErrorMessageProvider(provider: ErrorMessageProvider<in PlaybackException>) {
        contentView.setErrorMessageProvider(provider)
    }

    /** Also shows the controller's fullscreen button. */
    fun setControllerOnFullScreenModeChangedListener(listener: (Boolean) -> Unit) {
        // Also kept for the control view's own fullscreen-button callback, so both paths reach the
        // same listener.
        onFullScreen = listener
        controlView?.setOnFullScreenModeChangedListener(object : NbcPlayerControlView.OnFullScreenModeChangedListener {
            override fun onFullScreenModeChanged(isFullScreen: Boolean) = listener(isFullScreen)
        })
    }

    fun setControllerOnPipModelChangedListener(listener: (Boolean) -> Unit) {
        controlView?.setOnPipButtonClickListener(object : NbcPlayerControlView.OnPipModeClickListener {
            // The picture-in-picture button only ever reports true.
            override fun onPipModeClick() = listener(true)
        })
    }

    fun setControllerOnShareButtonClickListener(listener: (View) -> Unit) {
        controlView?.setOnShareButtonClickListener(object : NbcPlayerControlView.OnShareButtonClickListener {
            override fun onShareButtonClick() = listener(this@NbcPlayerView)
        })
    }

    fun setControllerOnComponentClickListener(listener: (View, VideoClickType?) -> Unit) {
        onComponentClick = listener
    }
}
