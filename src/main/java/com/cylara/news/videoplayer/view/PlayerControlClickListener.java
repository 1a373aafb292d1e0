/*
 * Handles a click on a player control according to a mode fixed at construction. Mode 0 switches
 * the control view back to its normal controls and then tells its player listener the panel was
 * dismissed. Any other mode, when a player is attached, replaces the player's track selection
 * parameters with a rebuilt copy, sets the settings adapter's subtext at index 1 to the localized
 * auto label, and then shows the normal controls.
 */
package com.cylara.news.videoplayer.view;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Util;

import com.nbcuni.telemundostations.puertorico.R;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int mode;
    public final NbcPlayerControlView playerControlView;

    public PlayerControlClickListener(NbcPlayerControlView nbcPlayerControlView, int i) {
        this.mode = i;
        this.playerControlView = nbcPlayerControlView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        NbcPlayerControlView nbcPlayerControlView = this.playerControlView;
        switch (i) {
            case 0:
                float[] playbackSpeeds = NbcPlayerControlView.PLAYBACK_SPEEDS;
                nbcPlayerControlView.showNormalControls();
                nbcPlayerControlView.playerListener.onDismiss();
                return;
            default:
                Player player = nbcPlayerControlView.player;
                // With no player attached the click does nothing, so neither the subtext nor the
                // visible controls change.
                if (player != null) {
                    TrackSelectionParameters trackSelectionParameters = player.getTrackSelectionParameters();
                    trackSelectionParameters.getClass();
                    Player player2 = nbcPlayerControlView.player;
                    int sdkInt = Util.SDK_INT;
                    // Back to automatic selection for track type 1
                    player2.setTrackSelectionParameters(trackSelectionParameters.buildUpon().b(1).k(1, false).build());
                    NbcPlayerControlView.SettingsAdapter settingsAdapter = nbcPlayerControlView.settingsAdapter;
                    String string = nbcPlayerControlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Index 1 is written directly, so the subTexts array must already hold at
                    // least two entries or this throws.
                    settingsAdapter.subTexts[1] = string;
                    nbcPlayerControlView.showNormalControls();
                    return;
                }
                return;
        }
    }
}
