/*
 * Provides a single ShopInShopRestClient for the singleton component, generated by Retrofit from
 * the app's injected Retrofit instance.
 */
package com.renmero.mobile.android.feature.shopinshop.data

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ShopInShopNetworkModule {
    @Provides
    @Singleton
    fun provideShopInShopRestClient(retrofit: Retrofit): ShopInShopRestClient = retrofit.create(ShopInShopRestClient::class.java)
}
