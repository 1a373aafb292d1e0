/*
 * Turns each screen call into one named event and passes it to AnalyticsDispatcher.track, which
 * queues it or hands it to the kits. The event's context maps argument names to text: null
 * arguments are left out, and enums appear by name. Video events share state. setVideoInfo stores
 * the current video, and every later video event adds that video's context until another video
 * replaces it. startTracking and endTracking bracket a media session, whose length and last
 * reported playhead are sent when it ends. After each page view, trackPageName sets the
 * dispatcher's previousPage, so the next page view reports the page seen before it.
 */
package com.cylara.news.analytics

import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.ContinuousPlay
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.analytics.adobe.VideoClickType
import com.cylara.news.analytics.adobe.VideoEvent
import com.cylara.news.analytics.adobe.VideoPlayerType
import com.cylara.news.analytics.adobe.WeatherActionName
import com.cylara.news.network.model.Meta
import com.cylara.news.network.model.Post
import com.cylara.news.network.model.Video
import com.cylara.news.network.model.config.Team
import com.cylara.news.news.ui.model.NewsUiModel
import javax.inject.Inject
import tv.freewheel.ad.AdResponse
import javax.inject.Singleton

/**
 * The screens' analytics calls. Each call builds one event, its name and a context made of the
 * call's arguments, and hands it to the [AnalyticsDispatcher], which passes it to every kit.
 * Page views also carry the previous page's name, and video events the video being tracked.
 */
