package com.cylara.news.auth

import android.app.Application
import com.cylara.news.PreferenceStorage
import com.cylara.news.core.auth.AuthRepository
import com.cylara.news.data.repository.BookmarkRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The sign-in layer: one [AuthRepositoryImpl] for the whole app, on a scope of its own that lives
 * as long as the app.
 */
@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    /**
     * Also tells [BookmarkRepository] whose bookmarks it keeps: the signed-in user's profile id
     * from each sign-in (then it takes that user's list from the server), null after sign-out.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(
        application: Application,
        preferenceStorage: PreferenceStorage,
        bookmarkRepository: BookmarkRepository
    ): AuthRepository {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val repository = AuthRepositoryImpl(application, preferenceStorage, scope)
        scope.launch {
            repository.isLoggedIn().collect { loggedIn ->
                bookmarkRepository.userId = if (loggedIn) repository.getProfileId() else null
                if (loggedIn) {
                    bookmarkRepository.sync()
                }
            }
        }
        return repository
    }
}
