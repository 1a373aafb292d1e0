/*
 * Renders a horizontally scrolling row of author cards for a forecast screen and opens an author's
 * page in a Chrome Custom Tab when a card is tapped. MeetTheTeamSection supplies the tap handler:
 * it records the click through the view model, then hands the author's URL and the host activity
 * to the controller. MeetTheTeamCard builds the card header and the row from the team data and
 * shows nothing when the team or its author list is null. AuthorCard draws one fixed-size card
 * with avatar, name and title, and merges its children into one accessibility node.
 */
package com.cylara.news.ui.forecast

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.extension.findActivity
import com.cylara.news.network.model.Author
import com.cylara.news.network.model.MeetTheTeam
import com.cylara.news.ui.compose.BasicCard
import com.cylara.news.ui.compose.text.HeaderText
import com.cylara.news.ui.compose.text.SectionHeader
import com.cylara.news.ui.compose.theme.getCaptionTextStyle
import com.cylara.news.viewmodel.ComposeWeatherViewModel
import com.nbcuni.telemundostations.puertorico.R

@Composable
fun MeetTheTeamSection(
    modifier : Modifier,
    model: ComposeWeatherViewModel,
    team: MeetTheTeam?,
    controller: CustomTabServiceController
) {
    // findActivity can give null; the launch below is then skipped by the activity?.apply call,
    // while the click is still tracked.
    val activity = LocalContext.current.findActivity()
    MeetTheTeamCard(
        modifier, team,
        onTap = { author ->
            team?.run {
                // Tracking runs before the URL lookup, so a tap is recorded even when the author
                // is null or has no URL; title here is the team's title, taken from the run
                // receiver.
                model.trackAuthorClicked(title, author)
                author?.authorUrl()?.let { url ->
                    activity?.apply {
                        // Inside apply, this is the activity found above.
                        controller.launchChromeCustomTabs(
                            this, url
                        )
                    }
                }
            }
        })
}

@Composable
fun MeetTheTeamCard(modifier: Modifier, team: MeetTheTeam?, onTap : (Author?) -> Unit) {
    // An early return in a composable emits no UI, so a missing team leaves no empty card or
    // header behind.
    if (team == null) return

    val authors = team.authors
    if (authors == null) {
        return
    }

    // A null team title is passed to the header string as an empty string rather than skipping the
    // header.
    BasicCard(
        modifier = modifier,
        header = {
            SectionHeader(stringResource(R.string.forecast_section_title_meet_the_team,
                team.title ?: ""))
        },
        showDivider = true,
        content = {
            LazyRow(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Start
            ) {
                // Each item puts a spacer on both sides of its card, so neighbouring cards are two
                // spacings apart while the first and last sit one spacing from the row edges.
                items(authors.size) { index ->
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.discover_item_spacing)))
                    val author = authors[index]
                    AuthorCard(author, onTap)
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.discover_item_spacing)))
                }
            }
        }
    )
}

@Composable
fun AuthorCard(author: Author, onTap : (Author?) -> Unit) {
    val description = stringResource(R.string.profile)
    val width=dimensionResource(R.dimen.meet_the_team_card_width)

    // The first semantics call merges the card's children into one node; the second then gives
    // that node a description built from the author.
    val cardModifer= Modifier.width(width)
        .height(dimensionResource(R.dimen.meet_the_team_card_height))
        .border(1.dp, colorResource(R.color.greyscale003), RoundedCornerShape(8.dp))
        .clip(RoundedCornerShape(8.dp))
        .clickable(onClick = { onTap(author) })
        .semantics (mergeDescendants = true) {}
        .semantics {
            // With an empty or null name no description is set, and the merged child texts are
            // used instead; for name Ana and a null title the description is the profile string,
            // then Ana, then a trailing space.
            if (!author.name.isNullOrEmpty()) {
                contentDescription = "$description ${author.name} ${author.title ?: ""}"
            }
        }

    Box(
        modifier=cardModifer
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(dimensionResource(R.dimen.meet_the_team_top_padding)))
            // The avatar's description is empty because the card-level description already names
            // the author.
            AsyncImage(
                model = author.image?.url,
                contentDescription = "",
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .border(
                        2.dp,
                        colorResource(R.color.lightBlue200),
                        CircleShape
                    ),
                error = painterResource(R.drawable.ic_profile_placeholder),
                placeholder = painterResource(R.drawable.ic_profile_placeholder)
            )
            // The name and the title are each capped at two lines, so the card's fixed height
            // holds both.
            HeaderText(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 4.dp),
                text = author.name ?: "",
                color = colorResource(R.color.labelColorPrimary),
                maxLines = 2,
                textAlign = TextAlign.Center
            )
            Text(
                text = author.title ?: "",
                modifier = Modifier.fillMaxWidth(1F),
                color = colorResource(R.color.labelColorSecondary),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = getCaptionTextStyle(MaterialTheme.typography)
            )
        }
    }
}
