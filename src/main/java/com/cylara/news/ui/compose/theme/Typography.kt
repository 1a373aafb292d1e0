/*
 * Sets up the fonts and text styles used by Compose text. The font families map bundled font
 * resources to weights. createTypography fills a Material 3 Typography, and any roles it leaves
 * unset keep the library defaults. The get...TextStyle functions build standalone TextStyles for
 * single text roles. getPrimaryLabelTextStyle is the only composable builder, since it reads a
 * colour through LocalContext.
 */
package com.cylara.news.ui.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.nbcuni.telemundostations.puertorico.R

/**
 * A Font with no weight counts as FontWeight.Normal, and for a requested weight the family uses
 * the nearest matching file, so this family offers Normal and Bold.
 */
val publicoFontFamily = FontFamily(
    Font(resId = R.font.publico_headline_web_regular),
    Font(resId = R.font.publico_headline_web_regular_bold, weight = FontWeight.Bold)
)

val robotoFontFamily = FontFamily(
    Font(resId = R.font.roboto_regular_normal),
    Font(resId = R.font.roboto_medium_normal, weight = FontWeight.Medium),
    Font(resId = R.font.roboto_regular_bold, weight = FontWeight.Bold)
)

/**
 * With a single Medium file, every weight asked of this family resolves to that file.
 */
private val robotoMonoFontFamily = FontFamily(
    Font(resId = R.font.roboto_mono_medium, weight = FontWeight.Medium)
)

val arthouseFontFamily = FontFamily(
    Font(resId = R.font.arthouse_owned_regular),
    Font(resId = R.font.arthouse_owned_regular_bold, weight = FontWeight.Bold),
    Font(resId = R.font.arthouse_owned_black, weight = FontWeight.Black),
    Font(resId = R.font.arthouse_owned_ultra_bold_normal, weight = FontWeight.ExtraBold),
    Font(resId = R.font.arthouse_owned_medium_normal, weight = FontWeight.Medium),
    Font(resId = R.font.arthouse_owned_regular_semi_bold, weight = FontWeight.SemiBold)
)

private fun createTypography(): Typography {
    return Typography(
        headlineLarge = TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 30.sp,
            lineHeight = 32.sp,
            fontFamily = publicoFontFamily
        ),
        titleSmall = TextStyle(
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            lineHeight = 18.sp,
            fontFamily = publicoFontFamily,
        )
    )
}

/**
 * Built once when the file's top-level values are initialised; appTypography points to this same
 * instance.
 */
val typography = createTypography()

/** The app's type scale, as the player screens name it. */
val appTypography = typography

fun getCaptionTextStyle(typography: Typography) = TextStyle(
    fontSize = 10.sp,
    fontWeight = FontWeight.Normal,
    lineHeight = 14.sp,
    fontFamily = robotoFontFamily
)

fun getOverlineTextStyle(typography: Typography) = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Normal,
    lineHeight = 18.sp,
    letterSpacing = 0.12.sp,
    fontFamily = robotoFontFamily
)

fun getBodyMediumTextStyle(typography: Typography) = TextStyle(
    fontSize = 14.sp,
    lineHeight = 20.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = robotoFontFamily
)

fun getBodyLargeTextStyle(typography: Typography) = TextStyle(
    fontSize = 16.sp,
    lineHeight = 22.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = robotoFontFamily
)

/**
 * Line height equals the 11sp font size, and letter spacing of 0.11sp is one percent of that size.
 * The other spaced 12sp and 14sp styles here follow the same one-percent rule.
 */
fun getMonoLabelTextStyle(typography: Typography) = TextStyle(
    fontSize = 11.sp,
    lineHeight = 11.sp,
    fontWeight = FontWeight.Medium,
    letterSpacing = 0.11.sp,
    fontFamily = robotoMonoFontFamily
)

fun getHeadlineLargeTextStyle(typography: Typography) = TextStyle(
    fontSize = 32.sp,
    lineHeight = 32.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = arthouseFontFamily
)

/**
 * Letter spacing of 0.48sp is two percent of the 24sp size, double the rate of the other spaced
 * styles.
 */
fun getDisplaySmallTextStyle(typography: Typography) = TextStyle(
    fontSize = 24.sp,
    lineHeight = 24.sp,
    fontWeight = FontWeight.Bold,
    letterSpacing = 0.48.sp,
    fontFamily = arthouseFontFamily
)

/**
 * Composable because the colour is read from the resources of the current Context on each call, so
 * it follows that Context's configuration, such as night-mode resources.
 */
@Composable
fun getPrimaryLabelTextStyle(typography: Typography) = TextStyle(
    fontSize = 17.sp,
    lineHeight = 24.sp,
    fontWeight = FontWeight.Bold,
    color = Color(LocalContext.current.resources.getColor(R.color.labelColorPrimary, null)),
    fontFamily = arthouseFontFamily
)

/**
 * Setting includeFontPadding to true lets the platform add the font's extra top and bottom
 * padding, so the text can take more height than its 18sp line height.
 */
fun getLabelTextStyle(typography: Typography) = TextStyle(
    fontSize = 14.sp,
    lineHeight = 18.sp,
    fontWeight = FontWeight.Bold,
    letterSpacing = 0.14.sp,
    fontFamily = arthouseFontFamily,
    platformStyle = PlatformTextStyle(includeFontPadding = true)
)

fun getTinyTextStyle(typography: Typography) = TextStyle(
    fontSize = 12.sp,
    lineHeight = 14.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = arthouseFontFamily
)

fun getButtonTextStyle(typography: Typography) = TextStyle(
    fontSize = 14.sp,
    lineHeight = 18.sp,
    letterSpacing = 0.14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = arthouseFontFamily
)

fun getTitleLargeTextStyle(typography: Typography) = TextStyle(
    fontSize = 20.sp,
    lineHeight = 20.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = arthouseFontFamily
)

fun getTitleMediumTextStyle(typography: Typography) = TextStyle(
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.14.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = robotoFontFamily
)

fun getTitleSmallTextStyle(typography: Typography) = TextStyle(
    fontSize = 16.sp,
    lineHeight = 20.sp,
    fontWeight = FontWeight.Medium,
    fontFamily = robotoFontFamily
)

/**
 * The extension compiles to a static method that takes a Typography, which is the same JVM
 * signature as getButtonTextStyle(Typography) above, so JvmName gives it another name; it returns
 * the same style.
 */
@JvmName("buttonTextStyle")
fun Typography.getButtonTextStyle() = getButtonTextStyle(this)
