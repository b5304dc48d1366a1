package com.renmero.mobile.android.feature.order.data

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object OrdersDataModule {

    @Provides
    fun provideOrdersRestClient(retrofit: Retrofit): OrdersRestClient =
        retrofit.create(OrdersRestClient::class.java)
}
