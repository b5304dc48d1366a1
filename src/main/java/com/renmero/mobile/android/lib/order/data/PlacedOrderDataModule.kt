/*
 * Binds the placed-order repository interface to its implementation and provides the placed-order
 * API that the implementation needs.
 */
package com.renmero.mobile.android.lib.order.data

import com.renmero.mobile.android.lib.order.domain.repository.PlacedOrderRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class PlacedOrderDataModule {

    @Binds
    abstract fun bindPlacedOrderRepository(impl: PlacedOrderRepositoryImpl): PlacedOrderRepository

    companion object {
        @Provides
        fun providePlacedOrderRestClient(retrofit: Retrofit): PlacedOrderRestClient =
            retrofit.create(PlacedOrderRestClient::class.java)
    }
}
