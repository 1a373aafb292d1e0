/*
 * Shows one article: it fills native views with the article's metadata, loads the body into a
 * WebView with a Taboola unit attached, and handles the lead media. When hasLeadVideo() is true, a
 * second WebView loads the embed URL with a Referer header. Otherwise the lead image plays the
 * lead video when tapped, and a draggable player inside a MotionLayout follows scrolling. Scroll
 * events feed updateStickyViewPosition. On phones it pins the player at the top of the scroll
 * view. On tablets it flips isStickyFloating and resizes the player through applyFloatingLayout
 * and setFloatingViewSize. Continuous play moves currentVideoIndex through the up-next list and
 * wraps back to the lead video, and updateUpNextState and onVideoComplete read that same index.
 */
package com.cylara.news.news.detail.article

import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.cylara.news.adapter.NewsFeedAdapter
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.VideoEvent
import com.cylara.news.browser.NbcDeeplinkWebViewClient
import com.cylara.news.browser.NbcEmbedWebChromeClient
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.SharedPreferenceStorage
import com.cylara.news.core.extensions.LifecycleAwareLazy
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.home.databinding.FragmentArticleDetailBinding
import com.cylara.news.model.Article
import com.cylara.news.model.bindLabel
import com.cylara.news.network.model.Video
import com.cylara.news.news.detail.ArticleDetailViewModel
import com.cylara.news.news.detail.DetailBaseFragment
import com.cylara.news.news.detail.DetailActivity
import com.cylara.news.news.detail.DetailFragment
import com.cylara.news.news.ui.model.UpNextViewModel
import com.cylara.news.ui.atom.LeadMediaType
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLWebListener
import com.taboola.android.tblweb.TBLWebUnit
import dagger.hilt.android.AndroidEntryPoint

/**
 * The fragment is its own scroll, click, feed-item, preference and hierarchy listener, so
 * onViewCreated, onStart and onStop register `this` directly on views and storage.
 */
