// Stand-in for the consent SDK vendor-list UI (renamed package, no public artifact): only what the app calls.
package consent.sdk.internal.core.binding;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/** Views of one vendor row with a single consent switch, built in code. */
public final class VendorToggleBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rowLayout;
    @NonNull
    public final TextView vendorName;
    @NonNull
    public final ImageView showMoreIcon;
    @NonNull
    public final SwitchCompat switchButton;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView poweredByLogo;

    private VendorToggleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rowLayout,
            @NonNull TextView vendorName, @NonNull ImageView showMoreIcon, @NonNull SwitchCompat switchButton,
            @NonNull View divider, @NonNull TextView poweredByLogo) {
        this.rootView = rootView;
        this.rowLayout = rowLayout;
        this.vendorName = vendorName;
        this.showMoreIcon = showMoreIcon;
        this.switchButton = switchButton;
        this.divider = divider;
        this.poweredByLogo = poweredByLogo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the row: name on the left, then the switch and the "show more" arrow on the right, a
     * one-pixel divider below, and the footer label (hidden by the adapter on vendor rows).
     */
    @NonNull
    public static VendorToggleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        Context context = inflater.getContext();
        int padding = dp(context, 16);

        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout row = new RelativeLayout(context);
        row.setId(View.generateViewId());
        row.setPadding(padding, padding, padding, padding);
        root.addView(row, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageView showMore = new ImageView(context);
        showMore.setId(View.generateViewId());
        showMore.setImageResource(android.R.drawable.ic_media_play);
        RelativeLayout.LayoutParams showMoreParams = new RelativeLayout.LayoutParams(dp(context, 24), dp(context, 24));
        showMoreParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        showMoreParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(showMore, showMoreParams);

        SwitchCompat switchButton = new SwitchCompat(context);
        switchButton.setId(View.generateViewId());
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switchParams.addRule(RelativeLayout.START_OF, showMore.getId());
        switchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(switchButton, switchParams);

        TextView name = new TextView(context);
        name.setId(View.generateViewId());
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.START_OF, switchButton.getId());
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        row.addView(name, nameParams);

        View divider = new View(context);
        divider.setId(View.generateViewId());
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(RelativeLayout.BELOW, row.getId());
        root.addView(divider, dividerParams);

        TextView poweredBy = new TextView(context);
        poweredBy.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams poweredByParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        poweredByParams.addRule(RelativeLayout.BELOW, divider.getId());
        root.addView(poweredBy, poweredByParams);

        return new VendorToggleBinding(root, row, name, showMore, switchButton, divider, poweredBy);
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            context.getResources().getDisplayMetrics()));
    }
}
