/*
 * Ties each sweep arm choice to its drawable, which LocalRadarLayer decodes only when no tint
 * color is given.
 */
package com.weather.mapsdk.enums

import androidx.annotation.DrawableRes
import com.nbcuni.telemundostations.puertorico.R

internal enum class SweepArmImageType(@DrawableRes val resourceId: Int) {
    WHITE(R.drawable.local_radar_sweep_arm_white),
    BLUE(R.drawable.local_radar_sweep_arm_blue),
    PINK(R.drawable.local_radar_sweep_arm_pink)
}
