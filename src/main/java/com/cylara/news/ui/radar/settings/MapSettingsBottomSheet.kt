/*
 * Shows the map settings as a modal bottom sheet, with a pill-shaped row of tabs (one per
 * MapSettingsTab entry) above the page for the chosen tab. The caller owns the chosen tab in a
 * MutableState, and tapping a tab writes the new value into it. SheetContent and TabRow both read
 * state.value, so the sheet recomposes to show the matching page and to raise that tab's pill.
 */
package com.cylara.news.ui.radar.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import com.cylara.news.viewmodel.MapViewModel
import com.cylara.news.weather.navigation.MapSettingsTab
import com.nbcuni.telemundostations.puertorico.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapSettingsBottomSheet(
    model: MapViewModel,
    state: MutableState<MapSettingsTab>,
    onDismiss: () -> Unit) {
    // Skipping the partially expanded stop makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The built-in drag handle is off, and DragHandle draws its own spacing inside SheetContent
    // instead. The transparent scrim leaves the map behind undimmed. Setting sheetMaxWidth to the
    // screen width in dp lets the sheet span the whole screen.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        sheetState = sheetState,
        sheetMaxWidth = LocalConfiguration.current.screenWidthDp.dp,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = colorResource(id = R.color.greyscale001),
        scrimColor = colorResource(id = R.color.transparent),
        dragHandle = null,
    ) {
        // onSelect writes to the same state that was passed in, so a tab tap switches the page
        // below on the next recomposition.
        SheetContent(
            state = state,
            onSelect = { state.value = it }
        ) { sheetState ->
            when (state.value) {
                // The lambda is given state.value as its argument, so the when branch and that
                // argument always name the same tab here.
                MapSettingsTab.Layers -> LayerPageContent(model)
                MapSettingsTab.Overlays -> overlayPage(model)
                MapSettingsTab.Settings -> MapSettingsPage(model)
            }
        }
    }
}

@Composable
fun SheetContent(
    state: MutableState<MapSettingsTab>,
    onSelect: (MapSettingsTab) -> Unit,
    content: @Composable ColumnScope.(MapSettingsTab) -> Unit
) {
    // CenterHorizontally centres the tab row and the half-width page column within this column.
    Column(modifier = Modifier.background(color = colorResource(R.color.greyscale001), shape = RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        DragHandle()
        TabRow(state, onSelect)
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.map_settings_divider_spacing)))
        Divider(color = colorResource(R.color.greyscale002))
        // The page column takes half of the width constraint it receives.
        Column(modifier = Modifier.fillMaxWidth(0.5f)) {
            content(state.value)
        }
        // Adds space equal to the navigation bar inset so the sheet's content ends above the
        // system navigation bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

@Composable
fun DragHandle() {
    // The Surface has no content or size of its own, so it only adds 8dp of padding above and
    // below.
    Surface(
        modifier = Modifier.padding(vertical = 8.dp)
    ) {}
}

@Composable
fun TabRow(
    state: MutableState<MapSettingsTab>,
    onSelect: (MapSettingsTab) -> Unit
) {
    Row(
        modifier = Modifier
            .background(
                color = colorResource(R.color.greyscale002),
                shape = RoundedCornerShape(100.dp)
            )
            .padding(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Tabs appear in the enum's declaration order.
        for (tab in MapSettingsTab.entries) {

            // state holds one value, so exactly one tab counts as selected.
            val isSelected = state.value == tab

            // The pill colour is transparent, so the 1dp shadow on the selected tab is the only
            // visual difference between tabs.
            Surface(
                shape = RoundedCornerShape(100.dp),
                color = colorResource(R.color.transparent),
                shadowElevation = if (isSelected) 1.dp else 0.dp,
            ) {
                // The label is the enum constant's name as written, and only the text's bounds
                // respond to taps, not the pill's padding.
                Text(
                    text = tab.name,
                    modifier = Modifier.clickable(
                        onClick = {
                            onSelect(tab)
                        }
                    )
                )
            }
        }
    }
}
