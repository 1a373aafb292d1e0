/*
 * Shows the unknown_placeholder_home message for a tab, filling in the title of the TabBarItem
 * read from the "args" parcelable argument; when the arguments or that entry are missing, the
 * title passed is null.
 */
package com.cylara.news.news

import android.os.Bundle
import android.view.View
import com.cylara.news.NbcFragment
import com.cylara.news.home.databinding.FragmentUnknownBinding
import com.cylara.news.network.model.config.TabBarItem
import com.nbcuni.telemundostations.puertorico.R

class UnknownHomeFragment(): NbcFragment<FragmentUnknownBinding>(0, FragmentUnknownBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabBarItem: TabBarItem? = arguments?.getParcelable("args")
        binding.message.text = getString(R.string.unknown_placeholder_home, tabBarItem?.title)
    }
}
