/*
 * Hilt bindings in the singleton component for the browse data layer. They provide the Retrofit
 * catalogue client and bind the repository interface to its injected implementation. They also
 * build the two category use cases by hand with the feature-flag check and the application's
 * resources.
 */
package com.renmero.mobile.android.feature.browse.di

import android.content.Context
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.browse.data.BrowseRepository
import com.renmero.mobile.android.feature.browse.data.BrowseRepositoryImpl
import com.renmero.mobile.android.feature.browse.data.datasource.network.CatalogueBrowseRestClient
import com.renmero.mobile.android.feature.browse.domain.usecase.GetRootCategoriesUseCaseImpl
import com.renmero.mobile.android.feature.browse.domain.usecase.GetSyntheticCategoriesUseCase
import com.renmero.mobile.android.lib.browse.domain.usecase.GetRootCategoriesUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object BrowseDataModule {

    /**
     * Retrofit generates the client from the interface's annotations. The provider is unscoped, so
     * each injection calls it again and creates a new client.
     */
    @Provides
    fun provideCatalogueBrowseRestClient(retrofit: Retrofit): CatalogueBrowseRestClient =
        retrofit.create(CatalogueBrowseRestClient::class.java)

    @Provides
    fun provideBrowseRepository(repository: BrowseRepositoryImpl): BrowseRepository = repository

    /**
     * Resources come from the application context, so the use case never holds an activity.
     */
    @Provides
    fun provideGetRootCategoriesUseCase(
        browseRepository: BrowseRepository,
        isFeatureEnabled: IsFeatureEnabledUseCase,
        @ApplicationContext context: Context,
    ): GetRootCategoriesUseCase = GetRootCategoriesUseCaseImpl(browseRepository, isFeatureEnabled, context.resources)

    /**
     * Unlike the root-categories use case, this one needs no repository, only the flag check and
     * resources.
     */
    @Provides
    fun provideGetSyntheticCategoriesUseCase(
        isFeatureEnabled: IsFeatureEnabledUseCase,
        @ApplicationContext context: Context,
    ): GetSyntheticCategoriesUseCase = GetSyntheticCategoriesUseCase(isFeatureEnabled, context.resources)
}
