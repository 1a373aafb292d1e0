/*
 * Shows an in-app message card for an article, with its title, an icon and tag chosen from the
 * article's kind and type, an optional broadcast thumbnail, and an inline video player. When
 * attached to a window it registers an InAppMessageLifecycleObserver on the view tree's lifecycle
 * owner and either resumes an existing player or asks onFastVideoRequestListener for a video,
 * which comes back through playVideo and is shown as a PlayerFragment in the video container.
 * Detaching pauses playback, removes the observer and removes the player fragment. Clicks go
 * through handleClick, which either forwards to the outside listener or highlights the card and
 * shakes it with a spring animation.
 */
package com.cylara.news.news.topnews

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.card.MaterialCardView
import com.cylara.news.NbcFragment
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.model.Article
import com.cylara.news.network.model.BreakingType
import com.cylara.news.network.model.Kind
import com.cylara.news.network.model.Video
import com.cylara.news.player.PlayerConfig
import com.cylara.news.HomeFragment
import com.cylara.news.player.PlayerFragment
import com.cylara.news.ui.view.ThumbnailView
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostations.puertorico.R
import timber.log.Timber
import unnamed.SpringAnimationListener
import unnamed.UnhandledCase

class InAppMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultStyle
) : MaterialCardView(
    context, attrs, defStyleAttr
) {

    /**
     * Holds the listener given to setOnClickListener; it is called only from handleClick, never
     * registered directly on the view.
     */
    private var clickListener: OnClickListener? = null
    private var iconView: ImageView? = null
    private var tagView: TextView? = null
    private var titleView: TextView? = null
    private var closeButton: ImageView? = null
    private var noArticleTextView: TextView? = null
    private var broadcastThumbnail: ThumbnailView? = null

    var inAppLifecycleObserver: InAppMessageLifecycleObserver? = null

    /**
     * Guards against adding the lifecycle observer twice; it is set when the observer is added and
     * cleared when it is removed or through setObserverAdded.
     */
    private var observerAdded = false

    private var messageCloseListener: OnMessageCloseListener? = null

    var onFastVideoRequestListener: OnFastVideoRequestListener? = null

    var article: Article? = null

    var videoRequestAllowed: Boolean = false

    /**
     * When true on attach, an existing player is resumed instead of a new video being requested;
     * removeLifecycleObserver resets it to false.
     */
    private var userExitPage = false

    /**
     * Final position 0 is the resting translationX, and damping 0.2 is well under 1, so the card
     * overshoots and wobbles several times before settling.
     */
    private val springForce: SpringForce = SpringForce(0F).apply {
        stiffness = SpringForce.STIFFNESS_LOW
        dampingRatio = 0.2f
    }

    /**
     * SRC_IN keeps each icon's shape but paints it fully white, for use on the highlighted
     * background.
     */
    private val whiteColorFilter: PorterDuffColorFilter =
        PorterDuffColorFilter(context.getColor(R.color.white), PorterDuff.Mode.SRC_IN)


    var playerFragment: PlayerFragment? = null

    init {
        // Calls super because the overridden setOnClickListener only stores a listener, so this
        // internal handler is the only real click listener on the card.
        super.setOnClickListener { handleClick(this) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        iconView = findViewById(R.id.icon)
        tagView = findViewById(R.id.tag)
        titleView = findViewById(R.id.title)
        closeButton = findViewById(R.id.closeButton)
        noArticleTextView = findViewById(R.id.noArticleText)
        broadcastThumbnail = findViewById(R.id.thumbnail_broadcast)
        // Notifies the close listener first, then detaches the lifecycle observer.
        closeButton?.setOnClickListener {
            messageCloseListener?.invoke()
            removeLifecycleObserver()
        }
        // The child views only exist after inflation, so content set before this point is applied
        // here.
        updateContent()
    }

    private val activity: Activity?
        get() {
            var c = context
            // Walks the chain of base contexts until an Activity is found; it gives null if the
            // chain ends without one.
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }

    // False while a home fragment inside the nav host is not resumed.
    private val currentFragment: Boolean
        get() {
            val activity = activity as? AppCompatActivity ?: return false
            val hostFragment =
                activity.supportFragmentManager.fragments.firstOrNull { fragment ->
                    fragment is NavHostFragment
                } as? NavHostFragment ?: return false
            // forEach returns Unit, so the result is true unless the loop leaves early with false;
            // if there is no AppCompatActivity or no NavHostFragment, the result is also false.
            return hostFragment.childFragmentManager.fragments.forEach { fragment ->
                if (fragment is NbcFragment<*> && fragment is HomeFragment && fragment.lifecycle.currentState != Lifecycle.State.RESUMED) {
                    return false
                }
            }.let { true }
        }

    fun requestVideo() {
        // A video is requested only when there is an article, requests are allowed and no home
        // fragment in the nav host is paused; the listener gets playVideo as the callback for the
        // video it finds.
        if (currentFragment && videoRequestAllowed && article != null) {
            onFastVideoRequestListener?.invoke(article!!, ::playVideo)
        }
    }

    fun removeLifecycleObserver() {
        val lifecycleOwner: LifecycleOwner? = findViewTreeLifecycleOwner()
        val observer = inAppLifecycleObserver
        // Does nothing unless an observer was added and a lifecycle owner can still be found, so
        // the flags stay unchanged when the view is no longer in a tree that has an owner.
        if (observerAdded && observer != null && lifecycleOwner != null) {
            lifecycleOwner.lifecycle.removeObserver(observer)
            inAppLifecycleObserver = null
            observerAdded = false
            userExitPage = false
        }
    }

    fun removePlayerFragment() {
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            // Skipped once state is saved or the manager is destroyed, because committing a
            // transaction after state is saved throws IllegalStateException; in that case
            // playerFragment is also kept.
            if (!activity.supportFragmentManager.isStateSaved && !activity.supportFragmentManager.isDestroyed) {
                val allFragments: Fragment? =
                    activity.supportFragmentManager.findFragmentByTag("LcbPlayerFragment")
                if (allFragments is PlayerFragment) {
                    try {
                        activity.supportFragmentManager.beginTransaction().apply {
                            remove(allFragments)
                            commit()
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to remove PlayerFragment")
                    }

                }
                playerFragment = null
            }
        }
    }

    fun updateContent() {
        if (article != null) {
            titleView?.text = article?.title
            // Runs before the icon and tag are set, so a video request can start even if the icon
            // step returns early below.
            requestVideo()
            val article = this.article
            if (article != null) {
                iconView?.let {
                    // Kind.valueOf and BreakingType.valueOf throw IllegalArgumentException for a
                    // string that is not an enum constant name. Kinds other than BREAKING set
                    // resource 0, which clears the icon.
                    val iconResId = when (Kind.valueOf(article.kind)) {
                        Kind.BREAKING -> {
                            when (BreakingType.valueOf(article.type)) {
                                BreakingType.BREAKING, BreakingType.BREAKING_EYEBROW, BreakingType.WAR_TOP, BreakingType.SPECIAL_REPORTS -> {
                                    R.drawable.ic_breaking
                                }

                                BreakingType.EXCLUSIVE, BreakingType.EXCLUSIVE_EYEBROW -> {
                                    R.drawable.ic_exclusive
                                }

                                else -> {
                                    // Returns from updateContent itself, so for this breaking type
                                    // the tag and thumbnail are not updated either.
                                    UnhandledCase.report()
                                    return
                                }
                            }
                        }

                        else -> 0
                    }
                    it.setImageResource(iconResId)
                }
            }
            if (article != null) {
                // Only the four breaking types get the breaking-news text; exclusive and all other
                // kinds get an empty tag, and the tag view is then hidden.
                val tag: String = when (Kind.valueOf(article.kind)) {
                    Kind.BREAKING -> {
                        when (BreakingType.valueOf(article.type)) {
                            BreakingType.BREAKING, BreakingType.BREAKING_EYEBROW, BreakingType.WAR_TOP, BreakingType.SPECIAL_REPORTS -> {
                                context.getString(R.string.breaking_news)
                            }

                            else -> ""
                        }
                    }

                    else -> ""
                }
                tagView?.text = tag
                tagView?.visibility = if (tag.isEmpty()) GONE else VISIBLE
            }
            // Only BROADCAST articles load a thumbnail; for other kinds the thumbnail view keeps
            // whatever it showed before.
            if (article != null && Kind.valueOf(article.kind) == Kind.BROADCAST) {
                broadcastThumbnail?.loadThumbnail(article.thumbnailImage)
            }
        }
    }

    fun setHighlighted(highlight: Boolean) {
        // When highlighted, the card shows the no-article text in place of the title and tag.
        setCardBackgroundColor(context.getColor(if (highlight) R.color.accentColor601 else R.color.e3_color))
        noArticleTextView?.visibility = if (highlight) VISIBLE else GONE
        titleView?.apply {
            if (text.isNullOrEmpty()) {
                visibility = GONE
            } else {
                // INVISIBLE keeps the space for a non-empty title while highlighted, so the card
                // keeps its size; an empty title is always GONE.
                visibility = if (highlight) INVISIBLE else VISIBLE
            }
        }
        tagView?.apply {
            if (text.isNullOrEmpty()) {
                visibility = GONE
            } else {
                visibility = if (highlight) INVISIBLE else VISIBLE
            }
        }
        // A null filter removes the white tint when the highlight is turned off.
        val filter: PorterDuffColorFilter? = if (highlight) whiteColorFilter else null
        iconView?.colorFilter = filter
        closeButton?.colorFilter = filter
    }

    private fun playVideo(video: Video) {
        val videoContainer: FragmentContainerView =
            findViewById(R.id.video_container) ?: return
        if (videoContainer.isAttachedToWindow) {
            videoContainer.visibility = VISIBLE
            if (playerFragment == null) {
                // The player is created only once and then reused, sized to the container's
                // measured width and height when it is built.
                playerFragment = PlayerFragment.newInstanceWithDefaults(
                    video,
                    PlayerConfig(
                        shouldPlay = true,
                        isFullScreen = false,
                        allowUnmuteOnTap = true,
                        product = MarketUtils.getInstance().versionName
                    ),
                    size = Point(videoContainer.measuredWidth, videoContainer.measuredHeight),
                    4
                )
            }
            val fragment: Fragment = playerFragment ?: return
            val activity = activity as? AppCompatActivity
            if (activity != null && !activity.isFinishing) {
                // Checks the container again before the transaction, because this callback can
                // arrive after the view was detached.
                val c = findViewById<FragmentContainerView>(R.id.video_container)
                if (c != null && c.isAttachedToWindow) {
                    activity.supportFragmentManager.beginTransaction().apply {
                        // replace puts this fragment in the container and removes any other
                        // fragment already there.
                        replace(R.id.video_container, fragment, "LcbPlayerFragment")
                        commit()
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lifecycleOwner = findViewTreeLifecycleOwner()
        // The observer is added only once per attachment cycle; detaching removes it, so a later
        // attach adds a new one.
        if (!observerAdded && lifecycleOwner != null) {
            val observer = InAppMessageLifecycleObserver(this)
            inAppLifecycleObserver = observer
            lifecycleOwner.lifecycle.addObserver(observer)
            observerAdded = true
        }
        // Returning to the page or keeping a player resumes playback, but only while the home
        // fragment is resumed; otherwise a new video is requested.
        if (userExitPage || playerFragment != null) {
            if (currentFragment) {
                playerFragment?.updatePlayState(true)
            }
        } else requestVideo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Order matters: the observer goes first, playback is paused, then the fragment is removed
        // so the player is not left running in a detached container.
        removeLifecycleObserver()
        playerFragment?.pausePlayback()
        removePlayerFragment()
    }

    fun pauseVideo() {
        playerFragment?.pausePlayback()
    }

    fun resumeVideo() {
        // Without a player this falls back to a new video request, which still checks the same
        // conditions as on attach.
        if (playerFragment != null) playerFragment?.updatePlayState(true) else requestVideo()
    }

    /**
     * Lets code outside the view mark the observer as added or removed without going through this
     * view's add and remove methods.
     */
    fun setObserverAdded(observerAdded: Boolean) {
        this.observerAdded = observerAdded
    }

    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    fun setOnMessageClosedListener(listener: OnMessageCloseListener) {
        messageCloseListener = listener
    }

    fun setUserExitPage(userExitPage: Boolean) {
        this.userExitPage = userExitPage
    }

    /**
     * Each access builds a new SpringAnimation on translationX with the shared spring and a start
     * velocity of 150 dp, converted with dpToPx, and a new end listener.
     */
    private val springAnimation: SpringAnimation
        get() = SpringAnimation(
            this,
            DynamicAnimation.TRANSLATION_X
        ).apply {
            spring = springForce
            setStartVelocity(150.dpToPx().toFloat())
            val listener = SpringAnimationListener(this@InAppMessageView)
            addEndListener(listener)
        }

    private fun handleClick(view: InAppMessageView) {
        if (view.article != null) {
            // Example: an article whose tagUri and url are both null or empty cannot be opened, so
            // the card turns highlighted and shakes; if either one is set, the outside listener is
            // called. Clicks with no article do nothing.
            if (view.article!!.tagUri.isNullOrEmpty() && view.article!!.url.isNullOrEmpty()) {
                view.setHighlighted(true)
                view.springAnimation.start()
            } else {
                view.clickListener?.onClick(view)
            }
        }
    }

    interface OnMessageCloseListener {
        /**
         * The operator lets callers write listener(), which runs onMessageClose; that method does
         * nothing unless overridden.
         */
        operator fun invoke() = onMessageClose()

        fun onMessageClose() {}
    }

    companion object {

        /**
         * Passed to MaterialCardView as defStyleAttr when the caller gives no style attribute.
         */
        const val defaultStyle = 0

    }
}
