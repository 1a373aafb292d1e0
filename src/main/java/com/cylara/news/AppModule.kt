package com.cylara.news

import android.content.Context
import com.cylara.news.dao.LocationDao
import com.cylara.news.data.room.NbcRoomDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.branch.referral.Branch
import javax.inject.Singleton

/** App-wide objects that come from SDK singletons rather than from @Inject constructors. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    @Singleton
    fun provideBranch(): Branch = Branch.getInstance()

    @Provides
    fun provideDatabase(@ApplicationContext context: Context): NbcRoomDatabase =
        NbcRoomDatabase.createDatabase(context)

    @Provides
    fun provideLocationDao(database: NbcRoomDatabase): LocationDao = database.locationDao
}
