package com.cylara.news.ui.view

import android.content.Context
import android.widget.FrameLayout

/** The app's ad slot view (a Google Ad Manager banner on a device); the alert inbox's ad row shows it. */
class NbcAdView(context: Context) : FrameLayout(context)
