/*
 * Runs a deferred update of a snackbar notification built from the stored views and data. When
 * notificationData.e is below 12, it calls snackbar.b(3) and stops. Otherwise it calls
 * snackbar.i() only if tickNotifier.a_4 is set, then hands the views, the details JSON and the
 * OTConfiguration to the static a_2.a. It sets the tick drawable last.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.nbcuni.telemundostations.puertorico.R;
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;

import org.json.JSONObject;

public final class NotifTickRunnable implements Runnable {
    public final a.a.a.a.a.j.a_2 tickNotifier;
    public final a.a.a.a.a.j.c notificationData;
    public final Snackbar snackbar;
    public final CardView cardView;
    public final CardView cardView2;
    public final TextView textView;
    public final TextView textView2;
    public final Button button;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final OTConfiguration otConfiguration;

    public NotifTickRunnable(a.a.a.a.a.j.a_2 tickNotifier, a.a.a.a.a.j.c notificationData, Snackbar snackbar, CardView cardView, CardView cardView2, TextView tv, TextView textView2, Button button, ImageView iv, ImageView iv2, OTConfiguration oTConfiguration) {
        this.tickNotifier = tickNotifier;
        this.notificationData = notificationData;
        this.snackbar = snackbar;
        this.cardView = cardView;
        this.cardView2 = cardView2;
        this.textView = tv;
        this.textView2 = textView2;
        this.button = button;
        this.imageView = iv;
        this.imageView2 = iv2;
        this.otConfiguration = oTConfiguration;
    }

    @Override
    public final void run() {
        // The threshold is strict, so 11 returns after snackbar.b(3) without touching any view,
        // while 12 takes the update path.
        if (this.notificationData.e < 12) {
            this.snackbar.b(3);
            return;
        }
        if (this.tickNotifier.a_4) {
            this.snackbar.i();
        }
        CardView cardView = this.cardView;
        CardView cardView2 = this.cardView2;
        TextView tv = this.textView;
        TextView textView2 = this.textView2;
        Button button = this.button;
        ImageView iv = this.imageView;
        ImageView iv2 = this.imageView2;
        JSONObject details = this.notificationData.b;
        OTConfiguration oTConfiguration = this.otConfiguration;
        // a_2.a is static and receives every view plus the details JSON, so the runnable keeps no
        // state of its own beyond these references.
        a.a.a.a.a.j.a_2.a(cardView, cardView2, tv, textView2, button, iv, iv2, details, oTConfiguration);
        // Setting the tick after a_2.a runs means it takes precedence over any image a_2.a may set
        // on iv2.
        iv2.setImageResource(R.drawable.ot_notif_tick);
    }
}
