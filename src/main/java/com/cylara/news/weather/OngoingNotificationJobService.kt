/*
 * Refreshes the ongoing weather notification from a JobService. onStartJob runs the work on an IO
 * coroutine scope and reports the job finished when the work ends. The work reads the location
 * from the Room database and builds a latest.json URL from its coordinates. It fetches that URL
 * through the weather repository's API. When the result holds a current observation, it posts the
 * temperature, the location name and the sky text. The scope lives as long as the service, and
 * onDestroy cancels it.
 */
package com.cylara.news.weather

import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cylara.news.PreferenceStorage
import com.cylara.news.core.extension.ONGOING_NOTIFICATION_ID
import com.cylara.news.data.repository.WeatherRepository
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.network.ApiResult
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Job 12: fetches the current conditions of the selected location and posts them as the ongoing
 * notification 328 (tap opens the weather tab).
 */
@AndroidEntryPoint(JobService::class)
class OngoingNotificationJobService : Hilt_OngoingNotificationJobService() {

    @Inject
    lateinit var weatherRepository: WeatherRepository

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later jobs. The IO
     * dispatcher suits the database and network calls.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters?): Boolean {
        scope.launch {
            try {
                postNotification()
            } catch (e: Exception) {
                Timber.e(e, "Ongoing notification refresh failed")
            }
            // Reached both after success and after a caught failure, so the job is released. false
            // asks for no retry.
            jobFinished(params, false)
        }
        // Returning true tells the system the work continues on another thread, so the job stays
        // running until jobFinished.
        return true
    }

    /**
     * Returning true asks the system to reschedule a job it stops early. The running coroutine is
     * not cancelled here.
     */
    override fun onStopJob(params: JobParameters?): Boolean = true

    override fun onDestroy() {
        // Cancelling the scope keeps an unfinished refresh from running on after the service is
        // destroyed.
        scope.cancel()
        super.onDestroy()
    }

    suspend fun postNotification() {
        // A null location ends the refresh without posting anything.
        val location = NbcRoomDatabase.createDatabase(applicationContext).locationDao.fastGuideItem() ?: return
        // For example, latitude 18.4 and longitude -66.1 give
        // "<base>/latest.json/?geocode=18.4,-66.1&context=widget&version=v18".
        val url = String.format(
            "%s/latest.json/?geocode=%s,%s&context=widget&version=v18",
            getString(R.string.weather_widget_base_path), location.latitude, location.longitude
        )
        val result = weatherRepository.api.service().fetch(url)
        // Any result other than Success, or a success with no current observation, ends without
        // posting. Any earlier notification stays as it was.
        val now = (result as? ApiResult.Success)?.value?.currentObservation() ?: return
        // The unit follows the preference, so 24 and 75 show as "75°F" or "24°C".
        val temperature = if (preferenceStorage.isFahrenheit) "${now.tempF}°F" else "${now.tempC}°C"
        // Setting the package makes the deep link to the weather tab resolve only within this app.
        val open = Intent(Intent.ACTION_VIEW, Uri.parse("${getString(R.string.market_scheme)}://tab/weather"))
            .setPackage(packageName)
        // setOngoing keeps the notification from being swiped away. setOnlyAlertOnce keeps each
        // replacing refresh from alerting again.
        val notification = NotificationCompat.Builder(this, "com.cylara.news.ONGOING_NOTIFICATION")
            .setSmallIcon(R.drawable.status_notification_icon)
            .setContentTitle("$temperature ${location.displayName}")
            .setContentText(now.sky())
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
            .build()
        // The notification is posted only while the user allows notifications. The fixed id and
        // null tag make each refresh replace the previous notification.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            NotificationManagerCompat.from(this).notify(null, ONGOING_NOTIFICATION_ID, notification)
        }
    }
}
