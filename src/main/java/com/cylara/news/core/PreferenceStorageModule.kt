/*
 * Hilt builds one SharedPreferenceStorage from the application context and hands that same object
 * out for both PreferenceStorage interfaces.
 */
package com.cylara.news.core

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One [SharedPreferenceStorage] for the whole app, injected under both storage interfaces.
 */
@Module
@InstallIn(SingletonComponent::class)
object PreferenceStorageModule {

    /**
     * Singleton scope makes both bindings below return this one object; the provider is wrapped in
     * lazy so it is built on first use.
     */
    @Provides
    @Singleton
    fun provideSharedPreferenceStorage(@ApplicationContext context: Context): SharedPreferenceStorage =
        SharedPreferenceStorage(context, lazy { AppDependencyProvider(context) })

    @Provides
    fun providePreferenceStorage(storage: SharedPreferenceStorage): com.cylara.news.PreferenceStorage = storage

    @Provides
    fun provideCorePreferenceStorage(storage: SharedPreferenceStorage): PreferenceStorage = storage
}
