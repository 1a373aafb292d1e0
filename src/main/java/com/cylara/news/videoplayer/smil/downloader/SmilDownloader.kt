package com.cylara.news.videoplayer.smil.downloader

import android.util.Xml
import com.cylara.news.videoplayer.smil.SmilContent
import com.cylara.news.videoplayer.smil.SmilVideo
import com.cylara.news.videoplayer.smil.TextStream
import java.io.InputStream
import java.net.URL
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a SMIL playlist: its first `video` element is the stream, its `textstream` elements the
 * side-loadable captions. An address that is not a SMIL document is itself the stream.
 */
object SmilDownloader {

    /** Blocking; call off the main thread. Null when the document can't be read. */
    fun download(url: String, contentId: String?): SmilContent? = runCatching {
        if (!url.substringBefore('?').endsWith(".smil")) {
            SmilContent(SmilVideo(url, contentId))
        } else {
            URL(url).openStream().use { parse(it, url, contentId) }
        }
    }.getOrNull()

    fun download(url: String, onLoaded: (SmilContent) -> Unit) {
        download(url, null)?.let(onLoaded)
    }

    private fun parse(input: InputStream, baseUrl: String, contentId: String?): SmilContent {
        val parser = Xml.newPullParser()
        parser.setInput(input, null)
        var video: SmilVideo? = null
        val texts = mutableListOf<TextStream>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val src = parser.getAttributeValue(null, "src")?.let { URL(URL(baseUrl), it).toString() } ?: continue
            when (parser.name) {
                "video" -> if (video == null) video = SmilVideo(src, contentId ?: parser.getAttributeValue(null, "title"))
                "textstream" -> texts += TextStream(
                    parser.getAttributeValue(null, "type") ?: "text/vtt", src, parser.getAttributeValue(null, "lang"),
                )
            }
        }
        return SmilContent(video, texts)
    }
}
