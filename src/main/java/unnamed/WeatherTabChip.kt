/*
 * Draws a pill-shaped, tappable weather chip whose colours follow a shared selection. Each chip
 * reads and writes the same MutableState, so a tap on one recomposes every chip with the new
 * selection.
 */
package unnamed

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.cylara.news.network.model.config.TopNavItem
import com.nbcuni.telemundostations.puertorico.R

/** One weather top-nav chip: its link's `filter` parameter is the tab it selects into [selectedTab]. */
@Composable
fun ChipItem(item: TopNavItem, selectedTab: MutableState<String>) {
    // A url whose query holds filter=radar gives the key "radar". A missing url or missing filter
    // gives an empty key, so all such chips count as selected when selectedTab is empty.
    val filter = Uri.parse(item.url.orEmpty()).getQueryParameter("filter").orEmpty()
    val selected = selectedTab.value == filter
    Text(
        text = item.title.orEmpty(),
        color = colorResource(if (selected) R.color.greyscale001 else R.color.greyscale010),
        modifier = Modifier
            .padding(end = 8.dp)
            .background(colorResource(if (selected) R.color.iconColorLink else R.color.greyscale002), RoundedCornerShape(100.dp))
            .clickable { selectedTab.value = filter }
            .padding(horizontal = 12.dp, vertical = 6.dp),
    )
}
