package com.cylara.news.utils

import android.content.Intent

/**
 * True when the activity was opened from a push notification, which puts its content under the
 * "push_notification_content" extra.
 */
val Intent.isPushNotification: Boolean
    get() = hasExtra("push_notification_content")
