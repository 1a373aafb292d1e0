/*
 * Holds the alert topic rows of the onboarding alerts page. On creation it loads the tags on the
 * IO dispatcher and publishes them as rows on alertTagItems. Each toggle updates the in-memory
 * tags and republishes at once. It then writes every tag to the Topic table and calls syncTags.
 * Rows are grouped under a news header and, outside RSN markets, a weather header.
 */
package com.cylara.news.onboarding

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.Topic
import com.cylara.news.data.room.model.Tag
import com.cylara.news.news.notifications.AlertTagListItemUi
import com.cylara.news.news.notifications.PushNotificationTagsManager
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The push alert topics, grouped as news and (outside RSN markets) weather. With a "tagId"
 * argument (a category) only that category's topics are listed. Toggles are stored in the Topic
 * table and synced to Airship.
 */
@HiltViewModel
class OnBoardingStateViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val tagsManager: PushNotificationTagsManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * An empty tagId counts as no category.
     */
    private val category: String? = savedStateHandle.get<String>("tagId")?.takeIf { it.isNotEmpty() }
    private var tags: List<Tag> = emptyList()
    private val items = MutableStateFlow<List<AlertTagListItemUi>>(emptyList())
    val alertTagItems: StateFlow<List<AlertTagListItemUi>> = items

    init {
        viewModelScope.launch(Dispatchers.IO) {
            tags = tagsManager.loadTags()
            publish()
        }
    }

    fun tagToggleChanged(tag: Tag, enabled: Boolean) {
        tag.subscribed = enabled
        // The tag passed in may not be the stored instance, so the stored copy is matched by id
        // and kept in step.
        tags.find { it.id == tag.id }?.subscribed = enabled
        publish()
        viewModelScope.launch(Dispatchers.IO) {
            // Writes the whole tag list, not just the toggled tag. A null subscribed state falls
            // back to enabled, the same rule publish uses.
            NbcRoomDatabase.createDatabase(context).tagDao.insertTopics(tags.map {
                Topic(it.id, it.tagId, it.name, it.displayName, it.description, it.category, it.enabled == true, it.subscribed ?: (it.enabled == true))
            })
            tagsManager.syncTags()
        }
    }

    private fun publish() {
        // A category other than news or weather matches no group and yields an empty list.
        val groups = listOf(NEWS to R.string.news) + if (MarketUtils.isRsnMarket) emptyList() else listOf(WEATHER to R.string.weather)
        items.value = groups.filter { category == null || category == it.first }.flatMap { (key, title) ->
            val rows = tags.filter { (if (it.category == WEATHER) WEATHER else NEWS) == key }.map {
                AlertTagListItemUi(AlertTagListItemUi.Type.TAG, it.displayName ?: it.name, it.tagId, it, it.subscribed ?: (it.enabled == true))
            }
            // Headers appear only in the unfiltered list.
            if (category != null) rows else listOf(AlertTagListItemUi(AlertTagListItemUi.Type.HEADER, context.getString(title), key)) + rows
        }
    }

    private companion object {
        const val NEWS = "news"
        const val WEATHER = "weather"
    }
}
