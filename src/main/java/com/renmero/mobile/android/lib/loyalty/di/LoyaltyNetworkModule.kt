/*
 * Builds the loyalty API interface from the app's Retrofit instance and hands it to Hilt's
 * singleton component.
 */
package com.renmero.mobile.android.lib.loyalty.di

import com.renmero.mobile.android.lib.loyalty.data.network.LoyaltyRestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object LoyaltyNetworkModule {
    @Provides
    @Singleton
    fun provideLoyaltyRestClient(retrofit: Retrofit): LoyaltyRestClient = retrofit.create(LoyaltyRestClient::class.java)
}
