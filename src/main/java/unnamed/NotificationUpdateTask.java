/*
 * Runnable that fills a notification's views from a NotificationData once it runs. run first gates
 * on the data's stage and returns early without touching any view. Past that gate it may call i()
 * on the snackbar, depending on the helper's showSnackbar flag. It then hands every captured view
 * plus the payload to NotificationViewUpdater.bindViews, sets the tick image and finally updates
 * the icon from the full data.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.nbcuni.telemundostations.puertorico.R;

import notification.view.NotificationData;
import notification.view.NotificationViewUpdater;

public final class NotificationUpdateTask implements Runnable {
    /**
     * Only its showSnackbar flag is read here; binding and icon updates go through static methods.
     */
    public final NotificationViewUpdater helper;
    public final NotificationData info;
    public final Snackbar snackbar;
    public final CardView firstCard;
    public final CardView secondCard;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Button actionButton;
    public final ImageView iconView;
    public final ImageView tickIcon;

    public NotificationUpdateTask(NotificationViewUpdater notificationViewUpdater, NotificationData notificationData, Snackbar snackbar, CardView cardView, CardView cardView2, TextView textView, TextView textView2, Button button, ImageView imageView, ImageView imageView2) {
        this.helper = notificationViewUpdater;
        this.info = notificationData;
        this.snackbar = snackbar;
        this.firstCard = cardView;
        this.secondCard = cardView2;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.actionButton = button;
        this.iconView = imageView;
        this.tickIcon = imageView2;
    }

    @Override
    public final void run() {
        NotificationData notificationData = this.info;
        Snackbar bar = this.snackbar;
        // Below 12 the snackbar is dismissed; otherwise the views are filled from the payload.
        if (notificationData.stage < 12) {
            // Returning here skips all binding, so for stages 0 through 11 the views keep whatever
            // they showed before.
            bar.b(3);
            return;
        }
        // Binding below happens whether or not this flag is set; the flag only controls the i()
        // call.
        if (this.helper.showSnackbar) {
            bar.i();
        }
        NotificationViewUpdater.bindViews(this.firstCard, this.secondCard, this.titleView, this.subtitleView, this.actionButton, this.iconView, this.tickIcon, notificationData.payload);
        // Set after bindViews, so the tick view ends with this image whatever bindViews put there.
        this.tickIcon.setImageResource(R.drawable.ot_notif_tick);
        // Runs last and gets the whole NotificationData rather than just the payload, but only
        // iconView.
        NotificationViewUpdater.updateIcon(notificationData, this.iconView);
    }
}
