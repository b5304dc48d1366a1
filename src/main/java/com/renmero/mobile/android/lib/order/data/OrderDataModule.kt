/*
 * Gives Hilt the order edit API, created by Retrofit.
 */
package com.renmero.mobile.android.lib.order.data

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object OrderDataModule {

    /**
     * This provider is unscoped, so each injection creates a fresh Retrofit proxy.
     */
    @Provides
    fun provideOrderEditRestClient(retrofit: Retrofit): OrderEditRestClient =
        retrofit.create(OrderEditRestClient::class.java)
}
