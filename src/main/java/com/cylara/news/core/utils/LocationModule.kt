package com.cylara.news.core.utils

import android.content.Context
import com.cylara.news.utils.LocationHelper
import com.cylara.news.weather.LocationUpdateUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One [WeatherLocationHelper] and one [LocationUpdateUtils] for the whole app (the updates'
 * PendingIntent and fused client live in the latter).
 */
@Module
@InstallIn(SingletonComponent::class)
object LocationModule {

    @Provides
    @Singleton
    fun provideLocationHelper(): LocationHelper = WeatherLocationHelper()

    @Provides
    @Singleton
    fun provideLocationUpdateUtils(@ApplicationContext context: Context): LocationUpdateUtils =
        LocationUpdateUtils(context)
}
