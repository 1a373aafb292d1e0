package com.cylara.news.news.alertinbox

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.news.ui.model.AlertMessage
import com.cylara.news.ui.model.Ads
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.messagecenter.Message
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The alert inbox's rows, built from the Airship inbox by onMessagesFetched. */
@HiltViewModel
class AlertInboxViewModel @Inject constructor(@ApplicationContext val context: Context) : ViewModel() {

    /** Two sent dates are on the same day when they format alike. */
    val dateFormat: DateFormat = DateFormat.getDateInstance()

    val ads = MutableLiveData(Ads())

    val items = MutableLiveData<List<ListItemModel>>()

    /** Messages closed in the list this session (InboxFetchCallback leaves them out). */
    val dismissedIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** BranchingLambda case 4, as the lambda it was merged from: an inbox message as an alert row. */
    val itemMapper: (Message) -> ListItemModel = { msg ->
        val receivedMs = msg.d.time
        val now = System.currentTimeMillis()
        val elapsedHours = ((now - receivedMs) / 3_600_000L).toInt()
        val timeString =
            if (elapsedHours > 6) {
                SimpleDateFormat("E h:mm a", Locale.getDefault()).format(receivedMs)
            } else if (elapsedHours > 0) {
                context.getString(R.string.hours_ago_formatted_text, elapsedHours)
            } else {
                context.getString(R.string.minutes_ago_formatted_text, ((now - receivedMs) / 60_000L).toInt())
            }
        AlertMessage(msg.a, msg.g?.get("tag") ?: "", msg.b, msg.y, timeString)
    }

    fun refresh() {
        viewModelScope.launch { onMessagesFetched(this@AlertInboxViewModel) }
    }

    fun markRead(message: AlertMessage) {
        MessageCenter.shared().inbox.g { it.a == message.id }.forEach { it.y = true }
        refresh()
    }

    fun dismiss(message: AlertMessage) {
        dismissedIds.add(message.id)
        refresh()
    }
}
