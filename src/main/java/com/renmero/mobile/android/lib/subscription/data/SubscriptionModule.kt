/*
 * Wires the subscription data layer into the singleton Hilt graph. The use case interface is bound
 * to its implementation, and the REST client is created from the app's Retrofit instance.
 */
package com.renmero.mobile.android.lib.subscription.data

import com.renmero.mobile.android.lib.subscription.domain.GetActiveSubscriptionUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class SubscriptionModule {

    @Binds
    abstract fun bindGetActiveSubscriptionUseCase(impl: GetActiveSubscriptionUseCaseImpl): GetActiveSubscriptionUseCase

    companion object {
        /**
         * The provider has no scope, so Dagger calls it on each injection.
         */
        @Provides
        fun provideSubscriptionRestClient(retrofit: Retrofit): SubscriptionRestClient =
            retrofit.create(SubscriptionRestClient::class.java)
    }
}
