/*
 * Hilt module in the singleton component that supplies the promotion feature's REST client, built
 * by Retrofit from its interface. It also supplies an unscoped analytics mapper, so each injection
 * gets a new one.
 */
package com.renmero.mobile.android.feature.promotion.di

import com.renmero.mobile.android.feature.promotion.data.network.PromotionRestClient
import com.renmero.mobile.android.feature.promotion.ui.PromotionAnalyticsMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object PromotionModule {

    @Provides
    fun providePromotionRestClient(retrofit: Retrofit): PromotionRestClient = retrofit.create(PromotionRestClient::class.java)

    @Provides
    fun providePromotionAnalyticsMapper(): PromotionAnalyticsMapper = PromotionAnalyticsMapper()
}
