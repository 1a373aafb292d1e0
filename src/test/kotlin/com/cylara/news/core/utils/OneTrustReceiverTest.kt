/*
 * Sends the SALE_OF_DATA broadcast to the app's own package with status 0 and then status 1, and
 * reads the stored results back through SharedPreferenceStorage after each send. Status 0 must
 * give opt-out 1 and "1YYN", and status 1 must give 0 and "1YNN", so the second send has to
 * overwrite the first.
 */
package com.cylara.news.core.utils

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cylara.news.core.AppDependencyProvider
import com.cylara.news.core.SharedPreferenceStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent SDK's SALE_OF_DATA broadcast is stored as the opt-out status and US-privacy string. */
@RunWith(RobolectricTestRunner::class)
class OneTrustReceiverTest {

    @Test
    fun optOutBroadcastIsStoredAndOptInClearsIt() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val storage = SharedPreferenceStorage(context, lazy { AppDependencyProvider(context) })
        fun send(status: Int) {
            context.sendBroadcast(Intent("SALE_OF_DATA").setPackage(context.packageName).putExtra("OTT_EVENT_STATUS", status))
            // The broadcast is delivered on the main looper; without this idle the assertions
            // would read storage before the receiver ran.
            shadowOf(Looper.getMainLooper()).idle()
        }

        send(0)
        assertEquals(1, storage.optOutStatus)
        assertEquals("1YYN", storage.usPrivacyString)

        send(1)
        assertEquals(0, storage.optOutStatus)
        assertEquals("1YNN", storage.usPrivacyString)
    }
}
