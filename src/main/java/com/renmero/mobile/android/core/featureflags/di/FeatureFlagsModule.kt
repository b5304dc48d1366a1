/*
 * A Hilt module installed in the singleton component. It binds the flag-check interface to its
 * implementation and builds the REST client from the graph's Retrofit.
 */
package com.renmero.mobile.android.core.featureflags.di

import com.renmero.mobile.android.core.featureflags.data.FeatureFlagsRestClient
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCaseImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class FeatureFlagsModule {

    /**
     * Binds makes Hilt supply IsFeatureEnabledUseCaseImpl wherever IsFeatureEnabledUseCase is
     * requested, without a factory method.
     */
    @Binds
    abstract fun bindIsFeatureEnabledUseCase(impl: IsFeatureEnabledUseCaseImpl): IsFeatureEnabledUseCase

    companion object {
        /**
         * One client per singleton component, created by Retrofit from the interface's
         * annotations.
         */
        @Provides
        @Singleton
        fun provideFeatureFlagsRestClient(retrofit: Retrofit): FeatureFlagsRestClient =
            retrofit.create(FeatureFlagsRestClient::class.java)
    }
}
