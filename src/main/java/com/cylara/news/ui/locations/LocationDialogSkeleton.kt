/*
 * Compose functions that draw flat, single-color rounded blocks as placeholders shaped like a
 * forecast card, a save-location panel and a saved-location row. Each function takes its colors as
 * parameters and holds no state, so callers choose the palette. CardSkeleton nests
 * ForecastSkeleton inside a BasicCard that has its own container color. SelectableSurface resolves
 * two greyscale colors from resources and passes them to SaveLocationDialogContent, along with the
 * modifier, height mode and dismiss callback. Sizes mix literal dp values with dimension
 * resources, so only some blocks can vary by configuration.
 */
package com.cylara.news.ui.locations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.cylara.news.ui.compose.BasicCard
import com.nbcuni.telemundostations.puertorico.R

import unnamed.SaveLocationDialogContent

/**
 * Wraps the forecast placeholder in a card. backgroundColor fills the card container, while
 * cardDefaultColor is passed down as the fill of every inner block, so the two need to contrast
 * for the blocks to show.
 */
@Composable
fun CardSkeleton(backgroundColor: Color, cardDefaultColor: Color) {
    BasicCard(
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        content = {
            ForecastSkeleton(cardDefaultColor)
        }
    )
}

/**
 * Full-width placeholder for the save-location panel, with a pill block above a small link block,
 * both centered. navigationBarsPadding comes before background, so the painted area sits inside
 * the inset and the inset strip is left unpainted.
 */
@Composable
fun SaveLocationSkeleton(backgroundColor: Color, skeletonBkgColor: Color) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .navigationBarsPadding()
            .background(
                color = backgroundColor,
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The top gap is a literal 24dp, while the two lower gaps come from dimension resources.
        Spacer(modifier = Modifier.height(24.dp));
        // A 100dp corner radius is more than half the 38dp height, so the corners meet and the
        // block has fully rounded ends.
        Row(
            //Current Location Skeleton
            modifier = Modifier
                .size(242.dp, 38.dp)
                .background(
                    color = skeletonBkgColor,
                    shape = RoundedCornerShape(100.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {}
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.save_location_bottom_gap)));
        Row(
            //Skip to forecast link skeleton
            modifier = Modifier
                .size(102.dp, 18.dp)
                .background(
                    color = skeletonBkgColor,
                    shape = RoundedCornerShape(2.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {},
        )
        // This trailing spacer is part of the column, so the wrapped panel height includes the gap
        // below the link block.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.skip_to_forecast_bottom_gap)));
    }
}

/**
 * Placeholder for one saved-location entry: two stacked bars on the left and a rounded block on
 * the right, centered vertically against each other.
 */
@Composable
fun LocationRowSkeleton(skeletonBkgColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all the width left after the 6dp spacer and the 51dp block,
        // which keeps that block at the right edge. The 169dp and 254dp bars inside use size,
        // which is held to incoming constraints, so they shrink when the column is narrower.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                //City Skeleton
                modifier = Modifier
                    .size(169.dp, 24.dp)
                    .background(color = skeletonBkgColor, shape = RoundedCornerShape(2.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {},
            );
            Spacer(modifier = Modifier.height(2.dp));
            Row(
                // City details
                modifier = Modifier
                    .size(254.dp, 40.dp)
                    .background(
                        color = skeletonBkgColor,
                        shape = RoundedCornerShape(2.dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {},
            );
        }
        Spacer(modifier = Modifier.width(6.dp))
        // A 16dp radius on a 31dp height is about half the height, so the short ends come out
        // fully rounded.
        Row(
            //Delete Skeleton
            modifier = Modifier
                .size(51.dp, 31.dp)
                .background(color = skeletonBkgColor, shape = RoundedCornerShape(16.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {},
        );
    }
}

/**
 * Placeholder for the forecast card body, with blocks 6dp apart and a height capped at 218dp. The
 * fixed parts add up to 176dp: 24 + 80 + 24 + 18 for the blocks and spacer, plus 30 for five 6dp
 * gaps. If the two resource-sized bars together exceed 42dp, the cap squeezes the lowest blocks.
 */
@Composable
fun ForecastSkeleton(skeletonBkgColor: Color) {
    Column(
        modifier = Modifier
            .padding(horizontal = 11.dp)
            .fillMaxWidth()
            .heightIn(max = 218.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // size takes its width from a dimension resource. Horizontal padding is applied before
        // background, so the painted bar is 10dp narrower than that width.
        Row(
            //City Skeleton
            modifier = Modifier
                .size(dimensionResource(R.dimen.save_location_skeleton_city_text_size), 24.dp)
                .height(24.dp)
                .padding(horizontal = 5.dp)
                .background(color = skeletonBkgColor, shape = RoundedCornerShape(2.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {}
        );
        Row(
            //Weather Icon Skeleton
            modifier = Modifier
                .size(177.dp, 80.dp)
                .background(
                    color = skeletonBkgColor,
                    shape = RoundedCornerShape(size = 10.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {}
        );
        // A full-width bar inset on both sides by a resource padding, with its height also taken
        // from a dimension resource.
        Row(
            //overcast
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.save_location_skeleton_weather_padding)
                )
                .height(dimensionResource(R.dimen.save_location_skeleton_cloudy_text_size))
                .background(color = skeletonBkgColor, shape = RoundedCornerShape(2.dp)),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {}
        );
        Row(
            //Temperature Skeleton
            modifier = Modifier
                .size(105.dp, 24.dp)
                .background(
                    color = skeletonBkgColor,
                    shape = RoundedCornerShape(size = 2.dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {}
        );
        // The 18dp spacer adds to the 6dp arrangement gap on each side, so the space above the
        // sunset bar is 6 + 18 + 6 = 30dp.
        Spacer(modifier = Modifier.height(18.dp));
        // RectangleShape gives this bar square corners, unlike the 2dp rounding on the other bars.
        Row(
            //Sunset Skeleton
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.save_location_skeleton_sun_set_text_size))
                .background(color = skeletonBkgColor, shape = RectangleShape),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {}
        );
    }
}

/**
 * With isFixedHeight true, the surface wraps its content and has 10dp rounded corners. Otherwise
 * it fills all available space with square corners. The given modifier is passed to
 * SaveLocationDialogContent and not applied to the Surface, so it cannot size the surface itself.
 */
@Composable
fun SelectableSurface(modifier: Modifier, isFixedHeight: Boolean, onDismiss: () -> Unit) {
    // Both colors are read from resources on each composition and flow down as the background and
    // card colors.
    val backgroundColor = colorResource(R.color.greyscale003)
    val cardDefaultColor = colorResource(R.color.greyscale004)
    val shape = RoundedCornerShape(size = if (isFixedHeight) 10.dp else 0.dp)
    Surface(
        modifier = if (isFixedHeight) Modifier.wrapContentSize() else Modifier.fillMaxSize(),
        shape = shape,
        content = {
            SaveLocationDialogContent(
                modifier,
                isFixedHeight,
                onDismiss,
                backgroundColor,
                cardDefaultColor
            )
        }
    )
}
