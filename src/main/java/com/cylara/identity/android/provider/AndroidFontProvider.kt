/*
 * Supplies the Compose font families that the identity UI asks for through FontProvider, built
 * from bundled font resources. Source Sans gets four weights in one family, so text picks the
 * matching file by its FontWeight, while Product Sans has only a Medium face. Both getters are
 * @Composable, so they can only be called from composition.
 */
package com.cylara.identity.android.provider

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.cylara.identity.InternalIdentityApi
import com.cylara.identity.ui.providers.FontProvider
import com.nbcuni.telemundostations.puertorico.R

@InternalIdentityApi
object AndroidFontProvider : FontProvider {

    @Composable
    override fun getSourceSansFontFamily(): FontFamily {
        // Font without a weight argument defaults to FontWeight.Normal, so this file serves
        // normal-weight text and acts as the family's regular face.
        val sourceSans3Regular = Font(R.font.source_sans3_regular)
        val sourceSans3Light = Font(R.font.source_sans3_light, FontWeight.Light)
        val sourceSans3SemiBold = Font(R.font.source_sans3_semi_bold, FontWeight.SemiBold)
        val sourceSans3Bold = Font(R.font.source_sans3_bold, FontWeight.Bold)
        
        return FontFamily(sourceSans3Regular, sourceSans3Light, sourceSans3SemiBold, sourceSans3Bold)
    }

    @Composable
    override fun getProductSansFontFamily(): FontFamily {
        val productSans3Medium = Font(
            R.font.product_sans_medium,
            FontWeight.Medium
        )

        // With only one Medium face, any other requested weight is matched to this file or
        // synthesized from it.
        return FontFamily(productSans3Medium)
    }

}
