/*
 * Shows an ad's volume and full-screen buttons and keeps their icons and accessibility
 * descriptions in step with state. Full-screen state is held locally and changes through
 * setFullScreen or a tap, and each change redraws the button. Mute state is read from the ad
 * context's volume, which is available only after setFWContext. Taps toggle the state and notify
 * the registered listener.
 */
package com.cylara.news.videoplayer.ads

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.nbcuni.telemundostations.puertorico.R
import tv.freewheel.ad.interfaces.IAdContext

class NbcPrerollControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    context,
    attrs,
    defStyleAttr
), View.OnClickListener {

    /**
     * Must run before the findViewById initializers below, since the buttons exist only after this
     * inflate.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.preroll_ad_control_view, this)
    }

    private val volumeButton: ImageButton? = findViewById(R.id.ad_volume)
    private val fullScreenButton: ImageButton? = findViewById(R.id.ad_full_screen)

    private val enterFullScreenIcon = context.getDrawable(R.drawable.nbc_player_controls_fullscreen_enter)
    private val exitFullScreenIcon = context.getDrawable(R.drawable.nbc_player_controls_fullscreen_exit)

    private val enterFullScreenDescription = resources.getString(R.string.player_controls_fullscreen_enter_description)
    private val exitFullScreenDescription = resources.getString(R.string.player_controls_fullscreen_exit_description)

    private val mutedIcon = context.getDrawable(R.drawable.nbc_player_controls_volume_muted)
    private val unmutedIcon = context.getDrawable(R.drawable.nbc_player_controls_volume_unmuted)
    private val muteDescription = resources.getString(R.string.player_controls_mute_description)
    private val unmuteDescription = resources.getString(R.string.player_controls_unmute_description)

    private var fullScreenListener: OnFullScreenModeChangedListener? = null
    private var muteListener: OnMuteButtonChangeListener? = null
    /**
     * Null until setFWContext; until then the volume button shows as unmuted and taps do not
     * change any volume.
     */
    private var fwContext: IAdContext? = null

    private var fullScreenActive = false

    init {
        val description: TextView? = findViewById(R.id.ad_description)

        volumeButton?.setOnClickListener(this)
        fullScreenButton?.setOnClickListener(this)

        // No ad context exists yet, so the volume button starts as unmuted.
        updateVolumeButton()
        updateFullScreenButton()
    }

    fun setFullScreen(fullScreen: Boolean) {
        fullScreenActive = fullScreen
        updateFullScreenButton()
    }

    fun setFWContext(adContext: IAdContext) {
        fwContext = adContext
    }

    fun setOnFullScreenModeChangedListener(listener: OnFullScreenModeChangedListener?) {
        fullScreenListener = listener
    }

    fun setOnMuteButtonChangeListener(listener: OnMuteButtonChangeListener) {
        muteListener = listener
    }

    private fun updateFullScreenButton() {
        val fsbutton = fullScreenButton ?: return
        if (fullScreenActive) {
            fsbutton.setImageDrawable(exitFullScreenIcon)
            fsbutton.contentDescription = exitFullScreenDescription
        } else {
            fsbutton.setImageDrawable(enterFullScreenIcon)
            fsbutton.contentDescription = enterFullScreenDescription
        }
    }

    /**
     * Any nonzero volume counts as unmuted; 0.5 shows the unmuted icon. The description names the
     * action a tap would perform, so the unmuted icon carries the mute description. The button
     * takes focus after each redraw.
     */
    fun updateVolumeButton() {
        val vButton = volumeButton ?: return
        val context = fwContext ?: run {
            vButton.setImageDrawable(unmutedIcon)
            vButton.contentDescription = muteDescription

            vButton.requestFocus()

            return
        }

        if (context.adVolume != 0.0f) {
            vButton.setImageDrawable(unmutedIcon)
            vButton.contentDescription = muteDescription
        } else {
            vButton.setImageDrawable(mutedIcon)
            vButton.contentDescription = unmuteDescription
        }

        vButton.requestFocus()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ad_full_screen -> {
                // Without a listener the tap is ignored and the full-screen state stays unchanged.
                if (fullScreenListener == null || fullScreenButton == null) return
                fullScreenActive = !fullScreenActive
                updateFullScreenButton()
                fullScreenListener!!.onFullScreenModeChanged(fullScreenActive)
            }

            R.id.ad_volume -> {
                val context = fwContext
                context?.let {
                    // A volume of 0.0 becomes 1.0 and anything else, such as 0.4, becomes 0.0. The
                    // listener then gets true when the ad is now muted, read back from adVolume.
                    it.setAdVolume(if (it.adVolume == 0.0f) 1.0f else 0.0f)
                    muteListener?.onMuteChanged(it.adVolume == 0.0f)
                }

                // Runs even without an ad context, and then resets the button to its unmuted look.
                updateVolumeButton()
            }
        }
    }

    interface OnFullScreenModeChangedListener {
        fun onFullScreenModeChanged(fullScreen: Boolean)
    }

    interface OnMuteButtonChangeListener {
        fun onMuteChanged(mute: Boolean)
    }

}
