/*
 * Shows the alert rows of AlertInboxViewModel.items in a list and turns row taps and dismissals
 * into markRead and dismiss calls, each of which reloads the rows. While the fragment is resumed
 * it listens to the Airship inbox, so every inbox change also reloads them. Each resume also
 * stores the time the page was viewed and asks the parent NewsFragment to recompute its badge.
 */
package com.cylara.news.news.alertinbox

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.cylara.news.NbcFragment
import com.cylara.news.PreferenceStorage
import com.cylara.news.adapter.ViewBindingViewHolderFactory
import com.cylara.news.home.databinding.FragmentAlertInboxBinding
import com.cylara.news.news.NewsFragment
import com.cylara.news.news.ui.model.AlertMessage
import com.urbanairship.messagecenter.InboxListener
import com.urbanairship.messagecenter.MessageCenter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The News tab's alerts page: the Airship inbox's alerts, listed again whenever the inbox changes. */
@AndroidEntryPoint(NbcFragment::class)
class AlertInboxFragment : Hilt_AlertInboxFragment<FragmentAlertInboxBinding>(FragmentAlertInboxBinding::inflate),
    AlertInboxAdapter.OnItemClickListener {

    val viewModel: AlertInboxViewModel by viewModels()

    @Inject
    lateinit var viewHolderFactory: ViewBindingViewHolderFactory

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    /**
     * Kept in a field so that the listener removed in onPause is the same instance that onResume
     * added.
     */
    private val inboxListener = InboxListener { viewModel.refresh() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is the adapter's click listener; observing with viewLifecycleOwner ends the
        // observation when the view is destroyed, even if the fragment stays alive.
        val adapter = AlertInboxAdapter(this, viewLifecycleOwner, viewHolderFactory)
        binding.list.adapter = adapter
        viewModel.items.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        // Stored before the badge recompute on the next line, so that recompute runs after this
        // visit is recorded.
        preferenceStorage.setAlertsLastViewedTime(System.currentTimeMillis())
        // The News tab's badge is recomputed as on an inbox update: the page is seen now.
        (parentFragment as? NewsFragment)?.alertInboxListener?.onInboxUpdated()
        // Added on each resume and removed on each pause, so inbox changes reload the list only
        // while the page is in front.
        MessageCenter.shared().inbox.addListener(inboxListener)
        // Also reloads at once, which catches changes made while the page was paused and not
        // listening.
        viewModel.refresh()
    }

    override fun onPause() {
        MessageCenter.shared().inbox.removeListener(inboxListener)
        super.onPause()
    }

    override fun onMessageClick(message: AlertMessage) = viewModel.markRead(message)

    override fun onMessageDismiss(message: AlertMessage) = viewModel.dismiss(message)
}
