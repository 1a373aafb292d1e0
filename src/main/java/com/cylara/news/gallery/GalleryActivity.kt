/*
 * Hosts one GalleryFragment and decides what it opens from the launching intent's extras. On first
 * creation, an Article extra with a non-empty networkObjectId makes the fragment get only that id.
 * Otherwise the Gallery extra, with title, selected position and section, is passed on instead.
 * The inflated binding gives the root view and the views used for insets and system bar colors in
 * RSN markets.
 */
package com.cylara.news.gallery

import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import com.cylara.news.NbcActivity
import com.cylara.news.core.extensions.ActivityBindingPropertyDelegate
import com.cylara.news.home.databinding.ActivityGalleryBinding
import com.cylara.news.model.Article
import com.cylara.news.news.detail.BindingActivity
import com.cylara.news.network.model.Gallery
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BindingActivity::class)
internal class GalleryActivity : Hilt_GalleryActivity<ActivityGalleryBinding>() {

    /**
     * The layout is inflated through the delegate, and binding is declared nullable, so each use
     * below goes through a safe call.
     */
    private val bindingDelegate = ActivityBindingPropertyDelegate<ActivityGalleryBinding>(
        activity = this,
        inflater = ActivityGalleryBinding::inflate,
    )
    val binding: ActivityGalleryBinding? by bindingDelegate

    override fun getRootView(): View? = binding?.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before the restored-state check, so insets and the grey10 bar color are
        // applied on every creation, recreation included.
        if (MarketUtils.isRsnMarket()) {
            NbcActivity.applyInsets(
                rootView = binding?.root,
                statusBarBg = binding?.statusBarBg,
                navigationBarBg = binding?.navigationBarBg
            )
            NbcActivity.applySystemBarsColor(
                this,
                binding?.statusBarBg,
                binding?.navigationBarBg,
                ResourcesCompat.getColor(resources, R.color.grey10, null)
            )
        }

        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a second copy.
        if (savedInstanceState != null) {
            return
        }

        val fragmentManager = supportFragmentManager
        val args: Bundle?
        val fragment: Fragment
        val parameter = intent.getParcelableExtra<Article>(ARGS_ARTICLE)
        val networkId = parameter?.networkObjectId
        // Open by network object id when the article carries one, otherwise fall back to the gallery extras
        if (!networkId.isNullOrEmpty()) {
            fragment = GalleryFragment()
            args = bundleOf("args_network_object_id" to networkId)
        } else {
            // With neither a network id nor a Gallery extra, nothing is added and the container
            // stays empty.
            val gallery = intent.getParcelableExtra<Gallery>(ARGS_GALLERY) ?: return
            // A missing title becomes an empty string and a missing position becomes 0, while
            // section may stay null.
            val title = intent.getStringExtra(ARGS_TITLE) ?: ""
            val selectedPosition = intent.getIntExtra(ARGS_SELECTED_POSITION, 0)
            val section = intent.getStringExtra(ARGS_SECTION)
            fragment = GalleryFragment()
            args = bundleOf(
                "args_title" to title,
                "args_gallery" to gallery,
                "args_selected_position" to selectedPosition,
                "args_section" to section,
            )
        }

        // Passing true commits with state loss allowed, so the add still goes through if state was
        // already saved.
        fragmentManager.commit(true) {
            add(
                R.id.gallery_fragment,
                fragment.apply { arguments = args },
                "Gallery Fragment"
            )
        }
    }

    companion object {
        /**
         * These are the keys callers must use for the intent extras, and the fragment bundle above
         * uses the same strings as literals.
         */
        const val ARGS_TITLE = "args_title"
        const val ARGS_GALLERY = "args_gallery"
        const val ARGS_SELECTED_POSITION = "args_selected_position"
        const val ARGS_SECTION = "args_section"
        const val ARGS_ARTICLE = "args_article"
    }

}
