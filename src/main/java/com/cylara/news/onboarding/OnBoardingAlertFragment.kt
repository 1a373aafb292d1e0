/*
 * Onboarding fragment that binds its layout to an OnBoardingViewModel and fills a tag list with
 * notification topics. After the view is created, topics are loaded on the IO dispatcher, and
 * loadTagsOnViewCreated then hands them to the list adapter on the main thread. On tablets, a
 * configuration change reapplies the constraints from the fragment_onboarding layout to the root
 * ConstraintLayout.
 */
package com.cylara.news.onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.coroutineScope
import com.cylara.news.NbcFragment
import com.cylara.news.OnBoardingViewModel
import com.cylara.news.core.extensions.LifecycleAwareLazy
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.dao.TagDao
import com.cylara.news.news.notifications.PushNotificationTagsManager
import com.cylara.news.shared.databinding.FragmentOnboardingBinding
import com.cylara.news.utils.bindOnboarding
import com.cylara.news.utils.findConstraintLayout
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdapterFactory
import unnamed.OnBoardingAlertProvider

@AndroidEntryPoint(NbcFragment::class)
class OnBoardingAlertFragment :
    Hilt_OnBoardingAlertFragment<FragmentOnboardingBinding>(FragmentOnboardingBinding::inflate) {

    /**
     * Injected by Hilt and used by loadTagsOnViewCreated to read the stored topics.
     */
    @Inject
    lateinit var pushTagsManager: PushNotificationTagsManager

    private val tagsLazy = lazy(OnBoardingAlertProvider<Set<String>>(this, 0))

    /**
     * Created through LifecycleAwareLazy bound to this fragment; both onViewCreated and
     * updateTagAdapter read adapter.value, so they share one adapter.
     */
    val adapter = LifecycleAwareLazy(this, AdapterFactory(this, 25))

    /**
     * Built lazily by OnBoardingAlertProvider with selector 1 the first time onViewCreated binds
     * it.
     */
    private val viewModel: OnBoardingViewModel by lazy(OnBoardingAlertProvider(this, 1))

    /**
     * Obtained when the fragment is constructed, so NbcRoomDatabase.getDatabase() must already
     * work at that point.
     */
    private val tagDao: TagDao = NbcRoomDatabase.getDatabase().tagDao

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTablet()) {
            ConstraintSet().also {
                // The constraints are cloned from the layout resource, so after the configuration
                // change the current resource qualifiers decide the tablet layout.
                it.clone(requireContext(), R.layout.fragment_onboarding)
                it.applyTo(binding.root.findConstraintLayout())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindOnboarding(viewModel)
        // The adapter is attached before loading starts, so the later updateTagAdapter call fills
        // the list that is already on screen.
        binding.tagList.adapter = adapter.value

        // The coroutine runs in the fragment's lifecycle scope, not the view's, and is cancelled
        // only when the fragment's lifecycle is destroyed.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            loadTagsOnViewCreated()
        }
    }

    companion object
}
