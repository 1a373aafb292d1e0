/*
 * Routes each observed value to one of several screens, choosing the branch by the kind number
 * given at construction and casting target and value to the types that branch expects. Most
 * branches take an ApiResult from a network request and update a fragment's progress and error
 * views, playlists, list adapters and ad downloads. Other branches pass the value to a coroutine
 * producer, a Compose MutableState or a lifecycle owner. The final branch takes a banner data
 * object and sets text, colors, visibility, click listeners and a logo on the properties returned
 * by fragment.F(). The casts happen on every call, so a kind paired with the wrong target or value
 * type fails with ClassCastException at the first value, not at construction.
 */
package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.MutableState
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.cylara.news.VerticalVideoPlayerActivity
import com.cylara.news.ads.GoogleAdUtils
import com.cylara.news.browser.BrowserActivity
import com.cylara.news.gallery.GalleryActivity
import com.cylara.news.gallery.GalleryFragment
import com.cylara.news.model.Article
import com.cylara.news.network.ApiResult
import com.cylara.news.network.model.Gallery
import com.cylara.news.network.model.Header
import com.cylara.news.network.model.NewsFeed
import com.cylara.news.network.model.NewsFeedItem
import com.cylara.news.network.model.State
import com.cylara.news.network.model.Video
import com.cylara.news.news.detail.DetailFragment
import com.cylara.news.news.detail.article.ArticleDetailFragment
import com.cylara.news.news.detail.video.VideoDetailFragment
import com.cylara.news.news.discover.DiscoverFragment
import com.cylara.news.news.ui.model.UpNextViewModel
import com.cylara.news.news.videohub.VideoHubFragment
import com.cylara.news.ui.model.GoogleAd
import com.cylara.news.ui.model.ListItemModel
import com.cylara.news.ui.model.VideoPlayList
import com.nbcuni.telemundostations.puertorico.R
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.UI.Helper.FragmentViewBindingDelegate
import com.onetrust.otpublishers.headless.UI.Helper.`FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1`
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import java.util.regex.Pattern

/**
 * target is what each update is applied to and kind picks the branch in onChanged. Both are fixed
 * for the life of the instance, so a given instance always handles its values the same way.
 */
