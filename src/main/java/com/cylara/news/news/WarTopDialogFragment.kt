/*
 * Shows one Article, read from the fragment arguments, as a themed dialog with thumbnail, label,
 * headline, optional summary and timestamp, plus a station logo loaded with Coil. Close dismisses
 * it, and See full story dismisses it and then opens the article through AppDeepLinkHelper with
 * the injected CustomTabServiceController. When the root is a MotionLayout, reaching the
 * transition's end state also dismisses. On tablets a configuration change re-clones the layout's
 * constraints onto warTop. With no article argument the dialog dismisses itself as soon as its
 * view is created.
 */
package com.cylara.news.news

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.target.ImageViewTarget
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.extensions.FragmentViewBindingPropertyDelegate
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.extension.isDarkMode
import com.cylara.news.extension.isTablet
import com.cylara.news.extension.setupWindow
import com.cylara.news.home.databinding.FragmentWarTopDialogBinding
import com.cylara.news.model.Article
import com.cylara.news.model.bindLabel
import com.cylara.news.model.bindTimestamp
import com.cylara.news.model.bindTitle
import com.cylara.news.utils.LifecycleAnalytics
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class WarTopDialogFragment : Hilt_WarTopDialogFragment(), View.OnClickListener {

    @Inject
    lateinit var customTabServiceController: CustomTabServiceController

    @Inject
    lateinit var configUtils: ConfigUtils

    /**
     * Views come from WarTopDialogBinder.bind through the delegate, so a layout missing a required
     * view fails on first access here with a NullPointerException.
     */
    private val binding: FragmentWarTopDialogBinding by FragmentViewBindingPropertyDelegate(this, WarTopDialogBinder::bind)

    override fun getTheme(): Int = R.style.WarTopDialog

    /**
     * Read once on first access and then cached; it is null when arguments are absent or hold no
     * ARG_ARTICLE entry, which onViewCreated turns into a dismiss.
     */
    private val article:Article? by lazy {
        arguments?.getParcelable(ARG_ARTICLE)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> {
                dismiss()
            }

            // The dialog is dismissed even when article is null; in that case nothing is opened.
            R.id.seeFullStory -> {
                dismiss()
                article?.let {
                    AppDeepLinkHelper.openArticle(requireActivity(),customTabServiceController, it)
                }
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets reapply constraints; on other devices the layout is left as the
        // configuration change produced it.
        if (requireContext().isTablet()) {
            // Reapply the constraints from the dialog layout
            val set = ConstraintSet().apply {
                // clone reads the constraints from the layout resource, not from the live view, so
                // applyTo overwrites any constraints set on warTop at runtime.
                clone(requireContext(), R.layout.fragment_war_top_dialog)
            }
            set.applyTo(binding.warTop)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(LifecycleAnalytics(lifecycle))
    }

    override fun onStart() {
        super.onStart()
        // dialog is null before the dialog is created or when showsDialog is false, and the safe
        // calls then skip setupWindow.
        dialog?.window?.setupWindow()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close?.setOnClickListener(this)
        binding.seeFullStory.setOnClickListener(this)
        with(binding) {
            //setup logo based on brand and theme
            val isRsnMarket = MarketUtils.isRsnMarket()
            // RSN markets always get the dark logo whatever the system theme, e.g. light mode in
            // an RSN market still requests imageUrlFor("dark").
            val isDark = requireContext().isDarkMode() || isRsnMarket
            ivStationlogo?.let { logo ->
                val imageUrl = configUtils.imageUrlFor(if (isDark) "dark" else "light")
                // The shared Coil loader fetches asynchronously, and the ImageViewTarget sets the
                // drawable on logo when the request completes.
                val imageLoader = SingletonImageLoader.get(logo.context)
                val request = ImageRequest.Builder(logo.context)
                    .data(imageUrl)
                    .target(ImageViewTarget(logo))
                    .build()
                imageLoader.enqueue(request)
            }

            val motionLayout = binding.root
            // Only a MotionLayout root gets animListener; with any other root the animation path
            // never dismisses the dialog.
            if (motionLayout is MotionLayout) {
                motionLayout.setTransitionListener(animListener)

            }
        }

        // Copies the lazy property into a local so the null check smart-casts it for the block
        // below.
        val article = article
        if (article != null) {
            with(this.binding) {
                thumbnail.setImageUrl(article.largeImage)
                bindLabel(primaryTag, article)
                primaryTag.apply {
                    setBackgroundResource(article.eyebrowBackground)
                }
                bindTitle(headline, article)
                summary.apply {
                    text = article.subtitle
                    // An empty subtitle uses GONE rather than INVISIBLE, so the summary takes no
                    // space in the layout.
                    visibility = if (article.subtitle.isNotEmpty()) View.VISIBLE else View.GONE
                }
                bindTimestamp(timeStamp, article)
            }
        } else {
            dismiss()
        }
    }

    /**
     * TransitionAdapter lets this listener override only onTransitionCompleted.
     */
    private val animListener = object: TransitionAdapter(){
        override fun onTransitionCompleted(p0: MotionLayout?, currentId: Int) {
            p0?.run {
                // Dismisses only when the completed state is the transition's end state; a
                // transition that settles back at its start keeps the dialog open.
                if(currentState == endState) dismiss()
            }

        }
    }

    companion object {
        /**
         * Key under which callers must store the Article parcelable in the fragment arguments.
         */
        const val ARG_ARTICLE = "args_article"
    }
}
