// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.renderers.temporal;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a video ad plays in. */
public class ExoVideoAdView extends FrameLayout {

    public ExoVideoAdView(Context context) {
        super(context);
    }
}
