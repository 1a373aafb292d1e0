package unnamed

import android.widget.CompoundButton
import com.cylara.news.news.notifications.TagViewHolder

/** Kind 2: a tag switch of the alert topic list passes its new state to the holder's listener. */
class TagCheckedListener(val holder: TagViewHolder, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        holder.viewModel.tag?.let { holder.listener.onTagChecked(it, isChecked) }
    }
}