@Singleton
class AnalyticsManager @Inject constructor(
    private val dispatcher: AnalyticsDispatcher
) {

    /**
     * A snapshot of the video and its player settings, stored by setVideoInfo and read by
     * videoContext for each video event.
     */
    private class VideoInfo(
        val video: Video,
        val playerType: VideoPlayerType,
        val template: Template,
        val continuousPlay: ContinuousPlay,
        val contentType: ContentType
    )

    /**
     * Null until setVideoInfo is first called and never cleared here, so later video events keep
     * describing the last video that was set.
     */
    private var videoInfo: VideoInfo? = null

    /** When the current media session started, in elapsed milliseconds; null outside one. */
    private var trackingStartedAt: Long? = null

    /**
     * The last playhead, in seconds, from trackVideoProgress; startTracking sets it back to zero
     * and endTracking sends it as the session's position.
     */
    private var lastProgress: Double = 0.0

    /**
     * Builds the context from pairs: null values are dropped and enums go in by name, so a call
     * whose optional arguments are all null still sends the event, just with fewer keys.
     */
    private fun track(name: String, vararg values: Pair<String, Any?>) =
        dispatcher.track(AnalyticsEvent.of(name, *values))

    /**
     * For contexts already merged from several maps; with Map.plus, a key in a later map replaces
     * the earlier value.
     */
    private fun track(name: String, context: Map<String, String>) =
        dispatcher.track(AnalyticsEvent(name, context))

    /** Reports a page view and makes [pageName] the previous page of the next one. */
    private fun trackPageName(pageName: String, context: Map<String, String>) {
        // pageContext is read before the next line changes previousPage, so this event carries the
        // page viewed before this one. pageContext is added last, so its keys win over any
        // same-named keys in context, and context wins over page_name.
        track("page_view", AnalyticsEvent.contextOf("page_name" to pageName) + context + dispatcher.pageContext())
        // Set only after the event is sent: viewing A and then B reports B with previous_page A.
        // An empty pageName makes pageContext leave previous_page out of the next page view.
        dispatcher.previousPage = pageName
    }

    // region Actions, clicks and swipes

    fun trackAction(
        module: ActionModule,
        name: String,
        screen: String? = null,
        pageName: String? = null,
        isTouchPoint: Boolean = false
    ) = track(
        "action",
        "module" to module,
        "action" to name,
        "screen" to screen,
        "page_name" to pageName,
        "touch_point" to isTouchPoint
    )

    /**
     * Positional shorthand for the named-argument overload above, with no screen or page name;
     * touch_point is still sent, as false.
     */
    fun trackAction(actionModule: ActionModule, actionName: String) =
        trackAction(module = actionModule, name = actionName)

    /**
     * Sends action.value as the action text.
     */
    fun trackAction(module: ActionModule, action: WeatherActionName) =
        trackAction(module = module, name = action.value)

    /**
     * Same action event name as trackAction above, but the swipe direction fills the action key,
     * and template and content type replace screen, page name and touch point.
     */
    fun trackAction(module: ActionModule, direction: SwipeDirection, template: Template, contentType: String) = track(
        "action",
        "module" to module,
        "action" to direction,
        "template" to template,
        "content_type" to contentType
    )

    /**
     * Like the overload above, but named swipe and with the direction under its own key.
     */
    fun trackSwipe(module: ActionModule, direction: SwipeDirection, template: Template, contentType: String) = track(
        "swipe",
        "module" to module,
        "direction" to direction,
        "template" to template,
        "content_type" to contentType
    )

    /**
     * A swipe with no module, template or content type; a null label leaves its key out.
     */
    fun trackSwipe(direction: SwipeDirection, label: String?) = track(
        "swipe",
        "direction" to direction,
        "label" to label
    )

    fun trackAlertToggle(module: ActionModule, alert: String) = track(
        "alert_toggle",
        "module" to module,
        "alert" to alert
    )

    /**
     * The element title is always sent; the content title and description drop out when null.
     */
    fun trackClick(contentType: ContentType, contentTitle: String?, elementTitle: String, description: String?) = track(
        "click",
        "content_type" to contentType,
        "content_title" to contentTitle,
        "element_title" to elementTitle,
        "description" to description
    )

    /**
     * Exposed to Java as trackTemplateClick; from Kotlin, passing a Template argument picks this
     * overload.
     */
    @JvmName("trackTemplateClick")
    fun trackClick(contentType: ContentType, template: Template, label: String?, sublabel: String?) = track(
        "click",
        "content_type" to contentType,
        "template" to template,
        "label" to label,
        "sublabel" to sublabel
    )

    fun trackFocus(label: String) = track("focus", "label" to label)

    /**
     * The short form sends only the label; the overload below adds content type, template and
     * sublabel.
     */
    fun trackMenuClick(label: String) = track(
        "menu_click",
        "label" to label
    )

    fun trackMenuClick(contentType: ContentType, template: Template, label: String, sublabel: String?) = track(
        "menu_click",
        "content_type" to contentType,
        "template" to template,
        "label" to label,
        "sublabel" to sublabel
    )

    /**
     * Every argument is non-null, so all six keys are always present, unlike trackArticleClick
     * below.
     */
    fun trackWidgetArticleClick(
        contentType: ContentType,
        template: Template,
        label: String,
        url: String,
        contentId: String,
        title: String
    ) = track(
        "widget_article_click",
        "content_type" to contentType,
        "template" to template,
        "label" to label,
        "url" to url,
        "content_id" to contentId,
        "title" to title
    )

    /**
     * Every value except content type and template may be null, and is then left out of the
     * context.
     */
    fun trackArticleClick(
        contentType: ContentType,
        template: Template,
        actionName: String?,
        label: String?,
        id: String?,
        title: String?
    ) = track(
        "article_click",
        "content_type" to contentType,
        "template" to template,
        "action" to actionName,
        "label" to label,
        "content_id" to id,
        "title" to title
    )

    fun trackEyebrowClick(contentType: ContentType, template: Template, eyebrow: String?, label: String?) = track(
        "eyebrow_click",
        "content_type" to contentType,
        "template" to template,
        "eyebrow" to eyebrow,
        "label" to label
    )

    fun trackRelatedArticleClick(contentType: ContentType, template: Template, region: String?, targetUrl: String?) = track(
        "related_article_click",
        "content_type" to contentType,
        "template" to template,
        "region" to region,
        "target_url" to targetUrl
    )

    fun trackUpNextVideoClick(
        contentType: ContentType,
        template: Template,
        region: String?,
        videoId: String?,
        targetProgramId: String?,
        targetVideoTitle: String?
    ) = track(
        "up_next_video_click",
        "content_type" to contentType,
        "template" to template,
        "region" to region,
        "video_id" to videoId,
        "target_program_id" to targetProgramId,
        "target_video_title" to targetVideoTitle
    )

    /**
     * Same keys as trackArticleClick, except that path takes the place of label, under the name
     * carousel_click.
     */
    fun trackCarouselClick(
        contentType: ContentType,
        template: Template,
        actionName: String?,
        path: String?,
        id: String?,
        title: String?
    ) = track(
        "carousel_click",
        "content_type" to contentType,
        "template" to template,
        "action" to actionName,
        "path" to path,
        "content_id" to id,
        "title" to title
    )

    /**
     * Builds the same share event as AnalyticsDispatcher.trackShare, with the same keys in the
     * same order.
     */
    fun trackShare(id: String?, title: String?, path: String?, template: Template, contentType: ContentType) = track(
        "share",
        "content_id" to id,
        "title" to title,
        "path" to path,
        "template" to template,
        "content_type" to contentType
    )

    fun trackSectionSelected(contentType: ContentType, template: Template, title: String?, section: String?) = track(
        "section_selected",
        "content_type" to contentType,
        "template" to template,
        "title" to title,
        "section" to section
    )

    /**
     * The position is sent as its decimal text, so 12 becomes 12.
     */
    fun trackScrollDepth(position: Int, pageName: String?, contentType: ContentType, template: Template) = track(
        "scroll_depth",
        "position" to position,
        "page_name" to pageName,
        "content_type" to contentType,
        "template" to template
    )

    /**
     * Named position and, unlike trackScrollDepth, takes a required label in place of a page name.
     */
    fun logPosition(position: Int, label: String, contentType: ContentType, template: Template) = track(
        "position",
        "position" to position,
        "label" to label,
        "content_type" to contentType,
        "template" to template
    )

    fun trackLayerSelected(layer: String) = track(
        "radar_layer_selected",
        "layer" to layer
    )

    fun trackOverlayToggled(overlay: String) = track(
        "radar_overlay_toggled",
        "overlay" to overlay
    )

    /**
     * As in the matching trackAction overload, the weather action is sent by its value.
     */
    fun trackRadarAction(action: WeatherActionName, label: String?) = track(
        "radar_action",
        "action" to action.value,
        "label" to label
    )

    // endregion

    // region Page views

    fun trackPageView(title: String?, post: Post, section: String?) =
        trackPageName(
            title.orEmpty(),
            AnalyticsUtils.postContext(post) + AnalyticsEvent.contextOf("section" to section)
        )

    /**
     * A meta without a name gives an empty page name. page_name is then sent empty, and the next
     * page view carries no previous_page.
     */
    fun trackPageView(meta: Meta) =
        trackPageName(meta.name.orEmpty(), AnalyticsUtils.metaContext(meta))

    /** The page view of a team's section, named after the team when it has a name. */
    fun trackTeamPageView(meta: Meta, team: Team) =
        trackPageName(
            team.name ?: meta.name.orEmpty(),
            AnalyticsUtils.metaContext(meta) + AnalyticsEvent.contextOf("team_id" to team.id, "team" to team.name)
        )

    /**
     * The element title names the page, so it also becomes the next page view's previous_page.
     */
    fun trackPageView(contentType: ContentType, contentTitle: String?, elementTitle: String, description: String?) =
        trackPageName(
            elementTitle,
            AnalyticsEvent.contextOf(
                "content_type" to contentType,
                "content_title" to contentTitle,
                "description" to description
            )
        )

    /**
     * Each section level has its own key, and null levels drop out: a page with only a section
     * sends neither sub_section nor sub_sub_section.
     */
    fun trackPage(
        pageName: String,
        template: Template,
        contentType: ContentType,
        section: String?,
        subSection: String?,
        subSubSection: String?
    ) = trackPageName(
        pageName,
        AnalyticsEvent.contextOf(
            "template" to template,
            "content_type" to contentType,
            "section" to section,
            "sub_section" to subSection,
            "sub_sub_section" to subSubSection
        )
    )

    /**
     * Named after the post's title, or empty when the title is null.
     */
    fun trackArticleView(post: Post) =
        trackPageName(post.title.orEmpty(), AnalyticsUtils.postContext(post))

    /**
     * Unlike trackPageView(meta), sends page_meta without a page name or page context and leaves
     * previousPage as it is. It also does not store the meta on the dispatcher, as
     * AnalyticsDispatcher.trackMeta does.
     */
    fun logMeta(meta: Meta) = track("page_meta", AnalyticsUtils.metaContext(meta))

    // endregion

    // region Video

    private fun videoContext(): Map<String, String> {
        // With no video set, video events still go out, just with no video keys.
        val info = videoInfo ?: return emptyMap()
        // The video's post context comes first, so the player settings below replace any of its
        // keys with the same name.
        return AnalyticsUtils.postContext(info.video) + AnalyticsEvent.contextOf(
            "player_type" to info.playerType,
            "template" to info.template,
            "continuous_play" to info.continuousPlay,
            "content_type" to info.contentType
        )
    }

    /** Sets the video that the following video events describe. */
    fun setVideoInfo(
        video: Video,
        playerType: VideoPlayerType,
        template: Template,
        continuousPlay: ContinuousPlay,
        contentType: ContentType
    ) {
        // Replaces the previous video entirely; an open media session keeps running, and its later
        // events describe this video.
        videoInfo = VideoInfo(video, playerType, template, continuousPlay, contentType)
    }

    /** Reports the start of the video given to [setVideoInfo]; nothing when there is none. */
    fun trackVideoStart() {
        // Unlike the other video events, this one is skipped, not sent without video keys, when no
        // video is set.
        if (videoInfo == null) return
        track("video_start", videoContext())
    }

    fun trackVideoStart(
        video: Video,
        playerType: VideoPlayerType,
        template: Template,
        continuousPlay: ContinuousPlay,
        contentType: ContentType
    ) {
        // Stored first so that the start event carries this video; it also stays in place for
        // every later video event.
        setVideoInfo(video, playerType, template, continuousPlay, contentType)
        trackVideoStart()
    }

    /**
     * Takes its video from the arguments rather than from setVideoInfo, and leaves the stored
     * video unchanged.
     */
    fun trackVideoView(video: Video, continuousPlay: ContinuousPlay?) = track(
        "video_view",
        AnalyticsUtils.postContext(video) + AnalyticsEvent.contextOf("continuous_play" to continuousPlay)
    )

    /** Opens a media session for the current video; [endTracking] closes it. */
    fun startTracking() {
        // A second call before endTracking restarts the clock, and only one end event follows.
        trackingStartedAt = AnalyticsUtils.now()
        // Reset so that a session ended with no progress reports position 0.0.
        lastProgress = 0.0
        track("media_session_start", videoContext())
    }

    /** Closes the media session with how long it lasted and the last reported position. */
    fun endTracking() {
        // With no open session this returns silently, so a repeated endTracking sends nothing.
        val startedAt = trackingStartedAt ?: return
        // Cleared before the event is sent, so the session ends only once.
        trackingStartedAt = null
        // A session that started at 10000 ms and ended at 25500 ms, with last progress 42.5, sends
        // session_ms 15500 and position 42.5.
        track(
            "media_session_end",
            videoContext() + AnalyticsEvent.contextOf(
                "session_ms" to AnalyticsUtils.now() - startedAt,
                "position" to lastProgress
            )
        )
    }

    /** [position] is the playhead in seconds. */
    fun trackVideoProgress(position: Double) {
        // Kept for the session's end event, even if no later progress arrives.
        lastProgress = position
        track("video_progress", videoContext() + AnalyticsEvent.contextOf("position" to position))
    }

    /** How many ads and creatives the ad server returned for the current video. */
    fun trackAdResponse(response: AdResponse) {
        // A null ad list counts as empty, which gives ad_count 0.
        val ads = response.ads.orEmpty()
        // creative_count adds up every ad's creatives, with a null list counting as 0: two ads
        // with 3 creatives and with none give ad_count 2 and creative_count 3.
        track(
            "ad_response",
            videoContext() + AnalyticsEvent.contextOf(
                "ad_count" to ads.size,
                "creative_count" to ads.sumOf { it.creatives?.size ?: 0 }
            )
        )
    }

    /**
     * Carries only the stored video's context, which is empty when no video is set.
     */
    fun trackAdComplete() = track("ad_complete", videoContext())

    fun trackAdBreakEnd() = track("ad_break_end", videoContext())

    /**
     * The error text is added after the video keys, so it replaces any error key those keys hold.
     */
    fun trackVideoError(error: String) =
        track("video_error", videoContext() + AnalyticsEvent.contextOf("error" to error))

    /**
     * The title and the click type each drop out when null.
     */
    fun trackVideoClick(title: String?, clickType: VideoClickType?) = track(
        "video_click",
        "title" to title,
        "click_type" to clickType
    )

    /**
     * Same event name as the overload above, but with content type, template, label and path keys
     * instead.
     */
    fun trackVideoClick(contentType: ContentType, template: Template, label: String?, path: String?) = track(
        "video_click",
        "content_type" to contentType,
        "template" to template,
        "label" to label,
        "path" to path
    )

    fun trackVideoShare(title: String?) = track(
        "video_share",
        "title" to title
    )

    /** A playback milestone of [video], named after [event], for example "video_ad_start". */
    fun trackVideoEvent(
        event: VideoEvent,
        template: Template,
        playerType: VideoPlayerType,
        continuousPlay: ContinuousPlay,
        uiModel: NewsUiModel,
        video: Video,
        playbackId: String?
    ) = track(
        "video_" + event.name.lowercase(),
        AnalyticsUtils.postContext(video) + AnalyticsEvent.contextOf(
            "template" to template,
            "player_type" to playerType,
            "continuous_play" to continuousPlay,
            "duration_ms" to uiModel.duration,
            "kind" to uiModel.kindName.ifEmpty { null },
            "tags" to uiModel.tags.ifEmpty { null },
            "categories" to uiModel.categories.ifEmpty { null },
            "playback_id" to playbackId
        )
    )

    /**
     * Always named video_event, unlike the overload above, whose name comes from the event's
     * lowercased name. A null video gives no video keys, while the title and click type are always
     * sent.
     */
    fun trackVideoEvent(title: String, video: Video?, clickType: VideoClickType) = track(
        "video_event",
        video?.let { AnalyticsUtils.postContext(it) }.orEmpty() + AnalyticsEvent.contextOf(
            "title" to title,
            "click_type" to clickType
        )
    )

    // endregion
}
