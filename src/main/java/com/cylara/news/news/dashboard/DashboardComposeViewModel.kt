package com.cylara.news.news.dashboard

import android.content.Context
import android.net.Uri
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.AnalyticsEvent
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.ContentType
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.core.auth.AuthRepository
import com.cylara.news.core.other.UrlHelper
import com.cylara.news.data.repository.BookmarkRepository
import com.cylara.news.extension.hasInternetConnection
import com.cylara.news.model.Article
import com.cylara.news.network.api.ApiClient
import com.cylara.news.utils.DialogUtil
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The signed-in state and saved items of the user, for the Account tab and the save buttons of the
 * detail screens. Saved items are ids such as "article-123" or "video-123", kept by
 * [BookmarkRepository] for the signed-in user.
 */
@HiltViewModel
class DashboardComposeViewModel @Inject constructor(
    @param:ApplicationContext val context: Context,
    private val authRepository: AuthRepository,
    val urlHelper: UrlHelper,
    val imageAssetProvider: ImageAssetProvider,
    private val bookmarkRepository: BookmarkRepository,
    private val apiClient: ApiClient,
    private val analyticsManager: AnalyticsManager,
    private val analyticsDispatcher: AnalyticsDispatcher
) : ViewModel() {

    val isLoggedIn: StateFlow<Boolean> = authRepository.isLoggedIn()

    private val mutableImageAsset = MutableLiveData<String?>()

    /** The header logo URL; follows [imageUrl]. */
    val imageAsset: LiveData<String?> = mutableImageAsset

    /** The header logo URL for the current colour scheme; setting a new one updates [imageAsset]. */
    val imageUrl = ObservableField<String>()

    private val imageUrlCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            mutableImageAsset.postValue(imageUrl.get())
        }
    }

    init {
        imageUrl.addOnPropertyChangedCallback(imageUrlCallback)
    }

    override fun onCleared() {
        imageUrl.removeOnPropertyChangedCallback(imageUrlCallback)
        super.onCleared()
    }

    /** Brings the session and the signed-in user's profile up to date (each time the tab shows). */
    fun subScribeProfile() {
        if (!isLoggedIn.value) return
        viewModelScope.launch {
            authRepository.refreshSession()
            authRepository.syncUserProfile(authRepository.getProfileId())
        }
    }

    /** Checks the session again, e.g. when the sign-in screen returns. */
    fun checkAuthentication() {
        viewModelScope.launch {
            authRepository.refreshSession()
        }
    }

    /**
     * The signed-in user's account page on the app's server (R.string.account_dashboard_path), or
     * null when nobody is signed in. Worked out in [scope], so it stops when that scope ends.
     */
    suspend fun getWebUrl(scope: CoroutineScope): String? =
        scope.async(Dispatchers.IO) {
            authRepository.refreshSession()
            authRepository.getProfileId()?.let { profileId ->
                val path = context.getString(R.string.account_dashboard_path)
                apiClient.resolve(String.format(Locale.ROOT, path, Uri.encode(profileId)))
            }
        }.await()

    /** The account page has loaded: it counts as a page view. */
    fun onLoaded() {
        analyticsManager.trackPageView(ContentType.SETTINGS, null, DASHBOARD_PAGE, null)
    }

    /** The account page failed to load; without a connection the user is told so. */
    fun onError(context: Context) {
        Timber.w("Dashboard page failed to load")
        if (!context.hasInternetConnection()) {
            DialogUtil.showInternetNotAvailableDialog(context)
        }
    }

    /** Ends the session before a new sign-in starts. */
    fun signOut() {
        viewModelScope.launch {
            authRepository.signOut()
        }
    }

    /** Whether the item [id] is saved; always false while signed out. */
    fun isBookmarked(id: String): Flow<Boolean> =
        combine(isLoggedIn, bookmarkRepository.bookmarks) { loggedIn, ids -> loggedIn && id in ids }
            .distinctUntilChanged()

    /** Saves the item [id] of [article], or removes it when it is saved already. */
    suspend fun updateBookmark(article: Article, id: String) {
        val saved = !bookmarkRepository.isBookmarked(id)
        if (bookmarkRepository.setBookmarked(id, saved)) {
            article.isSaved = saved
            analyticsDispatcher.track(
                AnalyticsEvent.of(
                    if (saved) "item_save" else "item_unsave",
                    "action" to id,
                    "content_id" to article.getSyndicateOrNetworkId(),
                    "title" to article.title,
                    "path" to article.path
                )
            )
        }
    }

    /** Keeps [Article.isSaved] of [article] in step with its saved state until cancelled. */
    suspend fun trackBookmark(article: Article) {
        val prefix = if (article.kind == "VIDEO") "video-" else "article-"
        isBookmarked(prefix + article.getSyndicateOrNetworkId()).collect { saved ->
            article.isSaved = saved
        }
    }

    /** A signed-out user tapped save: they are asked to sign in. */
    fun trackSave(
        path: String?,
        template: Template,
        actionModule: ActionModule,
        actionName: String,
        contentId: String?,
        title: String?,
        contentType: ContentType
    ) {
        analyticsDispatcher.track(
            AnalyticsEvent.of(
                "login_prompt",
                "module" to actionModule,
                "action" to actionName,
                "template" to template,
                "content_type" to contentType,
                "path" to path,
                "content_id" to contentId,
                "title" to title
            )
        )
    }

    /** The same event as [trackSave], under the name the video screens use. */
    fun trackLoginPrompt(
        path: String?,
        template: Template,
        actionModule: ActionModule,
        actionName: String,
        contentId: String?,
        title: String?,
        contentType: ContentType
    ) = trackSave(path, template, actionModule, actionName, contentId, title, contentType)

    companion object {
        const val DASHBOARD_PAGE = "Dashboard Page"
    }
}
