/*
 * Tells Hilt to inject ConfigDataStore wherever IConfigDataStore is requested, in the singleton
 * component.
 */
package com.cylara.news.config

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ConfigModule {
    @Binds
    abstract fun bindConfigDataStore(store: ConfigDataStore): IConfigDataStore
}
