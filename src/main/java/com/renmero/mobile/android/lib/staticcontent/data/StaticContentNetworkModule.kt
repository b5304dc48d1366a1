/*
 * App-wide Hilt module that creates the static-content REST client from the shared Retrofit.
 */
package com.renmero.mobile.android.lib.staticcontent.data

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object StaticContentNetworkModule {
    @Provides
    @Singleton
    fun provideStaticContentRestClient(retrofit: Retrofit): StaticContentRestClient =
        retrofit.create(StaticContentRestClient::class.java)
}
