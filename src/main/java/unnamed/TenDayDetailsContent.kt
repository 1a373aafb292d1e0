/*
 * Draws one row of the ten-day details: the view model's label, a 12 dp gap, then its value, both
 * in the primary label text style. The label's color depends on isHighlighted, and its semantics
 * come from a DetailsSemanticsHandler remembered per view model. The value always uses the
 * descriptionColor passed in.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.cylara.news.ui.compose.theme.LocalNBCULColors
import com.cylara.news.ui.compose.theme.getPrimaryLabelTextStyle
import com.cylara.news.ui.weather.tenday.TenDayDetailsVM
import com.nbcuni.telemundostations.puertorico.R

internal class TenDayDetailsContent(
    private val viewModel: TenDayDetailsVM,
    private val isHighlighted: Boolean,
    private val descriptionColor: Color
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = viewModel.label,
                modifier = Modifier.semantics(
                    properties = remember(viewModel) {
                        DetailsSemanticsHandler(
                            viewModel,
                            24
                        )
                    }
                ),
                color = if (isHighlighted) {
                    // Reading the local subscribes this text to theme color changes.
                    LocalNBCULColors.current
                    colorResource(id = R.color.grey1)
                } else {
                    MaterialTheme.colorScheme.primary
                },
                style = getPrimaryLabelTextStyle(MaterialTheme.typography)
            )
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = viewModel.value,
                color = descriptionColor,
                style = getPrimaryLabelTextStyle(MaterialTheme.typography)
            )
        }
    }
}
