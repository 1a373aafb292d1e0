/*
 * Builds an end-of-video card inside a ConstraintLayout, fills it with up to four articles and
 * reports taps to listeners. setVideos turns list items into view models: index 0 becomes the next
 * video and indexes 1 to 3 fill the suggestion slots, and unused slots are hidden. updateLayout
 * reloads constraints from a layout chosen by fullscreen and tablet state, then reapplies
 * next-video visibility, so the fullscreen and nextVideoVisible fields should be set before
 * calling it. Every item tap stops the countdown before notifying the listener, and
 * notifyVisibilityChanged starts or stops that countdown.
 */
package com.cylara.news.player.view

import android.content.Context
import android.content.res.Configuration
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.extension.isTablet
import com.cylara.news.model.Article
import com.cylara.news.model.bindHeadline
import com.cylara.news.model.bindTitle
import com.cylara.news.player.model.VideoEndCardViewModel
import com.cylara.news.shared.databinding.LayoutVideoEndCardBinding
import com.cylara.news.ui.model.ListItemModel
import com.nbcuni.telemundostations.puertorico.R

class EndVideoCardLayout
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) :
    ConstraintLayout(
        context,
        attrs,
        defStyleAttr,
    ),
    View.OnClickListener {
        // Bound to the inflated child view rather than to this layout, so every id lookup goes
        // through that child.
        val binding: LayoutVideoEndCardBinding
        // Position is meaningful: index 0 is the next video and 1 to 3 are suggestions, and the
        // click handlers read these fixed indexes. setVideos replaces the whole list.
        var videos: ArrayList<VideoEndCardViewModel> = ArrayList()
        // Keeps the last started countdown so toggleTimer(false) can cancel it.
        var timer: CountDownTimer? = null
        var timerRunning = false
        var onEndCardItemListener: OnEndCardItemListener? = null
        // Read by onConfigurationChanged and setNextVideoVisibility. Setting it through
        // isFullScreen does not relayout by itself.
        var fullscreen = false
        // Stored so updateLayout can restore the next-video state after applying a fresh
        // ConstraintSet.
        var nextVideoVisible = false
        var onDismissListener: EndCardDismissListener? = null

        init {
            // The view is inflated with attachToRoot false and then added explicitly, so
            // contentView is the returned child and can be passed to bind.
            val inflater = LayoutInflater.from(context)
            val contentView: View =
                inflater.inflate(
                    R.layout.layout_video_end_card,
                    this,
                    false,
                )
            addView(contentView)
            binding = LayoutVideoEndCardBinding.bind(contentView)
        }

        override fun onClick(v: View?) {
            // A click from an unrecognised view, or a null view, matches no branch and is ignored.
            when (v?.id) {
                R.id.cancel,
                R.id.closeIcon,
                -> {
                    // The dismiss listener is notified before the item listener's onCancel.
                    onDismissListener?.onDismiss()
                    onEndCardItemListener?.onCancel()
                    return
                }
                R.id.tvPlayIcon -> {
                    // The countdown is stopped first, and only then is the play tap reported.
                    toggleTimer(false)
                    onEndCardItemListener?.onPlayClick()
                    return
                }
                else -> {}
            }
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            // Rotation matters because the tablet fullscreen margins apply only in portrait, so
            // the constraints are rebuilt from the stored fullscreen flag.
            updateLayout(fullscreen)
        }

        // This runs only after the view is inflated from XML. All click wiring happens here.
        override fun onFinishInflate() {
            super.onFinishInflate()
            binding.cancel.setOnClickListener(this)
            binding.closeIcon.setOnClickListener(this)
            binding.tvPlayIcon.setOnClickListener(this)

            // nextVideo, suggestedVideo3 and thumbnail are nullable bindings, so they exist only
            // in some layout variants. The safe calls skip them when absent. getOrNull turns a tap
            // on an unfilled slot into a no-op.
            binding.nextVideo?.layoutContainer?.setOnClickListener {
                toggleTimer(false)
                videos.getOrNull(0)?.article?.let { onEndCardItemListener?.onVideoSelected(it) }
            }
            binding.suggestedVideo1.layoutContainer.setOnClickListener {
                toggleTimer(false)
                videos.getOrNull(1)?.article?.let { onEndCardItemListener?.onVideoSelected(it) }
            }
            binding.suggestedVideo2.layoutContainer.setOnClickListener {
                toggleTimer(false)
                videos.getOrNull(2)?.article?.let { onEndCardItemListener?.onVideoSelected(it) }
            }
            binding.suggestedVideo3?.layoutContainer?.setOnClickListener {
                toggleTimer(false)
                videos.getOrNull(3)?.article?.let { onEndCardItemListener?.onVideoSelected(it) }
            }

            // The thumbnail is a second target for index 0, the same article as the next-video
            // slot.
            binding.thumbnail?.setOnClickListener {
                toggleTimer(false)
                videos.getOrNull(0)?.article?.let { onEndCardItemListener?.onVideoSelected(it) }
            }

            // This only binds if videos was filled before inflation finished. Otherwise the list
            // is empty and nothing is bound here.
            val defaultModel = videos.getOrNull(DEFAULT_POSITION)
            defaultModel?.let { article ->
                (article.article)?.let {
                    binding.nextVideoDuration?.bindHeadline(it)
                    binding.nextVideoTitle?.bindTitle(it)
                }
            }
        }

        fun updateLayout(fullscreen: Boolean) {
            // A fullscreen layout is used only on tablets. Phones keep the default layout even in
            // fullscreen.
            val layoutId =
                if (fullscreen) {
                    if (context.isTablet) {
                        R.layout.layout_video_end_card_fullscreen
                    } else {
                        R.layout.layout_video_end_card
                    }
                } else {
                    R.layout.layout_video_end_card
                }

            ConstraintSet().apply {
                // load reads the constraints, including visibility, from the layout file, and
                // applyTo then overwrites those values on the root's children.
                load(context, layoutId)

                if (fullscreen &&
                    context.isTablet &&
                    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ) {
                    binding.container.apply {
                        // Inside these apply blocks, setMargin resolves to the outer
                        // ConstraintSet, because a View has no setMargin. The margins are
                        // therefore staged in the set, not set on the view.
                        setMargin(binding.container.id, ConstraintSet.START, 24.dpToPx())
                        setMargin(binding.container.id, ConstraintSet.END, 24.dpToPx())
                        setMargin(binding.container.id, ConstraintSet.TOP, 24.dpToPx())
                        setMargin(binding.container.id, ConstraintSet.BOTTOM, 24.dpToPx())
                    }

                    binding.closeIcon.apply {
                        setMargin(binding.closeIcon.id, ConstraintSet.START, 28.dpToPx())
                        setMargin(binding.closeIcon.id, ConstraintSet.END, 28.dpToPx())
                        setMargin(binding.closeIcon.id, ConstraintSet.TOP, 28.dpToPx())
                        setMargin(binding.closeIcon.id, ConstraintSet.BOTTOM, 28.dpToPx())
                    }
                }
                applyTo(binding.root)
            }
            // applyTo may have reset visibility to the values in the layout file, so the stored
            // next-video state is reapplied.
            setNextVideoVisibility(nextVideoVisible)
        }

        fun toggleTimer(enable: Boolean) {
            // A start request is ignored while timerRunning is true, so a running countdown is not
            // restarted. Any stop request clears the flag and cancels the current timer.
            if (timerRunning && enable) {
                return
            }
            if (enable) {
                timer = StartTimer(this).start()
            } else {
                timerRunning = false
                timer?.cancel()
            }
        }

        // Each item is cast to Article, so a null or a non-Article item throws. An empty list
        // throws at the index-0 access below.
        fun setVideos(videos: List<ListItemModel?>) {
            this.videos = ArrayList()
            videos.forEachIndexed { index, dmcVideo ->
                this.videos.add(
                    VideoEndCardViewModel().apply {
                        article = dmcVideo as Article
                        isNextVideo = index == 0
                    },
                )
            }
            val dummy = UpdateVideosDummy()
            val defaultModel = this.videos[DEFAULT_POSITION]
            defaultModel.article?.let {
                binding.nextVideoDuration?.bindHeadline(it)
                binding.nextVideoTitle?.bindTitle(it)
                // Index 0 is bound against the whole card binding as well as against the nextVideo
                // slot further down.
                this.videos[0].bind(
                    binding,
                    dummy,
                )
            }
            val nextVideoBinding = binding.nextVideo
            val suggestedVideo1Binding = binding.suggestedVideo1
            val suggestedVideo2Binding = binding.suggestedVideo2
            val suggestedVideo3Binding = binding.suggestedVideo3
            if (nextVideoBinding != null) {
                this.videos[0].bind(nextVideoBinding, dummy)
            }
            // The number of videos decides which slots are filled. For example, with 3 videos,
            // suggestedVideo3 is hidden and indexes 2 and 1 go to slots 2 and 1. A size above 4
            // matches no branch, so the slots keep their earlier state.
            when (this.videos.size) {
                1 -> {
                    suggestedVideo3Binding?.root?.visibility = GONE
                    suggestedVideo2Binding.root.visibility = GONE
                    suggestedVideo1Binding.root.visibility = GONE
                    // With only the next video present, the watch-more section is hidden as well.
                    binding.watchMoreVisibility?.visibility = GONE
                }
                2 -> {
                    suggestedVideo3Binding?.root?.visibility = GONE
                    suggestedVideo2Binding.root.visibility = GONE
                    this.videos[1].bind(suggestedVideo1Binding, dummy)
                }
                3 -> {
                    suggestedVideo3Binding?.root?.visibility = GONE
                    this.videos[2].bind(suggestedVideo2Binding, dummy)
                    this.videos[1].bind(suggestedVideo1Binding, dummy)
                }
                4 -> {
                    suggestedVideo3Binding?.let { this.videos[3].bind(it, dummy) }
                    this.videos[2].bind(suggestedVideo2Binding, dummy)
                    this.videos[1].bind(suggestedVideo1Binding, dummy)
                }
            }
        }

        fun setNextVideoVisibility(visible: Boolean) {
            // The container and the flyout timer are always in opposite states. Outside
            // fullscreen, a visible next video shows only the flyout timer. In fullscreen the
            // container always shows and the flyout is hidden.
            nextVideoVisible = visible
            binding.container.visibility =
                if (nextVideoVisible && !fullscreen) {
                    GONE
                } else {
                    VISIBLE
                }
            binding.flyoutTimer.visibility =
                if (nextVideoVisible && !fullscreen) {
                    VISIBLE
                } else {
                    GONE
                }
        }

        /** The card is on screen. */
        val isEndCardShown: Boolean get() = visibility == VISIBLE

        /** A minimized card (its player floats small) keeps only the countdown, without the grid of videos. */
        fun setMinimized(minimized: Boolean) {
            binding.container.visibility = if (minimized) GONE else VISIBLE
        }

        // Assigning this only stores the flag. Call updateLayout afterwards to rebuild the
        // constraints.
        var isFullScreen: Boolean
            get() = fullscreen
            set(value) {
                fullscreen = value
            }

        /** Starts the autoplay countdown when the card is shown with videos; stops it when hidden. */
        fun notifyVisibilityChanged(visible: Boolean) {
            toggleTimer(visible && videos.isNotEmpty())
        }

        // The var onEndCardItemListener already generates a JVM setter with this name and
        // parameter type. The JvmName prevents a signature clash, and Java callers see
        // setEndCardItemListener.
        @JvmName("setEndCardItemListener")
        fun setOnEndCardItemListener(listener: OnEndCardItemListener?) {
            onEndCardItemListener = listener
        }

        // For the same reason, the name is changed here to avoid a clash with onDismissListener's
        // generated setter.
        @JvmName("setDismissListener")
        fun setOnDismissListener(listener: EndCardDismissListener?) {
            onDismissListener = listener
        }

        // Fired by the cancel and close buttons, before OnEndCardItemListener.onCancel.
        interface EndCardDismissListener {
            fun onDismiss()
        }

        interface OnEndCardItemListener {
            /**
             * Receives the article held at the fixed index of the tapped slot.
             */
            fun onVideoSelected(article: Article)

            fun onPlayClick()

            fun onAutoPlay()

            fun onCancel()
        }

        companion object {
            /**
             * The index whose article supplies the next-video headline and title.
             */
            const val DEFAULT_POSITION = 0
        }
    }
