/*
 * Builds a screen for saving a location together with its current weather, drawn as a rounded
 * dialog or as a full-screen surface depending on isDialog. SaveLocationDialogInternal owns one
 * remembered isSaved flag and hands it to the location card and to BottomView. BottomView sets the
 * flag when the save button is tapped and room remains, shows a SAVED state, and half a second
 * later reports onSkipClicked(true). The skip link reports the flag's current value instead.
 * BackHeader sends both its own tap and the system back gesture to one onBackClick callback.
 */
package com.cylara.news.ui.locations

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.cylara.news.model.room.Location
import com.cylara.news.ui.ConfirmDialog
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.text.BodyText
import com.cylara.news.ui.compose.text.HeaderText
import com.cylara.news.ui.compose.text.SubHeaderText
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsDetails
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsTemperature
import com.cylara.news.ui.weather.currentcondition.CurrentConditionsUIModel
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.delay

@Composable
fun BackHeader(darkStyle: Boolean = false, enabled: Boolean = true, onBackClick: () -> Unit) {
    // Chooses one colour resource for both the chevron and the label so they always match:
    // greyscale010 for darkStyle, white otherwise. The caller in this file uses the default, so it
    // gets white.
    val tint = if (darkStyle) R.color.greyscale010 else R.color.white
    Row(
        Modifier
            .padding(16.dp)
            .statusBarsPadding()
            .fillMaxWidth()
    ) {
        // The inner row wraps its content, so only the chevron and label respond to taps, not the
        // full-width outer row. A null indication means no ripple is drawn.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onBackClick() }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_left),
                contentDescription = stringResource(id = R.string.str_back),
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(color = colorResource(id = tint))
            )
            Spacer(modifier = Modifier.width(4.dp))
            HeaderText(
                text = stringResource(id = R.string.back),
                color = colorResource(id = tint)
            )
        }
    }

    // Sends the system back gesture to the same callback as the on-screen button, so both paths
    // behave the same while this header is in composition.
    BackHandler { onBackClick() }
}

@Composable
fun BottomView(
    isSaved: MutableState<Boolean>,
    onSkipClicked: (Boolean) -> Unit,
    remainingLocations: Int,
    isDialog: Boolean,
) {
    val context = LocalContext.current
    // Local to each BottomView instance and remembered across recompositions. It only controls
    // whether the limit ConfirmDialog below is shown.
    val isMaxLimitReached = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .wrapContentHeight()
            .background(
                color = colorResource(id = R.color.overlay10),
                shape = RectangleShape
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Save only while there is room for another location, else show the limit dialog
                    if (remainingLocations > 0) {
                        // Writing the shared state recomposes the button into its green SAVED
                        // form, which brings the LaunchedEffect below into composition.
                        isSaved.value = true
                    } else {
                        isMaxLimitReached.value = true
                    }
                }
                .width(242.dp)
                .height(38.dp)
                .background(
                    color = colorResource(id = if (isSaved.value) R.color.green400 else R.color.linkLight),
                    shape = RoundedCornerShape(100.dp)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Reads the shared flag, so the button's colour, text and icon all switch together
            // when it flips.
            if (isSaved.value) {
                HeaderText(
                    text = stringResource(id = R.string.saved).uppercase(),
                    color = colorResource(id = R.color.white)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_right_click),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(
                            horizontal = 3.dp,
                            vertical = 5.dp
                        ),
                )
                // The effect is keyed on the MutableState object rather than its value, so it
                // starts once when this branch enters composition. For example, with
                // remainingLocations = 2, a tap shows SAVED and onSkipClicked(true) follows 500 ms
                // later. If the branch leaves composition first, the coroutine is cancelled and no
                // callback fires.
                LaunchedEffect(key1 = isSaved, block = {
                    delay(500)
                    onSkipClicked(true)
                })
            } else {
                HeaderText(
                    text = stringResource(R.string.save_location_forecast).uppercase(),
                    color = colorResource(id = R.color.white)
                )
            }

        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.save_location_bottom_gap)))
        // Passes the flag's value at tap time. It reports false before any save, and true if
        // tapped after saving but before the delayed callback.
        Text(
            text = stringResource(R.string.skip_to_forecast),
            color = Color.LightGray,
            textDecoration = TextDecoration.Underline,
            modifier = Modifier.clickable { onSkipClicked(isSaved.value) }

        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.skip_to_forecast_bottom_gap)))
    }

    // Sits outside the Column so it overlays the screen. Dismissing and confirming both just clear
    // the limit flag and leave isSaved untouched, so the user stays on the unsaved button.
    if (isMaxLimitReached.value) {
        ConfirmDialog(
            title = stringResource(id = R.string.max_save_locations_title),
            description = stringResource(id = R.string.max_save_locations_desc),
            actionText = stringResource(id = R.string.max_save_locations_ok),
            onDismiss = { isMaxLimitReached.value = false },
            onAction = { isMaxLimitReached.value = false },
        )
    }
}

