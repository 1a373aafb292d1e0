// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.extension.openmeasurement;

import android.view.View;

import tv.freewheel.ad.interfaces.IConstants;

/** A view over the ad that measurement should not count as covering it; the stand-in measures nothing. */
public class FWOMSDKFriendlyObstructionConfiguration {

    public FWOMSDKFriendlyObstructionConfiguration(View view, IConstants.FWFriendlyObstructionPurpose purpose,
            String reason) {
    }
}
