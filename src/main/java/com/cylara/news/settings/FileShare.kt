package com.cylara.news.settings

import android.content.Context
import android.content.Intent
import java.io.File

/** Offers [file]'s text to the system share sheet; a missing file throws. */
fun shareFile(context: Context, file: File) = context.startActivity(
    Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, file.readText()),
        file.name
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
)
