/*
 * Provides the top tabs REST client to the singleton Hilt graph by having the app's Retrofit
 * instance implement the interface.
 */
package com.renmero.mobile.android.lib.toptabs.data

import com.renmero.mobile.android.lib.toptabs.data.network.TopTabsRestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object TopTabsModule {

    @Provides
    fun provideTopTabsRestClient(retrofit: Retrofit): TopTabsRestClient =
        retrofit.create(TopTabsRestClient::class.java)
}
