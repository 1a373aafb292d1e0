/*
 * A tappable coverage header row on the continuing_coverage_header layout. Binding sends taps on
 * the container to the listener along with this header. It shows the eyebrow and title only when
 * they are non-empty, and picks the title style from isContinuingCoverage.
 */
package com.cylara.news.news.ui.model

import android.view.View
import androidx.viewbinding.ViewBinding
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.home.databinding.ContinuingCoverageHeaderBinding
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

data class DeescalatingHeader(val title: String, val eyebrow: String, val uri: String, val isContinuingCoverage: Boolean, val url: String) : ListItemModel {
    override val layoutRes = R.layout.continuing_coverage_header

    override fun bind(binding: ViewBinding, listener: NewsFeedAdapter.OnItemClickListener) {
        // The cast throws ClassCastException if the binding was inflated from another layout, so
        // layoutRes and this cast must name the same layout.
        binding as ContinuingCoverageHeaderBinding
        binding.container.setOnClickListener { listener.onDeescalatingHeaderClicked(this) }
        binding.continuingCoverageEyebrow.apply {
            text = eyebrow
            // Visibility is set in both cases on every bind, so a reused view never keeps the
            // previous row's state; an empty eyebrow gives GONE.
            visibility = if (eyebrow.isEmpty().not()) View.VISIBLE else View.GONE
        }
        binding.continuingCoverageTitle.apply {
            text = title
            visibility = if (title.isEmpty().not()) View.VISIBLE else View.GONE
            // Example: isContinuingCoverage true gives Heading3 and false gives Heading2; the
            // style is applied on each bind, like the text.
            setTextAppearance(
                if (isContinuingCoverage)
                    R.style.Heading3
                else
                    R.style.Heading2
            )
        }

    }

    override fun onRecycled() {
    }

    // Hash and string list url before isContinuingCoverage
    override fun hashCode(): Int {
        // uri and url are hashed as separate values; the generated equality compares the same five
        // properties, so hashes stay consistent with it.
        var result = title.hashCode()
        result = 31 * result + eyebrow.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + url.hashCode()
        return 31 * result + isContinuingCoverage.hashCode()
    }

    override fun toString(): String =
        "DeescalatingHeader(title=$title, eyebrow=$eyebrow, uri=$uri, url=$url, isContinuingCoverage=$isContinuingCoverage)"
}
