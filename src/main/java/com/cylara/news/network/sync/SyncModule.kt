/*
 * Provides one app-wide SyncManager around the bookmark repository, so bookmark syncs started from
 * anywhere share its lock and overlapping ones are skipped.
 */
package com.cylara.news.network.sync

import com.cylara.news.data.repository.BookmarkRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SyncModule {
    /**
     * The singleton scope is needed because separate instances would each hold their own Mutex and
     * could sync at the same time.
     */
    @Provides
    @Singleton
    fun provideBookmarkSyncManager(repository: BookmarkRepository): SyncManager<BookmarkRepository> =
        SyncManager(repository)
}
