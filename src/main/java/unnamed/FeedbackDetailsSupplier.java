/*
 * Builds one labelled line of a feedback report each time it is invoked. The caseIndex fixed at
 * construction selects which value is read: 0 is the OS release, 1 is the device model, 2 is the
 * push channel id, 3 is the TWC session id, and any other number gives the current network
 * connection. The chosen value is formatted into a string resource through the context held by the
 * shared ReportingUtils.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.cylara.news.core.utils.ReportingUtils;
import com.nbcuni.telemundostations.puertorico.R;
import com.urbanairship.UAirship;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a single report line per invoke; to build several lines, one instance is created per
 * caseIndex.
 */
public final class FeedbackDetailsSupplier implements Function0 {
    /**
     * Selects the branch in invoke; values outside 0 to 3 all fall to the connection branch.
     */
    public final int caseIndex;
    public final ReportingUtils utils;

    public FeedbackDetailsSupplier(ReportingUtils reportingUtils, int i) {
        this.caseIndex = i;
        this.utils = reportingUtils;
    }

    @Override
    public final Object invoke() {
        // Default for cases 0 to 3, used when the read value is null or empty; the connection
        // branch uses its own "Unknown" instead.
        String str = "(Unknown)";
        ReportingUtils reportingUtils = this.utils;
        switch (this.caseIndex) {
            case 0:
                String str2 = Build.VERSION.RELEASE;
                if (!(str2 == null || str2.length() == 0)) {
                    str = str2;
                }
                return reportingUtils.context.getString(R.string.feedback_os_version, str);
            case 1:
                String str3 = Build.MODEL;
                if (!(str3 == null || str3.length() == 0)) {
                    str = str3;
                }
                return reportingUtils.context.getString(R.string.feedback_device_version, str);
            case 2:
                // Any of these chained lookups can throw before the null and empty check below is
                // reached.
                String channelId = UAirship.h().i.i.b();
                if (!(channelId == null || channelId.length() == 0)) {
                    str = channelId;
                }
                return reportingUtils.context.getString(R.string.feedback_urban_airship, str);
            case 3:
                String twcId = reportingUtils.twcSession.getTwcId();
                if (!(twcId == null || twcId.length() == 0)) {
                    str = twcId;
                }
                return reportingUtils.context.getString(R.string.feedback_twc_id, str);
            default:
                Context context = reportingUtils.context;
                // The result is cast to ConnectivityManager; the getClass call makes a null
                // service fail here with a NullPointerException.
                Object systemService = context.getSystemService("connectivity");
                systemService.getClass();
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
                // A null active network or one that is not connected stays false, so the label
                // remains "Unknown".
                boolean connected = false;
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    connected = true;
                }
                String str4 = "Unknown";
                if (connected) {
                    // Type 1 is labelled WIFI and type 0 is mapped by subtype below; any other
                    // type keeps "Unknown".
                    int type = activeNetworkInfo.getType();
                    if (type != 0) {
                        if (type == 1) {
                            str4 = "WIFI";
                        }
                    } else {
                        // Groups subtype codes into generation labels, for example subtype 13
                        // gives "4G" and 20 gives "5G"; codes not listed, such as 19, keep
                        // "Unknown".
                        switch (activeNetworkInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
                                str4 = "2G";
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                str4 = "3G";
                                break;
                            case 13:
                            case 18:
                                str4 = "4G";
                                break;
                            case 20:
                                str4 = "5G";
                                break;
                        }
                    }
                }
                return context.getString(R.string.feedback_connection_name, str4);
        }
    }
}
