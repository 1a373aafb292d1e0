package com.cylara.news.adapter

import com.cylara.news.core.ui.utils.AppViewBindingHolderFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The feed screens' holder factory: the app's hand-bound card layouts. */
@Module
@InstallIn(SingletonComponent::class)
object FeedViewHolderModule {
    @Provides
    @Singleton
    fun viewHolderFactory(): ViewBindingViewHolderFactory = AppViewBindingHolderFactory(null)
}
