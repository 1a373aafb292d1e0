/*
 * Every public composable here passes its five parameters unchanged to the private StyledText and
 * picks one style getter, applied to MaterialTheme.typography where it is called. Several names
 * share a getter, so they render alike unless the caller's color, alignment or modifier differs.
 * Title medium serves SectionHeader and HeaderText. Body medium serves SubHeaderText, BodyText and
 * ContentText. Body large serves SubHeader and BodyHeader. The button style serves three button
 * names. Primary label serves PrimaryHeader and LinkHeaderText. By default text never wraps to a
 * limit and always ends in an ellipsis when cut.
 */
package com.cylara.news.ui.compose.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.cylara.news.ui.compose.theme.*

// The app's text roles: each is a Text in one style of the theme's typography. A null text shows nothing.

@Composable
fun Header(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getTitleLargeTextStyle(MaterialTheme.typography))

/**
 * Title medium style, the same style HeaderText uses.
 */
@Composable
fun SectionHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getTitleMediumTextStyle(MaterialTheme.typography))

/**
 * Body large style, the same style BodyHeader uses.
 */
@Composable
fun SubHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getBodyLargeTextStyle(MaterialTheme.typography))

/**
 * Button style, shared with ActionButtonHeader and NavigationButtonHeader.
 */
@Composable
fun ButtonHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getButtonTextStyle(MaterialTheme.typography))

/**
 * Title medium style. The alert detail and the forecast error screen use it for their headings.
 */
@Composable
fun HeaderText(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getTitleMediumTextStyle(MaterialTheme.typography))

/**
 * Body medium style, like BodyText and ContentText.
 */
@Composable
fun SubHeaderText(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getBodyMediumTextStyle(MaterialTheme.typography))

/**
 * Body medium style, the same as SubHeaderText.
 */
@Composable
fun BodyText(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getBodyMediumTextStyle(MaterialTheme.typography))

/**
 * Primary label style, the same as LinkHeaderText.
 */
@Composable
fun PrimaryHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getPrimaryLabelTextStyle(MaterialTheme.typography))

/**
 * Label style. AlertTimeRow passes a time that may be null here, so a missing time simply shows
 * nothing.
 */
@Composable
fun SecondaryHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getLabelTextStyle(MaterialTheme.typography))

/**
 * The tiny text style.
 */
@Composable
fun SmallHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getTinyTextStyle(MaterialTheme.typography))

/**
 * The display small style.
 */
@Composable
fun TemperatureHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getDisplaySmallTextStyle(MaterialTheme.typography))

/**
 * Body large style, matching SubHeader.
 */
@Composable
fun BodyHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getBodyLargeTextStyle(MaterialTheme.typography))

/**
 * Body medium style, matching BodyText.
 */
@Composable
fun ContentText(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getBodyMediumTextStyle(MaterialTheme.typography))

/**
 * Primary label style only; it handles no click, so the caller must add one.
 */
@Composable
fun LinkHeaderText(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getPrimaryLabelTextStyle(MaterialTheme.typography))

/**
 * The headline large style.
 */
@Composable
fun Head(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getHeadlineLargeTextStyle(MaterialTheme.typography))

/**
 * Button style, the same as ButtonHeader.
 */
@Composable
fun ActionButtonHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getButtonTextStyle(MaterialTheme.typography))

/**
 * Button style, the same as ButtonHeader.
 */
@Composable
fun NavigationButtonHeader(
    text: String?,
    color: Color = Color.Unspecified,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
) = StyledText(text, color, modifier, maxLines, textAlign, getButtonTextStyle(MaterialTheme.typography))

/**
 * maxLines works with the fixed ellipsis: text longer than maxLines lines ends in an ellipsis, and
 * at the Int.MAX_VALUE default it is never cut.
 */
@Composable
private fun StyledText(
    text: String?, color: Color, modifier: Modifier, maxLines: Int, textAlign: TextAlign?,
    style: androidx.compose.ui.text.TextStyle,
) {
    // Returning before Text is emitted means a null text takes no space at all. An empty string
    // still emits a Text.
    if (text == null) return
    // An unspecified color lets Text take its color from the style or the local content color. A
    // null textAlign keeps Text's default alignment.
    Text(text, modifier, color = color, maxLines = maxLines, overflow = TextOverflow.Ellipsis, textAlign = textAlign, style = style)
}
