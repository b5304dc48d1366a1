/*
 * Supplies FavoritesRestClient to the singleton component, built from the injected Retrofit.
 */
package com.renmero.mobile.android.lib.favorites.di

import com.renmero.mobile.android.lib.favorites.data.network.FavoritesRestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object FavoritesNetworkModule {
    /**
     * Unscoped, so each injection asks Retrofit to create a new client proxy.
     */
    @Provides
    fun provideFavoritesRestClient(retrofit: Retrofit): FavoritesRestClient = retrofit.create(FavoritesRestClient::class.java)
}
