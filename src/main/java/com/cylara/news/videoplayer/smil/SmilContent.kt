package com.cylara.news.videoplayer.smil

/** A side-loadable text track of a SMIL document. */
data class TextStream(val type: String, val src: String, val language: String?)

/** The main stream of a SMIL document. */
data class SmilVideo(val src: String, val contentId: String?) {
    val url: String get() = src
}

/** A parsed SMIL document: the stream to play and its text tracks. */
data class SmilContent(val video: SmilVideo?, val textStreams: List<TextStream> = emptyList()) {
    val smilVideo: SmilVideo? get() = video
}
