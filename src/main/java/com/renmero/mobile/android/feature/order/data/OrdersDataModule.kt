/*
 * Provides the orders REST client, built from the shared Retrofit instance, and binds the delivery
 * details mapper interface to its implementation.
 */
package com.renmero.mobile.android.feature.order.data

import com.renmero.mobile.android.feature.order.domain.mapper.CheckedOutDeliveryDetailsMapperImpl
import com.renmero.mobile.android.lib.order.domain.mapper.CheckedOutDeliveryDetailsMapper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object OrdersDataModule {

    /**
     * Unscoped, so Retrofit creates a new client proxy for each injection.
     */
    @Provides
    fun provideOrdersRestClient(retrofit: Retrofit): OrdersRestClient =
        retrofit.create(OrdersRestClient::class.java)

    @Provides
    fun provideCheckedOutDeliveryDetailsMapper(impl: CheckedOutDeliveryDetailsMapperImpl): CheckedOutDeliveryDetailsMapper = impl
}
