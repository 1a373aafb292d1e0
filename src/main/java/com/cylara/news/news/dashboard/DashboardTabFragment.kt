package com.cylara.news.news.dashboard

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.cylara.news.NbcFragment
import com.cylara.news.home.databinding.FragmentDashboardBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Account tab of the home bar: the dashboard ([DashboardScreen]) in the layout's ComposeView.
 * The view model is the activity's, shared with the detail screens' save buttons.
 */
@AndroidEntryPoint(NbcFragment::class)
class DashboardFragment : Hilt_DashboardFragment<FragmentDashboardBinding>(DashboardFragment1.inflater) {

    private val model: DashboardComposeViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            DashboardScreen(model)
        }
    }
}
