/*
 * Shows the alert-tag list screen as a Compose list hosted inside this fragment's view-binding
 * layout, with a fragment-scoped onboarding state view model behind it. The toolbar is wired to
 * the nav controller, and a back press pops the back stack. Tapping a header row navigates to a
 * tag-detail destination with that row's title and tag id. Switch toggles are sent back to the
 * view model.
 */
package com.cylara.news.news.notifications

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import com.cylara.news.home.databinding.FragmentAlertTagListBinding
import com.cylara.news.onboarding.OnBoardingStateViewModel
import com.nbcuni.telemundostations.puertorico.R
import com.cylara.news.NbcFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(NbcFragment::class)
class AlertTagListFragment :
    Hilt_AlertTagListFragment<FragmentAlertTagListBinding>(FragmentAlertTagListBinding::inflate) {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes. The Compose
     * route reads from it, and toggle changes are written back to it.
     */
    val onboardingStateViewModel: OnBoardingStateViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup navigation
        NavigationUI.setupWithNavController(binding.toolbar, findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.ic_chevron_left)

        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. While it is active, back pops this destination instead of the activity's
        // default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        binding.list.apply {
            // Disposes the composition when the view tree's lifecycle ends, which matches the
            // binding's lifetime rather than the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    AlertTagListRoute(
                        viewModel = onboardingStateViewModel,
                        onItemClicked = {
                            if (it.type == AlertTagListItemUi.Type.HEADER) {
                                // Only HEADER rows navigate. A null title or tag id is passed as
                                // an empty string, so the destination always gets two non-null
                                // arguments.
                                findNavController().navigate(
                                    AlertTagListFragmentDirections.toEstoniaAlertTags(
                                        it.title ?: "", it.tagId ?: ""
                                    )
                                )
                            }
                        },
                        onToggleChange = { tag, newState ->
                            onboardingStateViewModel.tagToggleChanged(tag, newState)
                        }
                    )
                }
            }
        }
    }
}
