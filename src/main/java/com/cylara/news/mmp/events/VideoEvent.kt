/*
 * Builds the partner's video events. The name is video_start without a completion type and
 * video_complete with one, and properties carry the stream and completion values.
 */
package com.cylara.news.mmp.events

/**
 * A stream start, or with a completion type, the end of a stream.
 */
class VideoEvent private constructor(
    val streamType: StreamType,
    val completionType: CompletionType?
) : BranchAnalyticsEvent(if (completionType == null) "video_start" else "video_complete") {

    enum class StreamType(val value: String) {
        FAST("fast"),
        LIVE_STREAM("live_stream"),
        VIDEO_CLIP("video_clip")
    }

    enum class CompletionType(val value: String) {
        FULL("full"),
        PARTIAL("partial")
    }

    override val properties: Map<String, String>
        get() = buildMap {
            put("stream_type", streamType.value)
            // LIVE_STREAM with PARTIAL gives stream_type=live_stream and completion_type=partial;
            // with null only stream_type is set.
            completionType?.let { put("completion_type", it.value) }
        }

    companion object {
        fun create(streamType: StreamType, completionType: CompletionType?): VideoEvent =
            VideoEvent(streamType, completionType)
    }
}
