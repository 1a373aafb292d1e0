// Stand-in for the consent SDK vendor-list UI (renamed package, no public artifact): only what the app calls.
package consent.sdk.internal.core.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/** Views of one vendor row with consent and legitimate-interest switches. */
public final class VendorItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SwitchCompat legitSwitch;
    @NonNull
    public final ImageView showMoreIcon;
    @NonNull
    public final SwitchCompat switchButton;
    @NonNull
    public final TextView vendorName;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView poweredByLogo;
    @NonNull
    public final RelativeLayout rowLayout;

    public VendorItemBinding(@NonNull RelativeLayout rootView, @NonNull SwitchCompat legitSwitch,
            @NonNull ImageView showMoreIcon, @NonNull SwitchCompat switchButton, @NonNull TextView vendorName,
            @NonNull View divider, @NonNull TextView poweredByLogo, @NonNull RelativeLayout rowLayout) {
        this.rootView = rootView;
        this.legitSwitch = legitSwitch;
        this.showMoreIcon = showMoreIcon;
        this.switchButton = switchButton;
        this.vendorName = vendorName;
        this.divider = divider;
        this.poweredByLogo = poweredByLogo;
        this.rowLayout = rowLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
