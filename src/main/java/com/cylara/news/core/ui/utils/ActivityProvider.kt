package com.cylara.news.core.ui.utils

import androidx.fragment.app.FragmentActivity

/** Gives the activity a helper works in, when it is asked (not when the helper is made). */
fun interface ActivityProvider {
    operator fun invoke(): FragmentActivity
}
