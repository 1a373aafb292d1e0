/*
 * Six getter-only properties each build one labelled line on every read, from the build constants,
 * the stored device id, the remote config and the default locale, so a report shows the values
 * current at that moment.
 */
package com.cylara.news.core.utils

import android.content.Context
import android.os.Build
import com.cylara.news.PreferenceStorage
import com.cylara.news.config.ConfigUtils
import java.util.Locale

/** The device and app diagnostics lines appended to feedback e-mails. */
class ReportingUtils(
    private val context: Context,
    private val preferenceStorage: PreferenceStorage,
    private val configUtils: ConfigUtils,
) {
    val firstReportLine: String get() = "Device: ${Build.MANUFACTURER} ${Build.MODEL}"
    val secondReportLine: String get() = "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    /**
     * A missing device id leaves the label with nothing after it.
     */
    val thirdReportLine: String get() = "Device ID: ${preferenceStorage.getUniqueDeviceId().orEmpty()}"
    val fourthReportLine: String get() = "Site: ${configUtils.getSiteId()} (${configUtils.getLanguage()})"
    val fifthReportLine: String get() = "Locale: ${Locale.getDefault()}"
    val lastReportLine: String get() = "Package: ${context.packageName}"
}
