// Stand-in for the consent SDK notification view (renamed package, no public artifact): only what the app calls.
package notification.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.json.JSONObject;

/** Fills the views of a consent notification from its payload. */
public class NotificationViewUpdater {

    /** Whether the snackbar is shown when the views are bound. */
    public final boolean showSnackbar;

    public NotificationViewUpdater(boolean showSnackbar) {
        this.showSnackbar = showSnackbar;
    }

    /**
     * Shows both cards, sets title, subtitle and button text from "title", "description" and
     * "buttonText" (a missing text hides its view), and shows the tick.
     */
    public static void bindViews(CardView firstCard, CardView secondCard, TextView titleView, TextView subtitleView,
            Button actionButton, ImageView iconView, ImageView tickIcon, JSONObject payload) {
        firstCard.setVisibility(View.VISIBLE);
        secondCard.setVisibility(View.VISIBLE);
        bindText(titleView, payload.optString("title"));
        bindText(subtitleView, payload.optString("description"));
        bindText(actionButton, payload.optString("buttonText"));
        tickIcon.setVisibility(View.VISIBLE);
    }

    /** Shows the icon when the payload asks for one ("icon": true), hides it otherwise. */
    public static void updateIcon(NotificationData data, ImageView iconView) {
        iconView.setVisibility(data.payload.optBoolean("icon", false) ? View.VISIBLE : View.GONE);
    }

    private static void bindText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
