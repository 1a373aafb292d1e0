package com.cylara.news.news.notifications

import com.nbcuni.telemundostations.puertorico.R

/** The icon and accent colour of the app's push notifications. */
object NotificationResources {
    fun getSmallIcon(): Int = R.drawable.status_notification_icon

    fun getColor(): Int = R.color.notification_text_color
}
