/*
 * Builds the alert inbox list from Airship MessageCenter messages and publishes it to
 * viewModel.items. Messages are sorted newest first and split into today and older by comparing
 * formatted dates. Today's alerts come first, with the ads item inserted after at most three of
 * them, followed by an older-messages header and the older alerts.
 */
package com.cylara.news.news.alertinbox

import com.cylara.news.news.ui.model.AlertHeader
import com.cylara.news.ui.model.Ads
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.messagecenter.MessageCenter
import java.util.Objects
import unnamed.InboxFetchCallback

internal suspend fun onMessagesFetched(viewModel: AlertInboxViewModel) {
    val itemMapper = viewModel.itemMapper

    MessageCenter.shared().inbox.g(InboxFetchCallback(viewModel, 0)).asSequence()
        .sortedByDescending { it.sentDate }.groupBy {
            // A message counts as today when dateFormat renders its sent time and the current time
            // to the same string; the two keys are only labels read back below.
            if (viewModel.dateFormat.format(it.sentDate.time) == viewModel.dateFormat.format(System.currentTimeMillis())) {
                "today alerts"
            } else {
                "older alerts"
            }
        }.run {

            val list = mutableListOf<ListItemModel>()

            this["today alerts"]?.let { today ->
                if (today.isNotEmpty()) {
                    // Today's items are added first, so the ad index below counts from the start
                    // of the list. With five alerts the ad goes to index 3, the fourth row; with
                    // two it goes to index 2, after both. viewModel.ads must already hold an Ads
                    // value or the cast throws.
                    today.forEach {
                        list.add(itemMapper(it))
                    }

                    //insert the ad after at most three of today's alerts
                    list.add(
                        if (today.size > 3) 3 else today.size, (viewModel.ads.value as Ads)
                    )
                }
            }


            this["older alerts"]?.let { older ->
                if (older.isNotEmpty()) {
                    // The header is added only when older alerts exist, and no ad is placed among
                    // them.
                    list.add(
                        AlertHeader(
                            Objects.requireNonNull(viewModel.context.getString(R.string.older_messages))
                        )
                    )

                    older.forEach {
                        list.add(itemMapper(it))
                    }
                }
            }

            // Assigning replaces the whole list; an empty inbox publishes an empty list with no
            // ad.
            viewModel.items.value = list
        }
}
