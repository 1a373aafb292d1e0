/*
 * Lays out the dashboard screen as a header strip with an image above DashboardContent, with both
 * driven by one DashboardComposeViewModel. HeaderWithImage picks a "dark" or "light" color scheme
 * and writes the provider's URL for it into model.imageUrl. It then draws whatever the imageAsset
 * LiveData currently holds.
 */
package com.cylara.news.news.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.cylara.news.extension.isDarkTheme
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

@Composable
internal fun DashboardScreen(
    model: DashboardComposeViewModel,
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        HeaderWithImage(model)
        // The model's own urlHelper is passed on, so the web view client and the model share one
        // helper.
        DashboardContent(model, model.urlHelper)
    }
}
@Composable
fun HeaderWithImage(model: DashboardComposeViewModel) {
    val osImageAsset = model.imageAsset.observeAsState()
    val isRsnMarket = MarketUtils.isRsnMarket()

    // RSN always uses the dark scheme; otherwise the device theme decides, e.g. a light-themed
    // non-RSN device gives "light".
    val colorScheme = if (model.context.isDarkTheme() || MarketUtils.isRsnMarket()) {
        "dark"
    } else {
        "light"
    }

    // Runs on every recomposition of the header rather than in an effect, so the URL is written
    // again each time.
    model.imageUrl.set(model.imageAssetProvider.getImageUrl(colorScheme))

    Column(
        Modifier
            .fillMaxWidth(1f)
            .background(
                if (isRsnMarket) {
                    colorResource(id = R.color.grey10)
                } else {
                    colorResource(id = R.color.greyscale001)
                }, shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(Modifier.height(11.dp))

        // The value is null until imageAsset emits, so the 36dp row may be empty at first.
        AsyncImage(
            model = osImageAsset.value,
            contentDescription = null,
            modifier = Modifier.height(36.dp)
        )

        Spacer(Modifier.height(10.dp))

        HorizontalDivider(
            thickness = 1.dp,
            color= colorResource(id = R.color.greyscale004)
        )
    }
}
