/*
 * Tells Hilt to hand out an OngNotificationUtilImpl wherever an OngoingNotification is injected.
 */
package com.cylara.news

import com.cylara.news.weather.OngoingNotification
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Push and notification bindings. */
@Module
@InstallIn(SingletonComponent::class)
abstract class PushModule {
    /**
     * This binding needs no body, because Hilt builds the implementation through its own
     * injection.
     */
    @Binds
    abstract fun bindOngoingNotification(impl: OngNotificationUtilImpl): OngoingNotification
}
