/*
 * Shows a stream's header title and its body text as a column inset 16dp on both sides, both in
 * the grey1 color. Each part is drawn only when it resolves to a non-null value, so either one, or
 * both, may be left out.
 */
package com.cylara.news.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.cylara.news.network.model.Header
import com.cylara.news.network.model.Text
import com.cylara.news.ui.compose.theme.getBodyLargeTextStyle
import com.cylara.news.ui.compose.theme.getDisplaySmallTextStyle
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun streamDescription(header: Header?, text: Text?) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {

        // The 10dp spacer sits inside this block, so the gap below the title disappears together
        // with the title when the header or its title is null.
        header?.title?.let { title ->
            Text(
                text = title,
                color = colorResource(id = R.color.grey1),
                style = getDisplaySmallTextStyle(MaterialTheme.typography)
            )

            Spacer(modifier = Modifier.height(10.dp))
        }

        // The lambda parameter shadows the Text argument, so inside this block the name refers to
        // the string from displayText(), not to the model object.
        text?.displayText()?.let { text ->
            Text(
                text = text,
                color = colorResource(id = R.color.grey1),
                style = getBodyLargeTextStyle(MaterialTheme.typography)
            )
        }
    }

}
