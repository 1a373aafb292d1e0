package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.preference.Preference

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.mmp.BranchAnalytics
import com.cylara.news.mmp.events.BranchAnalyticsEvent
import com.cylara.news.settings.DebugPreferenceFragment
import com.cylara.news.settings.shareFile
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.UAirship

import io.branch.referral.Branch

import java.io.File

import timber.log.Timber

/**
 * Serves as both click and change listener for one debug preference, picking behaviour from the
 * action code fixed at construction; each listener switches on that same code, so a code without
 * its own branch in a listener falls to that listener's else case.
 */
class DebugPreferenceHandler(
    val fragment: DebugPreferenceFragment,
    val action: Int
) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        when (action) {
            2 -> {
                // The cast throws if the preference delivers a non-Boolean value; the new value is
                // stored on the fragment before Crashlytics collection is switched to match it.
                fragment.crashEnabled = newValue as Boolean
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(
                    fragment.crashEnabled == true
                )
            }
            3 -> {
                // Only turning the switch on reports anything; turning it off does nothing here.
                if (newValue as Boolean) {
                    val manager = NotificationManagerCompat.from(fragment.requireContext())
                    // The event name follows the system notification setting, not the switch
                    // value: with the switch turned on but notifications blocked, push_opt_out is
                    // logged.
                    val enabled = manager.areNotificationsEnabled()
                    // The id is attached as request metadata before the event is logged, and a
                    // null id is sent as an empty string.
                    Branch.getInstance().setRequestMetadata("\$airship_user_id", UAirship.shared().i.i.b() ?: "")
                    if (enabled) {
                        BranchAnalyticsEvent.Custom("push_opt_in")
                    } else {
                        BranchAnalyticsEvent.Custom("push_opt_out")
                    }.also { event -> BranchAnalytics.logEvent(event) }
                }
            }
            else -> {
                // The dialog shows only when the switch is turned on, and its Ok button has no
                // listener, so it just dismisses the dialog.
                if (newValue as Boolean) {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(fragment.getString(R.string.show_onboarding_description))
                    builder.setPositiveButton("Ok", null)

                    val title = TextView(fragment.requireContext())
                    title.text = fragment.getString(R.string.show_onboarding_title)
                    title.gravity = Gravity.CENTER
                    title.setPaddingRelative(0, 24.dpToPx, 0, 0)
                    title.setTextColor(fragment.requireContext().getColor(R.color.labelColorPrimary))
                    title.textSize = 20f
                    builder.setCustomTitle(title)

                    val dialog = builder.show()

                    // These views are looked up after show(), since the dialog builds them only
                    // then; the !! throws if no message view is found.
                    val message = dialog.findViewById<TextView>(android.R.id.message)!!
                    message.gravity = Gravity.CENTER
                    message.textSize = 12f

                    val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    button.setBackgroundColor(Color.TRANSPARENT)
                    button.setTextColor(fragment.requireContext().getColor(R.color.labelColorLink))
                }
            }
        }
        // Every branch accepts the new value.
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // An exception from either branch is logged and the click is reported as unhandled by
        // returning false.
        try {
            when (action) {
                0 -> {
                    fragment.requireContext()
                    fragment.startActivity(Intent())
                }
                else -> {
                    // Shares the app_logs file from the app's private files directory.
                    shareFile(
                        fragment.requireContext(),
                        File(fragment.requireContext().filesDir, "app_logs")
                    )
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error launching ${if (action == 0) "network debug screen" else "share intent"}")
            return false
        }
        return true
    }
}
