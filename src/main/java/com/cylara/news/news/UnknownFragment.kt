/*
 * Shows the unknown_placeholder message with the current article's kind filled in, set after
 * DetailBaseFragment's own onViewCreated runs. The video callbacks are overridden with empty
 * bodies, so video events and completion have no effect here.
 */
package com.cylara.news.news

import android.os.Bundle
import android.view.View
import androidx.annotation.OptIn
import com.cylara.news.analytics.adobe.VideoEvent
import com.cylara.news.home.databinding.FragmentUnknownBinding
import com.cylara.news.news.detail.DetailBaseFragment
import com.nbcuni.telemundostations.puertorico.R

@OptIn
class UnknownFragment(): DetailBaseFragment<FragmentUnknownBinding>(FragmentUnknownBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.message.text = getString(R.string.unknown_placeholder, article.kind)
    }

    override fun onVideoEvent(event: VideoEvent) {

    }

    override fun onVideoComplete() {

    }

    companion object
}
