package com.cylara.news.core.extensions

import android.content.Context
import android.content.res.Configuration

/** True while the night (dark) configuration is active. */
val Context.isDarkMode: Boolean
    get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
