/*
 * Supplies Airship setup in two steps. The first override builds config options from app
 * resources, and the second runs once Airship is ready. On ready, a stored preference decides
 * whether the first-run branch runs. That branch writes preferences, may request the
 * display-notification permission, and calls the push manager. The provider, listener and privacy
 * steps after it run on every ready. They install a custom notification provider, register one
 * NbcAirshipListener with several components, and give the privacy manager a feature set that
 * includes PrivacyManager.Feature.d.
 */
package com.cylara.news.news.notifications.airship

import android.app.Application
import android.content.Context
import android.os.Looper
import com.cylara.news.news.notifications.airship.receiver.NbcAirshipListener
import com.cylara.news.news.notifications.airship.receiver.NbcAirshipNotificationProvider
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.PreferenceDataStore
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.permission.Permission
import com.urbanairship.permission.PermissionsManager
import com.urbanairship.push.PushManager
import com.urbanairship.push.notifications.AirshipNotificationProvider
import timber.log.Timber
import unnamed.AnimationEndAction
import unnamed.PermissionCallback
import unnamed.PermissionResultCallback
import java.util.Objects

/**
 * Creates app specific airship config options.
 */
class NbcAutoPilot : Autopilot() {

    /**
     * Every key, icon and color comes from the application's resources. Apart from one boolean
     * flag, nothing in the options is fixed in code.
     */
    override fun e(application: Application): AirshipConfigOptions {
        Timber.d("createAirshipConfigOptions()")

        return AirshipConfigOptions.Builder()
            .apply {
                e = application.getString(R.string.urbanairship_developement_app_key)
                f =
                    application.getString(R.string.urbanairship_developement_secret_key)
                c = application.getString(R.string.urbanairship_production_app_key)
                d =
                    application.getString(R.string.urbanairship_production_secret_key)

                p = true
                A = R.drawable.status_notification_icon
                B = R.mipmap.ic_launcher
                C =
                    application.getColor(R.color.notification_text_color)
            }
            .b()
    }

    /**
     * Receives the ready UAirship instance. The context, however, is fetched through UAirship's
     * static accessor rather than taken from this argument.
     */
    override fun b(airship: UAirship) {
        Timber.d("onAirshipReady()")

        val context: Context = UAirship.b()
        val airshipListener = NbcAirshipListener(context)
        val pushManager: PushManager = airship.h
        val dataStore: PreferenceDataStore = pushManager.e

        // The stored value defaults to false, so an absent or false entry makes isFirstLaunch
        // true. Because the branch below then writes true, later launches find true and skip the
        // branch.
        var isFirstLaunch: Boolean =
            !dataStore.b("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", false)

        if (isFirstLaunch) {
            // User has not yet enabled push

            // This allows us enable push on upgrade (existing users getting this for the first time)
            dataStore.o("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", true)

            // Allow us to prompt for permissions on launch
            dataStore.o("com.urbanairship.push.REQUEST_PERMISSION_KEY", true)

            // Created before the privacy check but used only inside it, by the permission
            // callback.
            val resultCallback = AnimationEndAction(pushManager, 23)
            // Ask for the notification permission only when push is allowed by the privacy settings
            if (pushManager.g.d(PrivacyManager.Feature.d)) {
                val permissionsManager: PermissionsManager = pushManager.k
                val permission: Permission = Permission.DISPLAY_NOTIFICATIONS
                val permissionCallback = PermissionCallback(1, pushManager, resultCallback)
                val result = permissionsManager.b(permission)
                // The permission result is delivered through the calling thread's looper.
                result.a(Looper.myLooper(), PermissionResultCallback(permissionCallback, 0))
            }
            pushManager.n()
        }
        // Objects.requireNonNull throws if airship.d is null, so a null value is never passed into
        // the provider.
        val airshipNotificationProvider: AirshipNotificationProvider =
            NbcAirshipNotificationProvider(
                context,
                Objects.requireNonNull(airship.d)
            )
        // Uses the same drawable, mipmap and color resources as the config options above.
        airshipNotificationProvider.b = R.drawable.status_notification_icon
        airshipNotificationProvider.c = R.mipmap.ic_launcher
        airshipNotificationProvider.d = context.getColor(
            R.color.notification_text_color
        )

        // Assigned only after all three fields are set, so it is never installed half-configured.
        airship.h.o = airshipNotificationProvider

        // The same listener instance is registered in four places and gets callbacks from each of
        // these components.
        airship.i.m.add(airshipListener)
        pushManager.r = airshipListener
        pushManager.t.add(airshipListener)
        pushManager.s.add(airshipListener)
        val privacyManager: PrivacyManager = airship.r
        val features: Array<PrivacyManager.Feature> = arrayOf(PrivacyManager.Feature.d)
        // Runs on every ready, not only on first launch. It passes the privacy manager a value
        // built from its current feature set and PrivacyManager.Feature.d.
        privacyManager.f(
            privacyManager.b().b(PrivacyManager.Feature.c(features.toList()))
        )

    }
}
