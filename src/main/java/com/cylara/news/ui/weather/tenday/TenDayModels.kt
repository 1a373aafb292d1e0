package com.cylara.news.ui.weather.tenday

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.theme.getHeadlineLargeTextStyle
import com.cylara.news.ui.compose.theme.getLabelTextStyle
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle

/**
 * The cells of a ten-day details page, in phone order. A cell that spans horizontally takes a whole
 * row; one that spans vertically is a tall card.
 */
enum class Condition(val spanHorizontal: Boolean = false, val spanVertical: Boolean = false) {
    CONDTYPE_PRECIP,
    CONDTYPE_FEELSLIKE,
    CONDTYPE_HUMIDITY,
    CONDTYPE_WIND,
    CONDTYPE_UV,
    CONDTYPE_SUNSET,
    CONDTYPE_MOON,
    CONDTYPE_AD(spanHorizontal = true),
}

/** One cell of a day's details: title, icon and value (under it the sub text and [subContent]), or its own [content]. */
class TenDayConditionVM(
    val title: String = "",
    @DrawableRes val iconId: Int? = null,
    val value: AnnotatedString? = null,
    val desc: Condition,
    val subText: String? = null,
    val subContent: (@Composable () -> Unit)? = null,
    val content: (@Composable (Modifier) -> Unit)? = { modifier ->
        Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            iconId?.let { Image(painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp)) }
            value?.let { Text(it, style = MaterialTheme.typography.getHeadlineLargeTextStyle()) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                subText?.let { Text(it, style = MaterialTheme.typography.getLabelTextStyle()) }
                subContent?.invoke()
            }
        }
    },
) {
    /** The kind of cell. */
    val condition: Condition get() = desc

    companion object {
        /** A label and its value on one line, at the two ends. */
        @Composable
        fun ConditionRow(label: String, value: String, modifier: Modifier?) {
            Row((modifier ?: Modifier).fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(label, style = MaterialTheme.typography.getLabelTextStyle())
                Text(value, style = MaterialTheme.typography.getPrimaryLabelTextStyle())
            }
        }

        /** The same with an icon before the label. */
        @Composable
        fun IconConditionRow(@StringRes label: Int, @DrawableRes icon: Int, value: String, modifier: Modifier) {
            Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
                ConditionRow(stringResource(label), value, null)
            }
        }
    }
}

/** A forecast day with its detail cells. */
class TenDayDetailsVM(val tenDayVM: TenDayVM, val conditions: List<TenDayConditionVM>)
