package com.cylara.news.splash

import android.content.Context
import android.content.Intent

/** Starts the app again from its launcher activity in a new task, as after a failed start. */
fun Context.restart() {
    val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    startActivity(Intent.makeRestartActivityTask(intent.component))
}
