package com.cylara.news.player

import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Process
import com.cylara.news.PIPActivity
import com.nbcuni.telemundostations.puertorico.R

fun isPipPermissionGranted(context: Context): Boolean {
    // The result is true only when the picture-in-picture app-op is MODE_ALLOWED for this app's
    // uid. A missing AppOpsManager gives a null mode, which counts as not granted.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // From Q on, unsafeCheckOpNoThrow replaces the deprecated checkOpNoThrow. Neither call
        // throws.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        val mode = appOps?.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,Process.myUid(), context.packageName);
        mode == AppOpsManager.MODE_ALLOWED
    } else {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
        val mode = appOps?.checkOpNoThrow(
            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
            Process.myUid(),
            context.packageName
        )
        mode == AppOpsManager.MODE_ALLOWED
    }
}

fun createRemoteAction(pipActivity: PIPActivity, iconId: Int, requestCode: Int): RemoteAction {
    val icon = Icon.createWithResource(pipActivity, iconId)
    val descriptionId = R.string.play_now
    return RemoteAction(
        icon,
        pipActivity.getString(descriptionId),
        pipActivity.getString(descriptionId),
        PendingIntent.getBroadcast(
            pipActivity,
            requestCode,
            Intent("action_media_control").putExtra(
                "action_media_control",
                requestCode != 100
            ),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}
