package unnamed

import android.view.View
import com.cylara.news.news.alertinbox.AlertInboxAdapter
import com.cylara.news.news.ui.model.AlertMessage

/** An alert card's taps: 0 the card (open), 1 its close button (dismiss). */
class AlertClickListener(val listener: AlertInboxAdapter.OnItemClickListener, val message: AlertMessage, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (action == 0) listener.onMessageClick(message) else listener.onMessageDismiss(message)
    }
}
