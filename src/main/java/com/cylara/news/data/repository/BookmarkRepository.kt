package com.cylara.news.data.repository

import com.google.gson.JsonArray
import com.cylara.news.network.api.ApiClient
import com.cylara.news.network.sync.Syncable
import com.nbcuni.telemundostations.puertorico.R
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * The signed-in user's saved items (ids such as "article-123"), kept on the app's server at
 * R.string.bookmarks_path (a format taking the user id; GET gives the array of ids, PUT and DELETE
 * on "<that>/<id>" save and remove one). The server is the reference: [sync] takes its list.
 */
@Singleton
class BookmarkRepository @Inject constructor(
    private val client: ApiClient
) : Syncable {

    /** The user whose bookmarks these are; set by the sign-in layer, null while signed out. */
    @Volatile
    var userId: String? = null

    private val mutableBookmarks = MutableStateFlow<Set<String>>(emptySet())
    val bookmarks: StateFlow<Set<String>> = mutableBookmarks.asStateFlow()

    fun isBookmarked(id: String): Boolean = id in mutableBookmarks.value

    override suspend fun sync(): Boolean {
        val url = userUrl() ?: return false
        return try {
            val ids = client.getJson(url) as? JsonArray ?: JsonArray()
            mutableBookmarks.value = ids.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString }.toSet()
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Bookmark sync failed")
            false
        }
    }

    /** Saves or removes [id] on the server, then here; false when signed out or the call failed. */
    suspend fun setBookmarked(id: String, saved: Boolean): Boolean {
        val url = userUrl() ?: return false
        return try {
            client.send(if (saved) "PUT" else "DELETE", "$url/${android.net.Uri.encode(id)}", null)
            mutableBookmarks.update { if (saved) it + id else it - id }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Bookmark update failed")
            false
        }
    }

    private fun userUrl(): String? {
        val user = userId ?: return null
        val format = client.context.getString(R.string.bookmarks_path)
        return String.format(Locale.ROOT, format, android.net.Uri.encode(user)).trimEnd('/')
    }
}
