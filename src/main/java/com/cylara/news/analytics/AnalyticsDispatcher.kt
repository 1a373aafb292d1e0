package com.cylara.news.analytics

import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.actions.ClickAction
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.Config
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hands every analytics event to each registered kit, and keeps the page state the events refer
 * to: the current post and page metadata, the previous page name and the in-app card type.
 * Events tracked while no kit is registered wait until [flush] finds one.
 */
@Singleton
class AnalyticsDispatcher @Inject constructor() {

    val kits: MutableList<AnalyticsKit> = CopyOnWriteArrayList()

    /** The name of the page viewed before the current one; "" when there is none. */
    var previousPage: String = ""

    /** The in-app message card the current page was opened from, if any. */
    var cardType: String? = null

    private var post: Post? = null

    /** The post the current page shows. */
    val currentPost: Post?
        get() = post

    var meta: Meta? = null
        private set

    private val pending = ArrayDeque<AnalyticsEvent>()

    fun track(event: AnalyticsEvent) {
        synchronized(pending) {
            // Without a kit the oldest waiting events give way, so the queue stays bounded.
            if (pending.size == MAX_PENDING) pending.removeFirst()
            pending.addLast(event)
        }
        if (kits.isNotEmpty()) flush()
    }

    /** Delivers the events that were waiting for a kit. */
    fun flush() {
        if (kits.isEmpty()) return
        val events = synchronized(pending) {
            pending.toList().also { pending.clear() }
        }
        events.forEach { event -> kits.forEach { it.onEvent(event) } }
    }

    /**
     * Runs [block] on every kit, with the kit as both receiver and argument. A post, video,
     * metadata or config that the block yields is handed to the kit as well.
     */
    fun dispatch(block: AnalyticsKit.(AnalyticsKit) -> Any?) {
        flush()
        kits.forEach { kit -> handOver(kit, kit.block(kit)) }
    }

    /** Calls [action] with every kit. */
    fun <F : (AnalyticsKit) -> Any?> dispatch(action: F) {
        flush()
        kits.forEach { action(it) }
    }

    fun send(action: (AnalyticsKit) -> Any?) = dispatch(action)

    private fun handOver(kit: AnalyticsKit, value: Any?) {
        when (value) {
            is Video -> kit.onVideo(value)
            is Post -> kit.onPost(value)
            is Meta -> kit.onMeta(value)
            is Config -> kit.onConfig(value)
        }
    }

    fun setCurrentPost(post: Post?) {
        this.post = post
    }

    fun setPost(post: Post?) = setCurrentPost(post)

    fun updateMeta(meta: Meta) {
        this.meta = meta
    }

    /** Makes [meta] the current page's metadata and reports it. */
    fun trackMeta(meta: Meta) {
        updateMeta(meta)
        track(AnalyticsEvent("page_meta", AnalyticsUtils.metaContext(meta) + pageContext()))
    }

    fun trackGallery(gallery: Post) {
        setCurrentPost(gallery)
        track(AnalyticsEvent("gallery_view", AnalyticsUtils.postContext(gallery) + pageContext()))
    }

    /** The user started reading [post]; every kit starts timing it. */
    fun startTracking(post: Post) {
        setCurrentPost(post)
        flush()
        kits.forEach { it.startTracking(post) }
    }

    fun stopTracking() {
        flush()
        kits.forEach { it.stopTracking() }
    }

    /** The page left the screen: the kits stop timing it. */
    fun pause() = stopTracking()

    /** Leaves the page: stops timing and forgets its post, metadata and card type. */
    fun reset() {
        stopTracking()
        post = null
        meta = null
        cardType = null
    }

    fun trackShare(id: String?, title: String?, path: String?, template: Template, contentType: ContentType) {
        track(
            AnalyticsEvent.of(
                "share",
                "content_id" to id,
                "title" to title,
                "path" to path,
                "template" to template,
                "content_type" to contentType
            )
        )
    }

    fun trackTextSize(
        size: String,
        template: Template,
        contentType: ContentType,
        path: String?,
        addOns: ClickAction
    ) {
        val context = AnalyticsEvent.contextOf(
            "text_size" to size,
            "template" to template,
            "content_type" to contentType,
            "path" to path
        )
        track(AnalyticsEvent("text_size", context + addOns.params))
    }

    fun trackPageSwipe(module: ActionModule, direction: SwipeDirection, template: Template, path: String?) {
        track(
            AnalyticsEvent.of(
                "page_swipe",
                "module" to module,
                "direction" to direction,
                "template" to template,
                "path" to path
            )
        )
    }

    /** The page context every page event carries: previous page and card type, when known. */
    internal fun pageContext(): Map<String, String> = AnalyticsEvent.contextOf(
        "previous_page" to previousPage.ifEmpty { null },
        "card_type" to cardType
    )

    companion object {
        private const val MAX_PENDING = 200
    }
}
