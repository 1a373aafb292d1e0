package com.cylara.news.deeplink

import android.content.Context
import android.net.Uri
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Share links on the app's Branch link domain (R.string.authority). */
object BranchDelegate {

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * A lazily started Branch long link for an AMP page: the page is its canonical and desktop URL,
     * and the title, description and image fill its link preview (empty ones are left out).
     */
    fun createBranchAmpDeepLink(
        context: Context,
        url: String,
        title: String,
        description: String,
        imageUrl: String,
    ): Deferred<String?> {
        val authority = context.getString(R.string.authority)
        return scope.async(start = CoroutineStart.LAZY) {
            if (url.isEmpty()) return@async null
            val builder = Uri.Builder().scheme("https").authority(authority).path("/")
            listOf(
                "\$canonical_url" to url,
                "\$desktop_url" to url,
                "\$og_title" to title,
                "\$og_description" to description,
                "\$og_image_url" to imageUrl,
            ).filter { it.second.isNotEmpty() }.forEach { builder.appendQueryParameter(it.first, it.second) }
            builder.build().toString()
        }
    }
}
