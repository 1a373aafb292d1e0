package com.cylara.news

import android.app.Application
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.core.AppDependencyProvider
import com.cylara.news.core.SharedPreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J29: switching the ongoing weather notification on schedules job 12; off cancels it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OngoingNotificationTest {

    @Test
    fun startSchedulesRefreshJobAndStopCancelsIt() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val storage = SharedPreferenceStorage(context, lazy { AppDependencyProvider(context) })
        val ongoing = OngNotificationUtilImpl(storage)
        val scheduler = context.getSystemService(JobScheduler::class.java)!!

        storage.ongoingNotificationEnabled = true
        storage.ongoingNotificationRefreshInterval = 30
        ongoing.start(context)
        val job = scheduler.allPendingJobs.single()
        assertEquals(12, job.id)
        assertEquals(30 * 60_000L, job.intervalMillis)
        assertNotNull(context.getSystemService(NotificationManager::class.java)!!
            .getNotificationChannel("com.cylara.news.ONGOING_NOTIFICATION"))

        ongoing.stop(context)
        assertTrue(scheduler.allPendingJobs.isEmpty())
    }
}
