/*
 * Wires the home feature's data layer for Hilt at app scope. The shared Retrofit instance yields
 * the REST client. That client, together with the product and componentised-area mappers and the
 * screen-size provider, forms the network data source, which in turn backs the repository.
 */
package com.renmero.mobile.android.feature.home.di

import com.renmero.mobile.android.feature.home.data.HomeRepository
import com.renmero.mobile.android.feature.home.data.datasource.network.HomeNetworkDataSource
import com.renmero.mobile.android.feature.home.data.datasource.network.HomeRestClient
import com.renmero.mobile.android.feature.home.data.mapper.ComponentisedAreaDtoMapper
import com.renmero.mobile.android.lib.browse.data.model.ScreenSizeForFeaturedProductsProvider
import com.renmero.mobile.android.lib.productdetail.data.mapper.ProductDtoMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object HomeDataModule {

    /**
     * Retrofit creates one client from the interface per app component.
     */
    @Provides
    @Singleton
    fun provideHomeRestClient(retrofit: Retrofit): HomeRestClient = retrofit.create(HomeRestClient::class.java)

    /**
     * Unscoped, so each request builds a new data source; the singleton repository keeps the one
     * it received.
     */
    @Provides
    fun provideHomeNetworkDataSource(
        restClient: HomeRestClient,
        productDtoMapper: ProductDtoMapper,
        componentisedAreaDtoMapper: ComponentisedAreaDtoMapper,
        screenSizeProvider: ScreenSizeForFeaturedProductsProvider,
    ): HomeNetworkDataSource =
        HomeNetworkDataSource(restClient, productDtoMapper, componentisedAreaDtoMapper, screenSizeProvider)

    @Provides
    @Singleton
    fun provideHomeRepository(networkDataSource: HomeNetworkDataSource): HomeRepository =
        HomeRepository(networkDataSource)
}
