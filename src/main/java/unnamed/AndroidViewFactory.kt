package unnamed

import android.content.Context
import android.view.View

/** Creates the view a player renders into. */
fun interface AndroidViewFactory {
    fun create(context: Context): View
}
