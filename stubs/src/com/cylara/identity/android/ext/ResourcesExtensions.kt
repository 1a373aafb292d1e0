// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.ext

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/** The colour [id] as "#RRGGBB" (alpha dropped), the form the SDK's UI config takes. */
fun Resources.identityColor(@ColorRes id: Int): String =
    String.format("#%06X", 0xFFFFFF and ResourcesCompat.getColor(this, id, null))
