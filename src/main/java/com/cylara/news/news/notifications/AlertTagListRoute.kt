/*
 * Draws the alert-topics list in Compose. AlertTagListRoute collects the view model's
 * alertTagItems and renders each AlertTagListItemUi either as a clickable header text or as a row
 * with a switch. Header taps go to onItemClicked with the whole row. Switch changes go to
 * onToggleChange with the row's Tag and the new state. AppTheme wraps content in a Material 3
 * colour scheme that follows the system dark setting.
 */
package com.cylara.news.news.notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylara.news.data.room.model.Tag
import com.cylara.news.onboarding.OnBoardingStateViewModel

/** One row of the alert-topics list: a category header (tagId = category) or a topic switch. */
data class AlertTagListItemUi(
    val type: Type,
    val title: String?,
    val tagId: String?,
    val tag: Tag? = null,
    val checked: Boolean = false,
) {
    enum class Type { HEADER, TAG }
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme(), content = content)
}

/** The alert topics of [viewModel]: headers open their category, switches (un)subscribe. */
@Composable
fun AlertTagListRoute(
    viewModel: OnBoardingStateViewModel,
    onItemClicked: (AlertTagListItemUi) -> Unit,
    onToggleChange: (Tag, Boolean) -> Unit,
) {
    // Recomposes the list whenever alertTagItems emits a new list of rows.
    val rows by viewModel.alertTagItems.collectAsState()
    LazyColumn(Modifier.fillMaxSize()) {
        items(rows) { item ->
            val tag = item.tag
            // A TAG row without a Tag also falls back to a header, since the switch needs a Tag to
            // report its change.
            if (item.type == AlertTagListItemUi.Type.HEADER || tag == null) {
                Text(
                    item.title.orEmpty(),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.fillMaxWidth().clickable { onItemClicked(item) }.padding(16.dp),
                )
            } else {
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(item.title.orEmpty(), Modifier.weight(1f))
                    // The switch shows item.checked, not a state of its own, so it only moves once
                    // the collected rows change. It is disabled unless tag.enabled is exactly
                    // true, so a null enabled also disables it.
                    Switch(checked = item.checked, onCheckedChange = { onToggleChange(tag, it) }, enabled = tag.enabled == true)
                }
            }
        }
    }
}
