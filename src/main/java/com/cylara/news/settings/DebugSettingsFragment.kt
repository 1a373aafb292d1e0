/*
 * Shows DebugPreferenceFragment in a child container below a toolbar whose back arrow pops this
 * fragment, and fills in the app version line.
 */
package com.cylara.news.settings

import android.os.Bundle
import android.view.View
import com.cylara.news.NbcFragment
import com.cylara.news.home.databinding.FragmentDebugSettingsBinding
import com.nbcuni.telemundostations.puertorico.R

class DebugSettingsFragment : NbcFragment<FragmentDebugSettingsBinding>(
    0,
    FragmentDebugSettingsBinding::inflate
) {
    /**
     * A single instance is kept, and it is put back in the container each time a view is created.
     */
    private val debugPreferenceFragment = DebugPreferenceFragment()
    override fun onViewCreated(v: View, savedState: Bundle?) {
        super.onViewCreated(v, savedState)
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_chevron_left)
            setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }

        childFragmentManager.beginTransaction().apply {
            replace(R.id.debugContainer, debugPreferenceFragment, null)
            commit()
        }
        // The version string "8.8.1" is the format argument for feedback_app_version.
        binding.appVersion.text = this@DebugSettingsFragment.getString(R.string.feedback_app_version, "8.8.1")
    }
}
