package com.cylara.news.core.utils

import android.content.Context
import com.cylara.news.utils.PermissionUtils

/**
 * Runtime-permission check.
 */
object PermissionChecker {

    /** True when [permission] is granted to the app. */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        PermissionUtils.hasPermission(context, permission)
}