class ResultObserver(
    val target: Any,
    val kind: Int,
) : Observer<Any?> {
    /**
     * Runs once per emitted value. Each branch does its own casts, so target and value must match
     * the types that kind expects.
     */
    override fun onChanged(value: Any?) {
        // Kinds 0 through 8 have their own branches. Every other number falls to the final else
        // branch, which renders the banner.
        when (kind) {
            0 -> {
                val b = target as ArticleDetailFragment
                val art = value as ApiResult<*>
                when (art) {
                    is ApiResult.Loading -> {
                    }
                    is ApiResult.Success -> {
                        // Items are read through safe calls, so a Success whose data or items is
                        // null skips the find, remove and state steps instead of throwing.
                        val data = (art.value as NewsFeed).data
                        // The first Video in the list becomes currentVideo and is then removed
                        // from items, so it is not listed again below the player. Example: items
                        // [Header, V1, V2] leave V1 as currentVideo and [Header, V2] in the list.
                        val relatedVideo =
                            data?.items?.find { item -> item is Video }
                        b.currentVideo = relatedVideo as? Video
                        data?.items?.remove(b.currentVideo as NewsFeedItem?)

                        // Playback is posted to the view, so it runs on a later main-thread turn
                        // and not inside this callback. When the fragment has no view, nothing is
                        // posted.
                        if (b.playerUtils.shouldAutoPlay()) b.view?.post { b.playVideo(b.currentVideo) }
                        val header =
                            data?.items?.find { item -> item is Header } as? Header

                        // The Header is removed as well, so the example list becomes [V2]. The
                        // header's title goes to the accordion instead of a list row.
                        data?.items?.remove(header as NewsFeedItem?)
                        // re-initialize up next playlist
                        b.videoPlaylist = data?.items?.filterIsInstanceTo(ArrayList<Video>())
                        // Runs after videoPlaylist is built from the same objects, so the
                        // UP_NEXT_VIDEO state is also visible through the playlist entries.
                        data?.items?.forEach { item ->
                            val video = item as? Video
                            video?.attributes?.state = State.UP_NEXT_VIDEO
                        }
                        // Maps the trimmed feed, with the header and current video already
                        // removed, to list rows, using the more_videos string as the section
                        // label.
                        val articlesList = b.viewModel.articleMapper.mapToListItems(
                            data,
                            b.getString(R.string.more_videos),
                            ""
                        )
                        // With no header the accordion titles are not touched. A header without a
                        // title sets both the collapsed and expanded titles to an empty string.
                        header?.let { header ->
                            b.binding.upNextAccordion.setCollapsedTitle(header.title ?: "")
                            b.binding.upNextAccordion.setExpandedTitle(header.title ?: "")
                        }
                        b.binding.upNextAccordion.setBackgroundResource(
                            R.drawable.up_next_background
                        )
                        // Wraps each row in an UpNextViewModel. None is selected, and only index 0
                        // is marked first. For three rows, isFirst is true, false, false.
                        val add1 = ArrayList<UpNextViewModel>()
                        articlesList.forEachIndexed { index, item ->
                            val upNextItem = UpNextViewModel()
                            upNextItem.item = item
                            upNextItem.isSelected = false
                            upNextItem.isFirst = index == 0
                            add1.add(upNextItem)
                        }

                        b.binding.upNextAccordion.setItems(add1, b)
                    }
                    is ApiResult.Error -> {
                        b.viewModel
                        // On Error the accordion is left as it was. The call receives the
                        // exception and the last path segment of the article link. A link ending
                        // in /abc-123 passes abc-123.
                        Timber.Forest.c(
                            art.exception,
                            "Error downloading up next content for %s",
                            b.articleArgs.link.substringAfterLast("/")
                        )
                    }
                }
            }
            1 -> {
                val b = target as DetailFragment
                val result = value as ApiResult<*>
                // The progress bar is visible only while Loading. Success and Error both hide it.
                b.binding.progressBar.visibility =
                    if (result is ApiResult.Loading) View.VISIBLE else View.GONE

                // Success hides the error layout before mapping. If the mapped list is empty,
                // nothing else changes, and the screen shows neither content nor the error layout.
                if (result is ApiResult.Success) {
                    b.binding.errorLayout.visibility = View.GONE
                    val newsFeed = result.value as NewsFeed
                    val remoteData = b.articleMapperDelegate.value.mapToListItems(newsFeed.data)

                    if (remoteData.isNotEmpty()) {
                        // Looks for the Article whose networkObjectId equals the requested
                        // contentId. When none matches, the first Article in the list is shown
                        // instead, from the else branch below.
                        val details = remoteData.find {
                            it is Article && b.contentId == it.networkObjectId
                        } as? Article
                        if (details != null) {
                            val ctx = b.requireActivity()
                            // The conditions are checked in order, so an article that is both a
                            // gallery and a link-out opens the gallery. Every branch except the
                            // last starts another screen and then finishes the hosting activity,
                            // which removes it from the back stack.
                            when {
                                details.kind == "GALLERY" -> {
                                    val intent =
                                        Intent(b.requireContext(), GalleryActivity::class.java)
                                    // The Article is passed as an intent extra under args_article,
                                    // so it must be Parcelable or Serializable for putExtra to
                                    // accept it.
                                    intent.putExtra(
                                        "args_article",
                                        details
                                    )
                                    b.startActivity(intent)
                                    ctx.finish()
                                }
                                details.isExclusivePost -> {
                                    // The article's urlParam is combined with its url through
                                    // OtUtils.appendUrlParam before the browser screen is started
                                    // with that URL.
                                    val url = OtUtils.appendUrlParam(details.url, details.urlParam)
                                    ctx.startActivity(
                                        BrowserActivity.createIntentForArticle(ctx, details,
                                            url))
                                    ctx.finish()
                                }
                                details.isLinkOut -> {
                                    val controller = b.customTabServiceController
                                    b.customTabServiceController
                                    // Only articles of kind POST get urlParam concatenated
                                    // directly onto the url. Other kinds open the url as it is.
                                    controller.openCustomTab(
                                        ctx,
                                        CustomTabsIntent.Builder(null).build(),
                                        Uri.parse(
                                            details.url + (if (details.kind == "POST") details.urlParam else "")
                                        )
                                    )
                                    ctx.finish()
                                }
                                details.vertical -> {
                                    val activity = b.requireActivity()
                                    // Requires post to be a Video. The vertical player gets a
                                    // playlist that starts at index 0 and holds only this one
                                    // video.
                                    val video = details.post as Video
                                    activity.startActivity(
                                        Intent(
                                            activity, VerticalVideoPlayerActivity::class.java)
                                            .putExtra(
                                                "arg_loadvideo", VideoPlayList(
                                                    0, listOf(
                                                        video
                                                    )
                                                )
                                            )
                                    )
                                    ctx.finish()
                                }

                                else -> {
                                    // Any other article is shown in place, as a one-item article
                                    // list that showArticles renders.
                                    b.article = details
                                    b.articles = arrayListOf(details)
                                    b.showArticles()
                                }
                            }
                        } else {
                            // Without a contentId match, the first Article in the mapped list is
                            // used. If the list has no Article at all, nothing is shown.
                            val firstArticle = remoteData.filterIsInstance<Article>().firstOrNull()
                            if (firstArticle != null) {
                                b.articles = arrayListOf(firstArticle)
                                b.article = firstArticle
                                b.showArticles()
                            }
                        }
                    }
                } else if (result is ApiResult.Error) {
                    // Error shows the error layout and passes the exception's string form to
                    // Timber.Forest.a. Loading only changes the progress bar.
                    b.binding.errorLayout.visibility = View.VISIBLE
                    Timber.Forest.a(result.exception.toString())
                }
            }
            2 -> {
                val b = target as DiscoverFragment
                val s = value as String
                // Only an empty string triggers work here, and any other value is ignored. An
                // empty query removes the SearchNewsFragment child, if present, and shows the
                // browse views again.
                if (s.isEmpty()) {
                    var fragment: Fragment? = null
                    // childFragmentManager is only queried while isAdded is true. Otherwise
                    // fragment stays null and the removal is skipped.
                    if (b.isAdded) {
                        fragment = b.childFragmentManager.findFragmentByTag(
                            "SearchNewsFragment"
                        )
                    }
                    if (fragment != null) {
                        val transaction = b.childFragmentManager
                            .d()
                        transaction.k(fragment)
                        transaction.e()
                    }
                    // These visibility changes run even when no search fragment was found, so the
                    // browse layout is always restored on an empty query.
                    b.binding.searchResultsLayout.visibility = View.GONE
                    b.binding.browseLayout.visibility = View.VISIBLE
                    b.binding.browseHeader.visibility = View.VISIBLE
                }
            }
            3 -> {
                val b = target as ProducerScope<Any?>
                // Each value is passed unchanged to b.o, with no filtering or mapping.
                b.o(value)
            }
            4 -> {
                val b = target as FragmentViewBindingDelegate<*>
                // A null owner is skipped. Each non-null owner has a new observer wrapping the
                // delegate passed to its lifecycle's a method.
                val owner = value as LifecycleOwner?
                if (owner != null) {
                    owner.lifecycle.a(
                        `FragmentViewBindingDelegate$1$viewLifecycleOwnerLiveDataObserver$1$1`(b)
                    )
                }
            }
            5 -> {
                val b = target as GalleryFragment
                val art = value as ApiResult<*>
                when (art) {
                    is ApiResult.Loading -> {
                    }
                    is ApiResult.Success -> {
                        b.binding.errorLayout.visibility = View.GONE
                        val data = (art.value as NewsFeed).data
                        // Only the first feed item is used, and only if it is a Gallery. Any other
                        // first item leaves the screen unchanged, with the error layout hidden.
                        val gallery = data?.items?.firstOrNull() as? Gallery
                        gallery?.also {
                            b.gallery = it
                            // title is stored before setGallery because setGallery receives
                            // b.title. It falls back to an empty string when the gallery has no
                            // title.
                            b.title = it.title ?: ""
                            b.viewModel.setGallery(b.title, it, b.startIndex)
                            b.analyticDispatcher.trackGallery(it)
                            // Tracking runs on every Success emission, so a repeated Success sends
                            // both analytics calls again.
                            b.analyticDispatcher.send(AnalyticsAction(it, 8))
                            b.renderGallery()
                        }
                    }
                    is ApiResult.Error -> {
                        // Error shows the error layout, and Loading changes nothing on this
                        // screen.
                        b.binding.errorLayout.visibility = View.VISIBLE
                    }
                }
            }
            6 -> {
                val b = target as MutableState<Any?>
                // Copies each value into the Compose state, so composables that read it recompose
                // with the new value.
                b.value = value
            }
            7 -> {
                val fragment = target as VideoDetailFragment
                val bar = value as ApiResult<*>
                when (bar) {
                    is ApiResult.Loading -> {
                    }
                    is ApiResult.Success -> {
                        val data = (bar.value as NewsFeed).data
                        // When items is null, nothing in this block runs, including
                        // onRecommendationsLoaded.
                        data?.items?.let { feedItems ->
                            feedItems.forEach { item ->
                                val video = item as? Video
                                // Every video is marked RECOMMENDED_VIDEO, including the one that
                                // becomes currentVideo, before the playlist and rows are built.
                                video?.attributes?.state = State.RECOMMENDED_VIDEO
                            }
                            val header =
                                feedItems.find { item -> item is Header } as? Header
                            val playlist =
                                feedItems.find { item -> item is Video }
                            // Unlike kind 0, the first Video is not removed, so it stays in
                            // videoPlaylist and in the list rows as well as being the playing
                            // video.
                            fragment.currentVideo = playlist as Video?
                            val adDownloader = fragment.googleAdDownloader
                            fragment.videoPlaylist = feedItems.filterIsInstanceTo(ArrayList<Video>())
                            if (fragment.playerUtils.shouldAutoPlay()) {
                                fragment.playVideo(fragment.currentVideo)
                            }
                            // The header is passed to the mapper here, so it becomes part of the
                            // rows instead of being removed.
                            fragment.viewModel.listItems =
                                fragment.articleMapperDelegate.value.mapToListItems(data, "", "", header)
                            // Ad items are prepared in listItems before the first Article is bound
                            // and before the GoogleAd entries are collected for download.
                            GoogleAdUtils.prepareAdItems(fragment.requireContext(), fragment.viewModel.listItems)
                            fragment.viewModel.listItems.filterIsInstance<Article>()
                                .firstOrNull()?.apply {
                                    fragment.bindArticle(this)
                                }
                            // Ad downloads still pending from an earlier emission are cancelled
                            // first, so only the ads in the current list are fetched.
                            adDownloader.cancelAll()
                            adDownloader.download(
                                fragment.viewModel.listItems.filterIsInstance<GoogleAd>()
                            )
                            val adapter = fragment.recommendedVideosAdapter
                            adapter.items = fragment.viewModel.listItems
                            // The adapter's items are replaced as a whole, so the full list is
                            // redrawn. onRecommendationsLoaded runs only after the adapter holds
                            // the new items.
                            adapter.notifyDataSetChanged()
                            fragment.onRecommendationsLoaded()
                        }
                    }
                    is ApiResult.Error -> {
                    }
                }
            }
            8 -> {
                val b = target as VideoHubFragment
                val recyclerAdapter = b.adapterLazy
                val art = value as ApiResult<*>
                when (art) {
                    is ApiResult.Success -> {
                        // onFirstContentLoaded runs only on the first Success. The flag is stored
                        // on viewModel and not on the fragment.
                        if (!b.viewModel.hasLoadedOnce) {
                            b.onFirstContentLoaded()
                            b.viewModel.hasLoadedOnce = true
                        }
                        b.binding.progressBar.hide()
                        b.binding.errorLayout.visibility = View.GONE
                        b.binding.swipeRefreshLayout.isRefreshing = false
                        // toMutableList makes a new list, so ad items are prepared in that copy
                        // without changing the emitted collection.
                        val r = (art.value as Collection<ListItemModel>).toMutableList()
                        GoogleAdUtils.prepareAdItems(b.requireContext(), r)
                        b.viewModel.googleAdDownloader.cancelAll()
                        // Earlier ad downloads are cancelled before the GoogleAd items of this
                        // list are requested, matching the order used in kind 7.
                        b.viewModel.googleAdDownloader.download(r.filterIsInstance<GoogleAd>())

                        recyclerAdapter.value.submitList(r)
                    }
                    is ApiResult.Error -> {
                        b.binding.progressBar.hide()
                        val adapter = b.binding.recyclerView.adapter
                        // The error layout appears only when the adapter exists and is empty, so
                        // rows already on screen stay visible. With 12 items it stays GONE, and
                        // with 0 it becomes VISIBLE.
                        b.binding.errorLayout.visibility =
                            if (adapter != null && adapter.itemCount == 0) View.VISIBLE else View.GONE
                        b.binding.swipeRefreshLayout.isRefreshing = false
                    }
                    is ApiResult.Loading -> {
                        // Loading shows the progress bar only over an empty list. A reload with
                        // rows on screen leaves it hidden.
                        if (recyclerAdapter.value.currentList.isEmpty()) {
                            b.binding.progressBar.show()
                        }
                    }
                }
            }
            else -> {
                // Every remaining kind renders a banner. data is cast to a_2, and its fields
                // supply the texts, flags and style objects applied to the properties of
                // fragment.F() below.
                val fragment = target as a.a.a.a.b.h.b
                val data = value as a.a.a.a.b.a.a_2

                val setBannerplaced = data.t
                val closePreferenceFetchData = data.b
                val closePreferenceGroupLabel = data.q
                val showPreferenceLinkButton = data.p
                val contentPagePcGroupValue = data.r
                val preferenceLinkText = data.u

                val binding = fragment.F()

                // Ten click listeners are attached. Nine are ButtonClickListener instances with
                // the fragment and distinct numbers 0 through 8. r gets a DelegatingClickListener
                // that also carries setBannerplaced.
                binding.l.setOnClickListener(ButtonClickListener(fragment, 5))
                binding.t.setOnClickListener(ButtonClickListener(fragment, 6))
                binding.s.setOnClickListener(ButtonClickListener(fragment, 7))
                binding.v.setOnClickListener(ButtonClickListener(fragment, 8))
                binding.m.setOnClickListener(ButtonClickListener(fragment, 0))

                binding.r.setOnClickListener(DelegatingClickListener(14, fragment, setBannerplaced))

                binding.w.setOnClickListener(ButtonClickListener(fragment, 1))

                binding.o.setOnClickListener(ButtonClickListener(fragment, 2))

                binding.q.setOnClickListener(ButtonClickListener(fragment, 3))

                binding.p.setOnClickListener(ButtonClickListener(fragment, 4))

                // When setBannerplaced.b equals one_third, u is placed between y and n at full
                // width. n gets a bottom padding from ot_button_layout_padding in landscape and
                // from ot_margin_very_small otherwise, with ot_margin_text on both sides.
                if ("one_third" == setBannerplaced.b) {
                    val logoParam = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    logoParam.addRule(RelativeLayout.BELOW, binding.y.id)
                    logoParam.addRule(RelativeLayout.ABOVE, binding.n.id)
                    binding.u.layoutParams = logoParam
                    val paddingBottom =
                        if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            fragment.resources.getDimensionPixelSize(R.dimen.ot_button_layout_padding)
                        } else {
                            fragment.resources.getDimensionPixelSize(R.dimen.ot_margin_very_small)
                        }
                    val paddingEnds = fragment.resources.getDimensionPixelSize(R.dimen.ot_margin_text)
                    binding.n
                        .setPadding(paddingEnds, 0, paddingEnds, paddingBottom)
                }
                // y's visibility is decided by t.b read through fragment.I().d.value, not by
                // setBannerplaced.b. When that value is null, y is hidden.
                fragment.F().y.visibility = if ("one_third" == fragment.I().d.value?.t?.b) View.VISIBLE else View.GONE
                if ("one_third" == setBannerplaced.b) {
                    val titleLogoImageView = fragment.F().w

                    val titleLogo = setBannerplaced.h!!
                    // This color lookup is repeated below: a nested color is used if it is
                    // non-empty, otherwise a shared fallback from the same d.value. Either may be
                    // null.
                    val titleLogoColor = fragment.I().d.value?.t?.h?.e?.takeIf { it.isNotEmpty() }
                        ?: fragment.I().d.value?.h
                    // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
                    // the tint is applied only when the h.k check on the color returns false.
                    if (!a.a.a.a.a.h.k(titleLogoColor)) titleLogoImageView.setColorFilter(Color.parseColor(titleLogoColor))
                    titleLogoImageView.visibility = View.VISIBLE
                    titleLogoImageView.contentDescription = titleLogo.b
                    val titleLogoTextView = fragment.F().x

                    val titleText = setBannerplaced.c!!
                    // View.VISIBLE is 0, so f acts as a visibility code. Only f equal to 0 shows
                    // the text view.
                    titleLogoTextView.visibility = if (titleText.f == 0) View.VISIBLE else View.GONE
                    val titleTextColor = fragment.I().d.value?.t?.c?.c?.takeIf { it.isNotEmpty() }
                        ?: fragment.I().d.value?.h
                    a.a.a.a.b.g.d.b(titleLogoTextView, titleText, titleTextColor, true, fragment.d)
                    a.a.a.a.b.g.d.f(titleLogoTextView, titleText.e)
                }

                val cont = fragment.F()

                val descriptionContainer = cont.k

                // This is the reverse of y: the container is hidden for one_third and visible
                // otherwise, including when d.value is null.
                descriptionContainer.visibility = if ("one_third" == fragment.I().d.value?.t?.b) View.GONE else View.VISIBLE

                val backgroundColor = fragment.I().d.value?.t?.a?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.k

                // The background color is parsed only when a non-empty string was found, so a null
                // fallback leaves h's background unchanged.
                if (backgroundColor != null && backgroundColor.isNotEmpty()) cont.h.setBackgroundColor(Color.parseColor(backgroundColor))

                val iconColor = fragment.I().d.value?.t?.h?.e?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.h

                if (!a.a.a.a.a.h.k(iconColor)) {
                    cont.o.drawable.setTint(Color.parseColor(iconColor))
                }

                val mainTitle = setBannerplaced.e!!
                val mainTitleText = mainTitle.e
                // The main title shows only when mainTitle.a() is true and its text e is
                // non-empty. Otherwise view b is hidden and gets no text.
                val showMainTitle = mainTitle.a() && mainTitleText != null && mainTitleText.isNotEmpty()

                val title = cont.b

                if (showMainTitle) {
                    a.a.a.a.b.g.d.f(title, mainTitle.e)
                } else title.visibility = View.GONE

                val dpdcomponent = cont.r

                // Boolean.parseBoolean returns true only for the text true, in any letter case, so
                // null or any other value hides r.
                dpdcomponent.visibility = if (java.lang.Boolean.parseBoolean(setBannerplaced.l.c)) View.VISIBLE else View.GONE
                dpdcomponent.text = setBannerplaced.l.a.e

                val cont1 = fragment.F()
                val titleLabel = cont1.j

                val titleLabelText = setBannerplaced.c!!
                val darkColorContainer = fragment.I().d.value?.t?.c?.c?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.h
                a.a.a.a.b.g.d.b(titleLabel, titleLabelText, darkColorContainer, true, fragment.d)
                // For one_third the label j is hidden. Otherwise its visibility comes straight
                // from body.f.
                if ("one_third" == setBannerplaced.b) {
                    titleLabel.visibility = View.GONE
                } else {
                    val body = setBannerplaced.c!!
                    val isHtml = body.e
                    // body.f is assigned as a visibility constant directly (0 visible, 4
                    // invisible, 8 gone), matching the f == 0 check used for the title text view.
                    titleLabel.visibility = body.f
                    a.a.a.a.b.g.d.f(titleLabel, isHtml)
                }

                val description = cont1.g
                val descriptionText = setBannerplaced.d!!
                val descriptionTextColor = fragment.I().d.value?.t?.d?.c?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.h
                a.a.a.a.b.g.d.b(description, descriptionText, descriptionTextColor, true, fragment.d)
                // The description shows only when the preference-link flag p is true, the q label
                // is non-empty and contentPagePcGroupValue has text. With p true, a label and an
                // empty group value, it is GONE.
                description.visibility = if (showPreferenceLinkButton && closePreferenceGroupLabel != null
                    && closePreferenceGroupLabel.isNotEmpty() && contentPagePcGroupValue.length > 0
                ) View.VISIBLE else View.GONE

                a.a.a.a.b.g.d.f(description, contentPagePcGroupValue)

                val cont2 = fragment.F()
                val linkTextText = setBannerplaced.e!!
                // cont2.b is the same property used as the main title view above. This call styles
                // it again, with e's style, the e.c color and a false flag.
                val linkText = cont2.b
                val linkTextColor = fragment.I().d.value?.t?.e?.c?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.h
                a.a.a.a.b.g.d.b(linkText, linkTextText, linkTextColor, false, fragment.d)

                val labelButton = cont2.f
                val labelButtonText = setBannerplaced.f!!
                val backgroundColor1 = fragment.I().d.value?.t?.f?.c?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.h
                a.a.a.a.b.g.d.b(labelButton, labelButtonText, backgroundColor1, false, fragment.d)
                // labelButton uses the same condition as the description, without the
                // contentPagePcGroupValue length check.
                labelButton.visibility = if (showPreferenceLinkButton && closePreferenceGroupLabel != null
                    && closePreferenceGroupLabel.isNotEmpty()
                ) View.VISIBLE else View.GONE

                // Text containing markup is unescaped before being formatted
                val htmlText: String? = if (fragment.I().d.value != null) {
                    // If the regex finds a tag anywhere in s (DOTALL lets it span newlines), each
                    // \/ becomes / and bracketed text goes through a_2.a. Plain text goes through
                    // a_2.a directly. For example, <b>x<\/b> becomes <b>x</b>.
                    val rawText = fragment.I().d.value!!.s
                    if (Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL)
                            .matcher(fragment.I().d.value?.s ?: "").matches()
                    ) {
                        var text: String? = fragment.I().d.value?.s!!.replace("\\/", "/")
                        // The bracket test uses or, so text starting with [ or ending with ] both
                        // qualify, such as [a or a].
                        if (text.startsWith("[") || text.endsWith("]")) {
                            text = if (fragment.I().d.value != null) a.a.a.a.b.a.a_2.a(text) else null
                        }
                        text
                    } else if (fragment.I().d.value != null) {
                        a.a.a.a.b.a.a_2.a(rawText)
                    } else null
                } else ""

                // labelButton's text is assigned here, after its style and visibility were set
                // above, so this text is the one it displays.
                labelButton.text = htmlText

                val binding1 = fragment.F()

                val preferenceLinkTextView = binding1.v
                val bannerCloseButtonImageView = binding1.o
                val vendorListLink = setBannerplaced.m.a!!
                val vendorListLinkText = setBannerplaced.m!!
                a.a.a.a.b.g.d.d(preferenceLinkTextView, vendorListLinkText, preferenceLinkText, data, fragment.d)

                preferenceLinkTextView.text = vendorListLink.e
                // The vendor list link uses the same visibility code: it shows only when f is 0.
                preferenceLinkTextView.visibility = if (vendorListLink.f == 0) View.VISIBLE else View.GONE
                val closePreferenceLinkTextView = binding1.r
                val closePreferenceTextColor = setBannerplaced.l!!
                a.a.a.a.b.g.d.d(closePreferenceLinkTextView, closePreferenceTextColor, preferenceLinkText, data, fragment.d)
                val closePreferenceLabel = closePreferenceTextColor.a()
                ViewCompat.r(closePreferenceLinkTextView, a.a.a.a.b.g.c(closePreferenceLabel))

                // If d is not true, the image button is hidden. If d is true and c is not, the
                // image is shown. If both are true and f.g has text, a text button replaces the
                // image. If f.g is empty, the image is shown.
                val bannerCloseButton = setBannerplaced.h!!
                if (!java.lang.Boolean.parseBoolean(bannerCloseButton.d)) {
                    bannerCloseButtonImageView.visibility = View.GONE
                } else if (java.lang.Boolean.parseBoolean(bannerCloseButton.c)) {
                    val fullScreenCurrentButtonUrl = bannerCloseButton.f.g
                    if (fullScreenCurrentButtonUrl != null &&
                        fullScreenCurrentButtonUrl.isNotEmpty()
                    ) {
                        val closeButton = fragment.F().p
                        val fullScreenCurrentButton = bannerCloseButton.f!!

                        // f.h picks the target: when h is true the p button gets the text and
                        // colors, and when h is false the q link does. Exactly one of them is
                        // filled in.
                        if (java.lang.Boolean.parseBoolean(fullScreenCurrentButton.h)) {
                            closeButton.text = bannerCloseButton.f.g
                            closeButton.visibility = View.VISIBLE

                            val buttonColor = fragment.I().d.value?.t?.h?.f?.b?.takeIf { it.isNotEmpty() }
                                ?: fragment.I().d.value?.i

                            // The text color falls back twice: first t.h.f.c, then t.h.a, then j.
                            var textColor: String? = fragment.I().d.value?.t?.h?.f?.c
                            if (textColor.isNullOrEmpty()) {
                                textColor = fragment.I().d.value?.t?.h?.a
                                if (textColor.isNullOrEmpty()) textColor = fragment.I().d.value?.j
                            }
                            a.a.a.a.a.c.u.l(
                                closeButton, fullScreenCurrentButton, buttonColor,
                                textColor, fullScreenCurrentButton.d, fragment.d
                            )
                        }
                        val removeLinkView = fragment.F().q
                        val fullScreenButton = bannerCloseButton.f!!

                        if (!java.lang.Boolean.parseBoolean(fullScreenButton.h)) {
                            removeLinkView.text = bannerCloseButton.f.g

                            // The link color tries u.b, then t.h.a, then h. It is applied only
                            // when one of them is non-empty, and otherwise q keeps its current
                            // color.
                            var color = fragment.I().d.value?.u?.b
                            if (color.isNullOrEmpty()) {
                                color = fragment.I().d.value?.t?.h?.a
                                if (color.isNullOrEmpty()) color = fragment.I().d.value?.h
                            }

                            if (color != null && color.isNotEmpty()) {
                                removeLinkView.setTextColor(Color.parseColor(color))
                            }
                            removeLinkView.visibility = View.VISIBLE
                            a.a.a.a.b.g.d.e(removeLinkView, preferenceLinkText)
                        }
                    } else {
                        bannerCloseButtonImageView.visibility = View.VISIBLE
                        bannerCloseButtonImageView.contentDescription = bannerCloseButton.b
                    }
                } else {
                    bannerCloseButtonImageView.visibility = View.VISIBLE
                    bannerCloseButtonImageView.contentDescription = bannerCloseButton.b
                }

                val binding2 = fragment.F()

                val subHeaderText = setBannerplaced.g!!
                val vendorListTextView = binding2.e
                val vendorListTextView1 = binding2.d
                val subHeaderTextView = binding2.c
                // The same subHeaderText style and o0() color go onto e, c and d. At most one of
                // these views then receives the link text, chosen by data.o.
                a.a.a.a.b.g.d.b(
                    vendorListTextView, subHeaderText, fragment.I().o0(),
                    false, fragment.d
                )
                a.a.a.a.b.g.d.b(
                    subHeaderTextView, subHeaderText, fragment.I().o0(),
                    false, fragment.d
                )
                a.a.a.a.b.g.d.b(
                    vendorListTextView1, subHeaderText, fragment.I().o0(),
                    false, fragment.d
                )

                val urlPlacementValue = data.o
                val subHeaderTextValue = subHeaderText.e
                if (subHeaderText.a()) {
                    val subHeaderLink = subHeaderText.e
                    if (subHeaderLink != null && subHeaderLink.isNotEmpty()) {
                        // The link text goes after the title, the DPD section or the description
                        val viewToSetText: TextView? = when (urlPlacementValue) {
                            "AfterTitle" -> binding2.e
                            "AfterDPD" -> vendorListTextView1
                            "AfterDescription" -> subHeaderTextView
                            else -> null
                        }
                        // Any placement value other than the three listed gives null, so no view
                        // shows the link. AfterDPD, for example, fills d.
                        if (viewToSetText != null) {
                            viewToSetText.visibility = View.VISIBLE
                            a.a.a.a.b.g.d.f(viewToSetText, subHeaderTextValue)
                        }
                    }
                }

                val showLogo = fragment.F().i

                // The logo view is hidden for one_third. The loading below is skipped when
                // setBannerplaced.b is one_third.
                showLogo.visibility = if ("one_third" == fragment.I().d.value?.t?.b) View.GONE else View.VISIBLE
                if ("one_third" != setBannerplaced.b) {
                    val setBannerLogourl = setBannerplaced.n!!

                    // When b() is false, the logo collapses: its height becomes wrap_content and
                    // it is hidden.
                    if (setBannerLogourl.b()) {
                        val context = showLogo.context
                        val sharedPreferences = context.getSharedPreferences(
                            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                        )
                        val sharedPreferences1 = context.getSharedPreferences(
                            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                        )
                        // If OT_ENABLE_MULTI_PROFILE is set in the default preferences, the
                        // SharedPreferences returned by a.a.a.a.a.g.f for the stored
                        // OT_ACTIVE_PROFILE_ID are read instead.
                        val activePreferences: SharedPreferences =
                            if (OtUtils.readBooleanPref(false, sharedPreferences1, "OT_ENABLE_MULTI_PROFILE")) {
                                a.a.a.a.a.g.f(
                                    context, sharedPreferences,
                                    sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                                )
                            } else sharedPreferences
                        // There are three logo sources, in order. If OTT_LOAD_OFFLINE_DATA is set,
                        // fragment.d's bannerLogo is used when present. If
                        // OTT_OFFLINE_DATA_SET_FLAG is set and f.d.a is false, the same drawable
                        // is used. Otherwise the URL from a() is loaded.
                        if (activePreferences.getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
                            val config = fragment.d
                            if (config != null && config.bannerLogo != null) {
                                showLogo.setImageDrawable(fragment.d!!.bannerLogo)
                            }
                        } else {
                            val context1 = showLogo.context
                            val sharedPreferences2 = context1.getSharedPreferences(
                                "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                            )
                            // The preferences are resolved again here with the same multi-profile
                            // rule, this time to read OTT_OFFLINE_DATA_SET_FLAG.
                            val offlinePreferences: SharedPreferences =
                                if (OtUtils.readBooleanPref(
                                        false,
                                        context1.getSharedPreferences(
                                            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                                        ),
                                        "OT_ENABLE_MULTI_PROFILE"
                                    )
                                ) {
                                    a.a.a.a.a.g.f(
                                        context1, sharedPreferences2,
                                        sharedPreferences2.getString("OT_ACTIVE_PROFILE_ID", "")
                                    )
                                } else sharedPreferences2
                            if (offlinePreferences.getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)
                                && !a.a.a.a.a.f.d.a(showLogo.context)
                            ) {
                                val config = fragment.d
                                if (config != null && config.bannerLogo != null) {
                                    OTLogger.a(3, "OTSDKBanner", "Loading offline set logo for Banner.")
                                    showLogo.setImageDrawable(fragment.d!!.bannerLogo)
                                }
                            } else {
                                val logoUrl = setBannerLogourl.a()

                                // Glide fits the image inside the view, shows ic_ot when the URL
                                // is null, attaches a listener built from the URL and gives up
                                // after a 10000 ms timeout.
                                Glide
                                    .with(showLogo)
                                    .load(logoUrl)
                                    .fitCenter()
                                    .fallback(R.drawable.ic_ot)
                                    .listener(a.a.a.a.b.g.a_2(logoUrl))
                                    .timeout(10000)
                                    .into(showLogo)
                            }
                        }
                    } else {
                        showLogo.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        showLogo.visibility = View.GONE
                    }
                }

                val binding3 = fragment.F()

                val acceptAllButton = binding3.l
                val acceptAll = setBannerplaced.i!!
                val showPCButtonConfigIsVisible = data.n
                val showPCButtonAsLink = data.e
                val showPCButtonConfigValueAbove = data.a
                acceptAllButton.text = closePreferenceFetchData
                // The accept-all button shows only when data.m is true and its text is non-empty.
                // The text is set even when the button is hidden.
                acceptAllButton.visibility = if (data.m && closePreferenceFetchData != null
                    && closePreferenceFetchData.isNotEmpty()
                ) View.VISIBLE
                else View.GONE
                val labelText = fragment.I().d.value?.t?.i?.b?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.i
                val buttonColor = fragment.I().d.value?.t?.i?.c()?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.j
                a.a.a.a.a.c.u.l(
                    acceptAllButton, acceptAll, labelText,
                    buttonColor, acceptAll.d, fragment.d
                )

                val rejectAllButton = binding3.m
                val rejectAll = setBannerplaced.j!!

                // The reject-all button's visibility depends only on data.c, with no check on its
                // text d.
                rejectAllButton.visibility = if (data.c) View.VISIBLE else View.GONE
                rejectAllButton.text = data.d
                val backgroundColor2 = fragment.I().d.value?.t?.j?.b?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.i
                val buttonColor2 = fragment.I().d.value?.t?.j?.c()?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.j
                a.a.a.a.a.c.u.l(
                    rejectAllButton, rejectAll, backgroundColor2,
                    buttonColor2, rejectAll.d, fragment.d
                )

                val binding6 = fragment.F()

                val showPCButtonSettings = setBannerplaced.k!!
                val showPCButton = binding6.t

                showPCButton.text = showPCButtonConfigValueAbove
                // showPCButton and a11yButtonFull share the same text and the n flag, and e picks
                // between them: t shows when e is false and s when e is true. When n is false,
                // both are hidden.
                showPCButton.visibility =
                    if (showPCButtonConfigIsVisible && !showPCButtonAsLink) View.VISIBLE else View.GONE
                val backgroundColor3 = fragment.I().d.value?.t?.k?.b?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.f
                val titleTextValue = fragment.I().p0()
                val buttonColor3 = fragment.I().d.value?.t?.k?.d?.takeIf { it.isNotEmpty() }
                    ?: fragment.I().d.value?.g
                a.a.a.a.a.c.u.l(
                    showPCButton, showPCButtonSettings, backgroundColor3,
                    titleTextValue, buttonColor3, fragment.d
                )

                val a11yButtonFull = binding6.s

                a11yButtonFull.text = showPCButtonConfigValueAbove
                a11yButtonFull.visibility =
                    if (showPCButtonConfigIsVisible && showPCButtonAsLink) View.VISIBLE else View.GONE
                val backgroundColor4 = fragment.I().p0()
                val buttonColor4 = fragment.d
                val a11yButtonFullSettings = showPCButtonSettings.a!!
                a.a.a.a.b.g.d.c(a11yButtonFull, a11yButtonFullSettings, buttonColor4)
                val a11yTextSize = a11yButtonFullSettings.b
                // A non-empty b is parsed with toFloat and applied as the text size in sp, so it
                // must hold a number.
                if (a11yTextSize != null && a11yTextSize.isNotEmpty()) a11yButtonFull.textSize =
                    a11yButtonFullSettings.b!!.toFloat()
                // The text color comes from I().p0() and is applied only when that string is
                // non-empty.
                if (backgroundColor4 != null && backgroundColor4.isNotEmpty()) a11yButtonFull.setTextColor(
                    Color.parseColor(backgroundColor4)
                )
                a.a.a.a.b.g.d.e(a11yButtonFull, preferenceLinkText)
            }
        }
    }
}
