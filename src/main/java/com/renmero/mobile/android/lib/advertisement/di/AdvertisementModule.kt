package com.renmero.mobile.android.lib.advertisement.di

import com.renmero.mobile.android.lib.advertisement.data.AdvertisingBannerRepositoryImpl
import com.renmero.mobile.android.lib.advertisement.data.network.AdvertisingBannersRestClient
import com.renmero.mobile.android.lib.advertisement.domain.AdvertisingBannerRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class AdvertisementModule {

    @Binds
    abstract fun bindAdvertisingBannerRepository(impl: AdvertisingBannerRepositoryImpl): AdvertisingBannerRepository

    companion object {
        @Provides
        fun provideAdvertisingBannersRestClient(retrofit: Retrofit): AdvertisingBannersRestClient =
            retrofit.create(AdvertisingBannersRestClient::class.java)
    }
}
