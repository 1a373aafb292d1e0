package com.cylara.news.onboarding

import android.content.Context
import com.cylara.news.data.room.model.Tag
import com.cylara.news.news.notifications.DataIndex
import com.cylara.news.news.notifications.NewsAlertsTagListAdapter
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the stored topics (the catalogue while none are stored) and shows them in the list. */
suspend fun OnBoardingAlertFragment.loadTagsOnViewCreated() {
    val tags = pushTagsManager.loadTags()
    withContext(Dispatchers.Main) { updateTagAdapter(tags) }
}

/**
 * Needs an attached context; requireContext throws otherwise.
 */
fun OnBoardingAlertFragment.updateTagAdapter(list: List<Tag>) {
    adapter.value.updateList(requireContext(), list)
}

private fun NewsAlertsTagListAdapter.updateList(
    context: Context,
    list: List<Tag>
) {
    // Items are replaced, not appended, so repeated calls do not duplicate entries.
    items = ArrayList()

    // Tags keyed "weather" go to the weather section; every other tag goes under news.
    val groups = list.groupBy { it.key == "weather" }

    // Add section header
    items.add(DataIndex(1, Tag().apply { name = context.getString(R.string.news) }))

    // Add News Tags to Adapter
    groups[false]?.forEach {
        items.add(DataIndex(2, it))
    }

    // RSN markets get no weather header and their weather tags are dropped, e.g. [a, weather, b]
    // gives header, a, b only.
    if (!MarketUtils.isRsnMarket()) {
        //Add section header
        items.add(DataIndex(1, Tag().apply {
            name = context.getString(R.string.weather)
        }))

        // Add weather tags to adapter
        groups[true]?.forEach {
            items.add(DataIndex(2, it))
        }
    }

    refresh()
}
