/*
 * Lets injected classes get the location DAO. The provider is unscoped, so each injection calls
 * createDatabase and takes the DAO from what it returns.
 */
package com.cylara.news.weather

import android.content.Context
import com.cylara.news.dao.LocationDao
import com.cylara.news.data.room.NbcRoomDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/** The weather locations' DAO, from the app's Room database. */
@Module
@InstallIn(SingletonComponent::class)
object WeatherDataModule {
    @Provides
    fun provideLocationDao(@ApplicationContext context: Context): LocationDao =
        NbcRoomDatabase.createDatabase(context).locationDao
}
