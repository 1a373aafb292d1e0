package com.cylara.news

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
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
}
