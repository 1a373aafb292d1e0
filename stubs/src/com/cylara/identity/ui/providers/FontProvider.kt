// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.ui.providers

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

/** The host app's faces for the identity screens. */
interface FontProvider {
    @Composable
    fun getSourceSansFontFamily(): FontFamily

    @Composable
    fun getProductSansFontFamily(): FontFamily
}
