// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.extension.openmeasurement;

import android.view.View;

import tv.freewheel.ad.interfaces.IConstants;

/** A view over the ad that measurement should not count as covering it. */
public class FWOMSDKFriendlyObstructionConfiguration {

    public final View view;
    public final IConstants.FWFriendlyObstructionPurpose purpose;
    public final String reason;

    public FWOMSDKFriendlyObstructionConfiguration(View view, IConstants.FWFriendlyObstructionPurpose purpose,
            String reason) {
        this.view = view;
        this.purpose = purpose;
        this.reason = reason;
    }
}
