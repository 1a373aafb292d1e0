package unnamed

import com.cylara.news.news.alertinbox.AlertInboxViewModel
import com.urbanairship.Predicate
import com.urbanairship.messagecenter.Message

/** 0: the inbox messages the alert list shows: those the user has not dismissed from it. */
class InboxFetchCallback(val viewModel: AlertInboxViewModel, val action: Int) : Predicate<Message> {
    override fun apply(value: Message): Boolean = value.a !in viewModel.dismissedIds
}
