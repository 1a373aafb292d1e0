package com.cylara.news.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runtime-permission checks.
 */
object PermissionUtils {

    /** True when [permission] is granted to the app. */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** The same check as [hasPermission]. */
    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean =
        hasPermission(context, permission)
}