@AndroidEntryPoint(DetailBaseFragment::class)
class ArticleDetailFragment :
    Hilt_ArticleDetailFragment<FragmentArticleDetailBinding>(FragmentArticleDetailBinding::inflate),
    View.OnScrollChangeListener,
    View.OnClickListener,
    NewsFeedAdapter.OnItemClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    ViewGroup.OnHierarchyChangeListener {

    /**
     * Built in setUpTaboolaWebPage on the body WebView; cleared and set back to null in
     * onDestroyView.
     */
    var taboolaUnit: TBLWebUnit? = null

    /**
     * Changed only on tablet layouts. It is true while the player is shrunk to the floating
     * dimensions, and setFloatingViewSize reads it to choose the horizontal position.
     */
    @Volatile
    private var isStickyFloating = false
    /**
     * -1 means the lead video is playing. Values from 0 up index both the up-next list and
     * `videos`.
     */
    private var currentVideoIndex: Int = -1
    /**
     * True once the scroll has moved past the lead media. The end card is shown minimized while
     * this holds.
     */
    private var isPastLeadMedia: Boolean = false
    val viewModel: ArticleDetailViewModel by viewModels()
    /**
     * One chrome client is shared by the body WebView, the embedded-media WebView and the
     * back-press callback, so they all see the same custom fullscreen view.
     */
    private val webChromeClientLazy: LifecycleAwareLazy<NbcEmbedWebChromeClient> = LifecycleAwareLazy(this) {
        NbcEmbedWebChromeClient(this@ArticleDetailFragment)
    }
    /**
     * Any emission of the lead video content clears the dismissed flag, so scrolling past the lead
     * media can expand the watch-and-read panel again.
     */
    private val upNextObserver = Observer<Any?> {
        viewModel.watchAndReadDismissed = false
    }
    /**
     * Starts disabled, and is enabled while a custom fullscreen view shows, which it hides.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // The setter of isCustomViewShowing keeps this callback enabled only while a custom view
        // shows. A back press then only hides that view instead of leaving the screen.
        override fun handleOnBackPressed() {
            if (isCustomViewShowing) {
                webChromeClientLazy.value.customViewCallback?.onCustomViewHidden()
            }
        }
    }
    /**
     * Assigning this also toggles the back callback, so the two can never disagree.
     */
    override var isCustomViewShowing = false
        set(value) {
            field = value
            backPressedCallback.isEnabled = value
        }

    /**
     * Injected by Hilt and passed to the deeplink WebViewClient in setUpTaboolaWebPage.
     */
    @javax.inject.Inject
    lateinit var configUtils: ConfigUtils
    /**
     * True between onViewCreated and onDestroyView, which marks the span in which `binding` was
     * set up here.
     */
    var viewReady = false

    /**
     * The parent article URL is attached only for POST articles that have a lead video; for any
     * other video it is cleared to null. The method then collapses the watch-and-read panel, moves
     * and shows the floating player, and sets contentType before the base class starts playback.
     */
    override fun playVideo(video: Video?) {
        video?.parentArticleUrl = if (article.kind == "POST" && article.post?.leadVideo != null) article.url else null
        binding.motionLayout.transitionToStart()
        updateStickyViewPosition()
        animateFloatingView(true)
        contentType = if (article.leadVideoUri.isEmpty()) ContentType.ARTICLE else ContentType.ARTICLE_LEAD_VIDEO
        super.playVideo(video)
    }

    override fun onAutoPlayNext() {
        playNextVideo()
    }

    override fun onSwipe(direction: SwipeDirection) = Unit

    /**
     * Does nothing unless the up-next list is non-empty and the end card is enabled. It then
     * gathers the up-next items that follow the current index, wrapping around, to fill the end
     * card.
     */
    override fun onVideoComplete() {
        if (binding.upNextView.getArticles().isNotEmpty() && viewModel.appConfig.isEndCardEnabled()) {
            // The range below is inclusive, so a phone gathers up to 3 items and a tablet up to 4.
            var videosToShow = if (isTabletLayout) 3 else 2
            val endCardVideos = mutableListOf<ListItemModel>()
            var index = currentVideoIndex
            val upNextArticles = binding.upNextView.getArticles()

            // Caps the count so no article is taken twice. For example, 2 articles on a phone give
            // videosToShow 1, and the range 0..1 takes each article once.
            if (upNextArticles.size <= videosToShow) {
                videosToShow = upNextArticles.size - 1
            }

            (0..videosToShow).forEach { _ ->
                if (index >= upNextArticles.size - 1) {
                    index = -1
                }

                // Entries whose item is null are skipped, so the end card can hold fewer videos
                // than the loop ran.
                upNextArticles[++index].item?.let {
                    endCardVideos.add(it)
                }
            }

            // The end card becomes visible only if at least one video was collected, and it is
            // minimized when the reader has scrolled past the lead media.
            getPlayerFragment()?.apply {
                endCardLayout.setVideos(endCardVideos)
                setEndCardVisible(endCardVideos.isNotEmpty())
                endCardLayout.setMinimized(isPastLeadMedia)
            }
        }
    }

    /**
     * Advances continuous play. At the last index the method replays the lead video and resets the
     * index to -1. An empty list also takes this branch, because -1 >= -1. Otherwise it plays
     * `videos` at the next index, the same position used for the up-next list.
     */
    private fun playNextVideo() {
        val upNextArticles = binding.upNextView.getArticles()
        trackContinuousPlay(ContinuousPlay.CONTINUOUS_PLAY)

        if (currentVideoIndex >= upNextArticles.size - 1) {
            currentVideoIndex = -1
            playVideo(leadVideo)
        } else {
            ++currentVideoIndex
            playVideo(videos?.get(currentVideoIndex))
        }

        updateUpNextState(upNextArticles)
    }

    /**
     * When floating, the player is aligned to the right edge of the motion layout. For example, a
     * width of 1200 and a floating width of 400 give x = 800. Otherwise it lines up with the lead
     * media.
     */
    private fun setFloatingViewSize(width: Int, height: Int) {
        val params = binding.featuredVideoContainer.layoutParams as FrameLayout.LayoutParams
        params.width = width
        params.height = height

        binding.draggableView.x = if (isStickyFloating) {
            (binding.motionLayout.width - width).toFloat()
        } else {
            binding.leadMedia.x
        }

        // Reassigning the params makes the changed width and height take effect.
        binding.featuredVideoContainer.layoutParams = params
    }

    /**
     * Only acts while the end card is shown, minimizing it when passed true and restoring it when
     * passed false.
     */
    private fun updatePlayerPlayback(isPlaying: Boolean) {
        if (getPlayerFragment()?.endCardLayout?.isEndCardShown == true) {
            getPlayerFragment()?.endCardLayout?.setMinimized(isPlaying)
        }
    }

    /**
     * A manual "next" tap logs a video click and then advances just as auto-play does.
     */
    override fun onNext() {
        trackVideoClick()
        playNextVideo()
    }

    /**
     * Only Article items react. They are logged as related-article clicks and then opened through
     * their tag URI.
     */
    override fun onItemClick(model: ListItemModel?) {
        if (model is Article) {
            analyticsManager.trackRelatedArticleClick(
                contentType = if (article.leadVideoUri.isEmpty()) ContentType.ARTICLE else ContentType.ARTICLE_LEAD_VIDEO,
                template = Template.GENERAL_ARTICLE,
                region = model.eyebrow,
                targetUrl = model.path
            )
            AppDeepLinkHelper.navigateToSection(findNavController(), model.tagUri)
        }
    }

    /** Allows scrolling to work on sticky video player. */
    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The parent's toolbar divider is hidden only at the very top of the scroll.
        val visibility = if (scrollY == 0) View.GONE else View.VISIBLE
        (parentFragment as? DetailFragment)?.binding?.toolbarDivider?.visibility = visibility

        if (article.leadMediaType == LeadMediaType.VIDEO) {
            // While the fragment is visible, the player follows the scroll. Otherwise, unless the
            // reader dismissed it, the watch-and-read panel opens once the scroll passes the
            // bottom of the lead media. For example, top 100 and height 300 put the marker at 400.
            if (isVisibleToUser) {
                // So we only update the position of the floating view while on this Fragment.
                updateStickyViewPosition()
            } else if (!viewModel.watchAndReadDismissed) {
                val offsetTop = binding.nestedScrollView.scrollY
                val videoMarker = binding.leadMedia.top +
                    binding.leadMedia.height

                if (offsetTop < videoMarker) {
                    // Transitions start only from a fully settled end, so repeated scroll events
                    // do not restart one already in progress.
                    if (binding.motionLayout.progress == 1f) {
                        binding.motionLayout.transitionToStart()
                    }
                } else {
                    if (binding.motionLayout.progress == 0f) {
                        binding.motionLayout.transitionToEnd()
                    }
                }
            }
        }
    }

    /**
     * The lead media counts as visible while scrollY is within 0..leadMedia.top. On tablets it
     * stays visible down to the media's bottom edge. For example, with top 100 and height 300, a
     * scrollY of 150 pins the player on a phone but leaves it inline on a tablet.
     */
    private fun updateStickyViewPosition() {
        val offsetTop = binding.nestedScrollView.scrollY
        val videoMarker = binding.leadMedia.top

        val isVideoVisible = offsetTop in (0..videoMarker) ||
            isTabletLayout && offsetTop <= videoMarker + binding.leadMedia.height

        if (!isVideoVisible) {
            if (isTabletLayout) {
                isPastLeadMedia = true
                // The flag check runs applyFloatingLayout only once per change, not on every
                // scroll event.
                if (!isStickyFloating) {
                    isStickyFloating = true
                    applyFloatingLayout()
                    // Pins the floating player to the top edge of the scroll view.
                    binding.draggableView.y = binding.nestedScrollView.y
                }
            } else {
                // Phones keep the player at lead-media size and pin it at the top with a shadow.
                // The close button appears only while the fragment is visible to the user.
                isPastLeadMedia = true
                binding.draggableView.y = binding.nestedScrollView.y
                binding.draggableView.elevation = dpToPx(8).toFloat()
                binding.close.isVisible = isVisibleToUser
                updatePlayerPlayback(true)
            }
        } else {
            // Inline, the player tracks the lead media on screen. For example, top 100 with
            // scrollY 60 gives y = 40.
            binding.draggableView.y = if (offsetTop == 0) {
                binding.leadMedia.y
            } else {
                (binding.leadMedia.top - offsetTop).toFloat()
            }

            // A tablet returns to the inline size once, when leaving floating mode.
            if (isTabletLayout) {
                if (isStickyFloating) {
                    isStickyFloating = false
                    applyFloatingLayout()
                }
            }
            binding.draggableView.elevation = dpToPx(0).toFloat()
            binding.close.isGone = true
            isPastLeadMedia = false
            updatePlayerPlayback(false)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the "Font size" key re-applies the text zoom; other preference changes are ignored.
        if (key == "Font size") {
            binding.webView.settings.textZoom = viewModel.preferenceStorage.webTextZoomLevel
        }
    }

    override fun onChildViewAdded(parent: View, child: View) {
        // Posting defers the resize and fade-in to a later main-thread message, not inside the
        // hierarchy callback in which the player's view was just added.
        binding.leadMedia.post { animateFloatingView(true) }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
        // No-Op
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.watchAndReadLeadVideo -> {
                // Marking the panel dismissed keeps later scrolling from reopening it while the
                // lead video plays.
                viewModel.watchAndReadDismissed = true
                binding.motionLayout.transitionToStart()
                trackVideoClick()
                playVideo(leadVideo)
            }

            R.id.close -> {
                getPlayerFragment()?.run {
                    // A preroll ad that is still running is stopped and released before the player
                    // fragment is removed.
                    if (isAdPlaying && !isAdCompleted) {
                        prerollAdView?.let { adView ->
                            adView.currentSlot?.stop()
                            adView.release(true)
                        }
                    }
                }
                // Pops the player fragment synchronously, so the fade-out below runs after it is
                // already gone.
                childFragmentManager.popBackStackImmediate()
                animateFloatingView(false)
            }

            R.id.watchReadClose -> {
                // Reacts only when the panel is fully expanded.
                if (binding.motionLayout.progress == 1f) {
                    // Set the flag to prevent scrolling from expanding the view again.
                    viewModel.watchAndReadDismissed = true
                    binding.motionLayout.transitionToStart()
                }
            }

            else -> Unit
        }
    }

    /**
     * Phones reset the player to lead-media size. Tablets size it according to the current
     * floating state. Either way the player then fades to fully opaque or fully transparent.
     */
    private fun animateFloatingView(show: Boolean) {
        if (!isTabletLayout) {
            setFloatingViewSize(binding.leadMedia.width, binding.leadMedia.height)
        } else {
            applyFloatingLayout()
        }

        val alpha = if (show) 1f else 0f
        binding.draggableView.animate().alpha(alpha)
    }

    /**
     * Marks the item at currentVideoIndex as now playing and the one after it as up next. For
     * example, index 1 marks item 1 and item 2. At the last index no item is marked up next, and
     * at -1 item 0 is marked up next while none is marked now playing.
     */
    private fun updateUpNextState(upNextArticles: List<UpNextViewModel>) {
        var next = currentVideoIndex + 1

        upNextArticles.forEachIndexed { index, it ->
            it.nowPlaying = currentVideoIndex == index
            it.upNext = next < upNextArticles.size && next == index
        }

        binding.upNextView.updateViews()
    }

    /**
     * Switches the player between two sets of settings. Floating uses the dimension resources, a
     * shadow, a close button and dragging. Inline uses lead-media size, with no shadow, no close
     * button and no dragging.
     */
    private fun applyFloatingLayout() {
        if (isStickyFloating) {
            binding.draggableView.elevation = dpToPx(8).toFloat()
            setFloatingViewSize(resources.getDimensionPixelOffset(R.dimen.floating_view_width), resources.getDimensionPixelOffset(R.dimen.floating_view_height))
            binding.close.isVisible = isVisibleToUser
            updatePlayerPlayback(true)
            binding.draggableView.isDragEnabled = isStickyFloating
        } else {
            binding.draggableView.elevation = dpToPx(0).toFloat()
            setFloatingViewSize(binding.leadMedia.width, binding.leadMedia.height)
            binding.close.isGone = true
            updatePlayerPlayback(false)
            binding.draggableView.isDragEnabled = isStickyFloating
        }
    }

    /**
     * On tablets the vertical position is kept as a fraction of the range the player can travel
     * and is restored after the next layout. For example, a parent of 1000, a player of 200 and y
     * 400 give 0.5. With a new parent of 800, y becomes 300.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTabletLayout) {
            val parentHeight = binding.motionLayout.height
            val targetY = parentHeight - binding.draggableView.height

            val progressY = binding.draggableView.y
            val progressX = binding.draggableView.x
            val progressRatioY = progressY / targetY

            // Set the video view's position to the previous value when the orientation is changed.
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing itself first makes the restore run once per configuration change.
                    binding.motionLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val newParentHeight = binding.motionLayout.height
                    val newProgressY = progressRatioY * (newParentHeight - binding.draggableView.height)

                    binding.draggableView.y = newProgressY
                    binding.draggableView.x = progressX
                }
            }

            binding.motionLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Attaches the Taboola unit, with an empty listener and a dark-mode extra, to the body
     * WebView. It then configures cookies, the deeplink client and the shared chrome client, loads
     * the article URL with its HTML, and applies the stored text zoom.
     */
    private fun setUpTaboolaWebPage() {
        val webPage = Taboola.getWebPage()
        taboolaUnit = webPage.build(
            binding.webView,
            object : TBLWebListener() {}
        )

        // This static call applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false)

        val additionalProperties = hashMapOf("darkMode" to "true")
        taboolaUnit?.setUnitExtraProperties(additionalProperties)

        with(binding.webView) {
            applyDefaultSettings()
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            webViewClient = NbcDeeplinkWebViewClient(viewModel.urlHelper, configUtils, true)
            webChromeClient = webChromeClientLazy.value

            // The loading indicator is hidden from the completion callback.
            loadContent(article.url, article.html) { showLoading(false) }
            settings.textZoom = viewModel.preferenceStorage.webTextZoomLevel
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewReady = true

        with(article) {
            binding.leadMedia.apply {
                setImageUrl(largeImage)

                // An embedded lead video replaces the lead image, so exactly one of the two is
                // shown.
                isGone = hasLeadVideo()
                setBrandingLogo(brandingLogo)
                setMediaType(leadMediaType)
            }

            binding.embeddedMedia.isVisible = hasLeadVideo()

            binding.credit.apply {
                // When both parts exist they are joined. For example, credit "AP" and caption
                // "Crowd" become "AP. Crowd". Otherwise whichever part exists is shown.
                text = when {
                    credit.isNotEmpty() && caption.isNotEmpty() -> "$credit. $caption"
                    credit.isNotEmpty() && caption.isEmpty() -> article.credit
                    credit.isEmpty() && caption.isNotEmpty() -> article.caption
                    else -> ""
                }

                isVisible = (caption.isNotEmpty() || credit.isNotEmpty())
            }

            with(binding.watchRead) {
                watchAndReadLeadVideo.setImageUrl(thumbnailImage)
                description.text = article.title
            }

            with(binding.nativeComponents) {
                // Mutates the article's eyebrow color before bindLabel reads it, so sponsored
                // labels get the accent color.
                if (article.eyebrowBackground == R.drawable.sponsored_background) {
                    article.eyebrowColor = R.color.accentColor102
                }
                tag.bindLabel(article, null, loadEndIcon = false)
                title.run {
                    text = article.title
                    isVisible = article.title.isNotEmpty()
                }

                summary.run {
                    text = article.subtitle
                    isVisible = article.subtitle.isNotEmpty()
                }

                // Hide flex for sponsored articles that have a sponsor name.
                flex.isGone = article.isSponsored && article.sponsorName.isNotEmpty()
                byLine.isVisible = article.bylineDisplayNames.any()

                val context = requireContext()
                // Joins the byline names with the styled "and" string between each pair but not
                // after the last. For example, three names give "A", and, "B", and, "C".
                val newBylineText = SpannableStringBuilder()
                val stringBuilder = context.resources.getString(R.string.byline_and)
                val spannableString = SpannableString(stringBuilder)

                article.bylineDisplayNames.forEachIndexed { index, byLineDisplayName ->
                    newBylineText.append(byLineDisplayName)

                    if (index < article.bylineDisplayNames.size - 1) {
                        val ampersandColor = context.getColor(R.color.article_time_stamp)
                        spannableString.setSpan(
                            ForegroundColorSpan(ampersandColor),
                            0,
                            spannableString.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            TextAppearanceSpan(context, R.style.SmallCopy),
                            0,
                            spannableString.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        newBylineText.append(spannableString)
                    }
                }
                byLine.text = newBylineText

                timeStamp.run {
                    text = article.timeStamp
                    isVisible = article.timeStamp.isNotEmpty()
                }

                publishedTimeStamp.run {
                    text = article.publishDateString
                    isVisible = article.publishDateString.isNotEmpty()
                }

                sponsoredName.run {
                    // The sponsor name is formatted into the resource string, but the view shows
                    // only for sponsored articles whose sponsor name is not empty.
                    text = context.resources.getString(R.string.sponsored_timeStamp, article.sponsorName)
                    isVisible = article.isSponsored && article.sponsorName.isNotEmpty()
                }
            }

            // The body WebView is set up for every article, whatever its lead media type.
            setUpTaboolaWebPage()

            if (hasLeadVideo()) {
                with(binding.embeddedMedia) {
                    apply {
                        applyDefaultSettings()
                        CookieManager.getInstance()
                            .setAcceptThirdPartyCookies(binding.embeddedMedia, true)
                        webChromeClient = webChromeClientLazy.value
                        // The WebViewClient set below hides the embed loader as soon as any page
                        // in this view finishes loading.
                        canIntercept = true
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                binding.embedLoader.isGone = true
                            }
                        }
                    }

                    val vodID = when {
                        // Falls back to an empty URL when the post has no embed URL.
                        article.hasLeadVideo() -> article.post?.leadVideo?.embedUrl ?: ""
                        else -> ""
                    }

                    val iFrameDomain = viewModel.appConfig.iframeDomain
                    val referer = if (!iFrameDomain.startsWith("https://") && !iFrameDomain.startsWith("http://")) {
                        "https://$iFrameDomain"
                    } else {
                        iFrameDomain
                    }
                    loadContent(
                        vodID,
                        headers = mapOf(Pair("Referer", referer))
                    ) { showLoading(false) }
                }
            } else {
                // Native lead media path: tapping the image plays the lead video.
                binding.leadMedia.setOnClickListener { playVideo(leadVideo) }

                if (article.leadVideoUri.isNotEmpty()) {
                    viewModel.leadVideoContent.observe(viewLifecycleOwner, upNextObserver)
                    // Requests the content by the last path segment of the URI; a URI with no
                    // slash is passed whole.
                    viewModel.downloadContent(article.leadVideoUri.substringAfterLast("/", article.leadVideoUri))
                }

                // The scroll, close and watch-and-read listeners are wired only in this branch, so
                // the sticky player logic never runs for embedded lead videos.
                binding.featuredVideoContainer.setOnHierarchyChangeListener(this@ArticleDetailFragment)
                binding.close.setOnClickListener(this@ArticleDetailFragment)
                binding.nestedScrollView.setOnScrollChangeListener(this@ArticleDetailFragment)
                binding.watchRead.watchReadClose.setOnClickListener(this@ArticleDetailFragment)
                binding.watchRead.watchAndReadLeadVideo.setOnClickListener(this@ArticleDetailFragment)
            }

            binding.nativeComponents.tvDisclaimer.run {
                // The disclaimer shows only in the NBC market and only when the post carries one
                // of these exact tags.
                val keyList = listOf("world-cup-2018", "world-cup-2022", "womens-world-cup")
                val tags = article.post?.tags ?: emptyList()
                val hasWorldCupTag = keyList.any { tags.contains(it) }
                val showWarning = MarketUtils.isNBC && hasWorldCupTag
                if (showWarning) {
                    text = getString(R.string.telemundo_disclaimer)
                }
                isVisible = showWarning
            }
        }
    }

    override fun onCarouselItemClick(model: ListItemModel) {
        // Anything other than an Article is ignored. The clicked article's post is played as a
        // Video, and the end card is hidden first.
        val article = model as? Article ?: return
        getPlayerFragment()?.setEndCardVisible(false)
        playVideo(article.post as Video)

        val upNextArticles = binding.upNextView.getArticles()
        // Matches by item equality. If nothing matches the index becomes -1, so the next advance
        // starts from the first item.
        currentVideoIndex = upNextArticles.indexOfFirst { it.item == model }
        updateUpNextState(upNextArticles)
        trackVideoClick()
        trackContinuousPlay(ContinuousPlay.CAROUSEL_CLICK)

        // Here `article` is the clicked item and `this.article` is the page's own article.
        analyticsManager.trackUpNextVideoClick(
            contentType = if (this.article.leadVideoUri.isEmpty()) ContentType.ARTICLE else ContentType.ARTICLE_LEAD_VIDEO,
            template = Template.GENERAL_ARTICLE,
            region = article.actionName,
            videoId = this.article.path,
            targetProgramId = article.getSyndicateOrNetworkId(),
            targetVideoTitle = article.title
        )
    }

    override fun onArticleSelected(article: Article) {
        // The index comes from `videos` by network id. It is -1 when nothing matches and 0 when
        // `videos` is null, and in either case the video passed on is null.
        this.currentVideoIndex = this.videos?.indexOfFirst { it.networkObjectId == article.networkObjectId } ?: 0
        var video = videos?.find { it.networkObjectId == article.networkObjectId }
        playVideo(video)

        updateUpNextState(binding.upNextView.getArticles())
    }

    override fun onItemDismissed(model: ListItemModel) = Unit

    override fun onDestroyView() {
        // Releases observers, both WebViews and the Taboola unit before the base class tears the
        // view down.
        viewModel.leadVideoContent.removeObservers(viewLifecycleOwner)
        binding.webView.destroy()
        binding.embeddedMedia.destroy()
        taboolaUnit?.clear()
        taboolaUnit = null
        viewReady = false
        super.onDestroyView()
    }

    override fun onPause() {
        binding.webView.onPause()
        analyticsDispatcher.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The close button shows only while the fragment is visible, and the player is
        // repositioned only then.
        binding.close.isVisible = isVisibleToUser
        if (isVisibleToUser) {
            updateStickyViewPosition()
            animateFloatingView(true)
        }

        analyticsDispatcher.setCurrentPost(article.post)
        val post = article.post
        analyticsDispatcher.dispatch { it.trackPageView(post) }
        // The activity may ask to skip the article view event once.
        if ((activity as DetailActivity).shared.not()) {
            article.post?.let { analyticsManager.trackArticleView(it) }
        }
        (activity as DetailActivity).shared = false
        binding.webView.onResume()
    }

    override fun onStart() {
        // Registered here and removed in onStop, so font-size changes are heard only while the
        // fragment is started.
        super.onStart()
        (viewModel.preferenceStorage as SharedPreferenceStorage).registerPreferenceListener(this)
    }

    override fun onStop() {
        (viewModel.preferenceStorage as SharedPreferenceStorage).unregisterPreferenceListener(
            this
        )
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        template = Template.GENERAL_ARTICLE
        // Tied to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun logVideoViewEvent(action: VideoEvent) {
        // Logs only video starts, and only while the fragment is attached to a host.
        if (host != null && action == VideoEvent.VIDEO_START) {
            Firebase.analytics.logEvent(
                "video_view",
                Bundle().apply {
                    putString("nbcu_screen_class", ArticleDetailFragment::class.java.name)
                }
            )
        }
    }

    companion object {
        /**
         * Lives in the companion, so it can be called without an instance. It logs the click with
         * an empty screen class, unlike logVideoViewEvent.
         */
        fun trackVideoClick() {
            val analytics = Firebase.analytics

            analytics.logEvent(
                "video_clicks",
                Bundle().apply {
                    putString("nbcu_screen_class", "")
                }
            )
        }
    }
}
