/*
 * Hilt module that gives the whole app one next-available-slot client, created from the shared
 * Retrofit instance.
 */
package com.renmero.mobile.android.lib.slot.data

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object NextAvailableSlotNetworkModule {
    /**
     * Singleton scope means Retrofit creates the client proxy only once.
     */
    @Provides
    @Singleton
    fun provideNextAvailableSlotRestClient(retrofit: Retrofit): NextAvailableSlotRestClient =
        retrofit.create(NextAvailableSlotRestClient::class.java)
}