@Composable
fun ConditionsCardSection(
    currentCondition: CurrentConditionsUIModel?,
    selectedLocation: String,
) {
    // requiredHeightIn caps the section at 218dp even if the parent offers more. Horizontal
    // padding of 11dp insets it from the card edges.
    Column(
        modifier = Modifier
            .padding(horizontal = 11.dp)
            .fillMaxWidth()
            .requiredHeightIn(max = 218.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SubHeaderText(text = selectedLocation, color = colorResource(id = R.color.white))

        Row {
            CurrentConditionsTemperature(currentCondition)
        }
        // Shows "-" when either the model or its sky text is null. The feels-like value below uses
        // the same fallback.
        BodyText(text = currentCondition?.sky ?: "-", color = colorResource(id = R.color.white))

        Row {
            SubHeaderText(
                text = stringResource(id = R.string.feels_like_pill),
                color = colorResource(id = R.color.white)
            )
            Spacer(modifier = Modifier.width(6.dp))
            SubHeaderText(
                text = currentCondition?.feelsLike ?: "-",
                color = colorResource(id = R.color.white)
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The details row spaces its items 16dp apart horizontally, passed in through
        // horiSpacedBy.
        CurrentConditionsDetails(
            modifier = Modifier.fillMaxWidth(),
            currentCondition = currentCondition,
            horiSpacedBy = Arrangement.spacedBy(16.dp)
        )
    }
}

@Composable
fun SaveLocationDialogInternal(
    location: Location?,
    currentCondition: CurrentConditionsUIModel?,
    modifier: Modifier,
    isDialog: Boolean,
    remainingLocations: Int,
    onBackClick: () -> Unit,
    onSkipClicked: (Boolean) -> Unit,
) {
    // Held here so the card and the bottom bar share one source of truth. It uses remember, not
    // rememberSaveable, so it resets when this composable leaves composition or the activity is
    // recreated.
    val isSaved = remember { mutableStateOf(false) }
    // Gives a 10dp corner radius as a dialog and square corners full-screen. The Surface likewise
    // wraps its content in the dialog case and fills the screen otherwise.
    val shape = RoundedCornerShape(if (isDialog) 10.dp else 0.dp)
    Surface(
        modifier = if (isDialog) Modifier.wrapContentSize() else Modifier.fillMaxSize(),
        shape = shape,
    ) {
        // The caller's modifier is applied to the inner Column, not the Surface, so padding or
        // background from the caller sits inside the rounded shape.
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BackHeader(onBackClick = onBackClick)
            LocationItemCard(isHallOfFame = isSaved, location = location)
            ConditionsCardSection(
                currentCondition = currentCondition,
                selectedLocation = location?.name.orEmpty()
            )
            // Receives the same MutableState instance, so a save tapped here is visible to every
            // reader of the flag.
            BottomView(isSaved, onSkipClicked, remainingLocations, isDialog)
        }
    }
}

@Composable
fun LocationItemCard(isHallOfFame: MutableState<Boolean>, location: Location?) {
    BasicCard(
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.overlay20)
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(10.dp)
                .requiredHeightIn(max = 58.dp),
        ) {
            Row {
                // The ", " separator is always appended. With a null location both parts fall back
                // to empty strings, so the row shows just the comma.
                SubHeaderText(
                    location?.name.orEmpty() + ", ", color = colorResource(id = R.color.white)
                )
                SubHeaderText(location?.state.orEmpty(), color = colorResource(id = R.color.white))
            }
        }
    }
}
