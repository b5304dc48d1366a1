/*
 * Gives Hilt the menu campaigns API, created from the app's Retrofit instance.
 */
package com.renmero.mobile.android.lib.menucampaigns.data.di

import com.renmero.mobile.android.lib.menucampaigns.data.network.MenuCampaignsRestClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object MenuCampaignsModule {

    /**
     * This provider is unscoped, so each injection calls retrofit.create again and gets a new
     * proxy.
     */
    @Provides
    fun provideMenuCampaignsRestClient(retrofit: Retrofit): MenuCampaignsRestClient =
        retrofit.create(MenuCampaignsRestClient::class.java)
}
