/*
 * Registers the advertisement library's bindings in the app-wide Hilt component. The repository
 * interface is bound to its implementation, and the REST client is created from the app's
 * Retrofit. The horizontal banner UI-state mapper and the banner image loader are also provided
 * here.
 */
package com.renmero.mobile.android.lib.advertisement.di

import android.content.Context
import coil.ImageLoader
import coil.imageLoader
import com.renmero.mobile.android.lib.advertisement.data.AdvertisingBannerRepositoryImpl
import com.renmero.mobile.android.lib.advertisement.data.network.AdvertisingBannersRestClient
import com.renmero.mobile.android.lib.advertisement.domain.AdvertisingBannerRepository
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannersMapper
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import kotlin.random.Random
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class AdvertisementModule {

    @Binds
    abstract fun bindAdvertisingBannerRepository(impl: AdvertisingBannerRepositoryImpl): AdvertisingBannerRepository

    companion object {
        /**
         * This provider is unscoped, so each injection calls retrofit.create again and receives a
         * new client proxy.
         */
        @Provides
        fun provideAdvertisingBannersRestClient(retrofit: Retrofit): AdvertisingBannersRestClient =
            retrofit.create(AdvertisingBannersRestClient::class.java)

        /**
         * Built by hand to supply Random.Default as the mapper's random source, alongside the
         * injected HorizontalBannersMapper.
         */
        @Provides
        fun provideHorizontalBannerUIStateMapper(horizontalBannersMapper: HorizontalBannersMapper): HorizontalBannerUIStateMapper =
            HorizontalBannerUIStateMapper(Random.Default, horizontalBannersMapper)

        @Provides
        @Named
        fun provideBannerImageLoader(@ApplicationContext context: Context): ImageLoader = context.imageLoader
    }
}
