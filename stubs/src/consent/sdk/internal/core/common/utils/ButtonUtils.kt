// Stand-in for the consent SDK vendor-list UI (renamed package, no public artifact): only what the app calls.
package consent.sdk.internal.core.common.utils

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat

object ButtonUtils {

    /** Tints the image; a null or empty color leaves it as is. */
    @JvmStatic
    fun tint(view: ImageView, color: String?) {
        if (!color.isNullOrEmpty()) {
            view.setColorFilter(Color.parseColor(color))
        }
    }

    /** Paints the divider; a null or empty color leaves it as is. */
    @JvmStatic
    fun setDividerColor(view: View, color: String?) {
        if (!color.isNullOrEmpty()) {
            view.setBackgroundColor(Color.parseColor(color))
        }
    }

    /** The spoken description: the label, then the state text. */
    @JvmStatic
    fun setSwitchDescription(view: SwitchCompat, label: String, stateText: String) {
        view.contentDescription = "$label $stateText"
    }
}
