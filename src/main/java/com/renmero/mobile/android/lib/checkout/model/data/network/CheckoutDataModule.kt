/*
 * Wires the checkout data layer into the app-wide Hilt graph. The repository and mapper interfaces
 * are bound to their implementations, and the REST client is created from the shared Retrofit
 * instance.
 */
package com.renmero.mobile.android.lib.checkout.model.data.network

import com.renmero.mobile.android.lib.checkout.mapper.CheckoutMapper
import com.renmero.mobile.android.lib.checkout.mapper.CheckoutMapperImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class CheckoutDataModule {

    @Binds
    abstract fun bindCheckoutRepository(impl: CheckoutRepository): ICheckoutRepository

    @Binds
    abstract fun bindCheckoutMapper(impl: CheckoutMapperImpl): CheckoutMapper

    companion object {
        /**
         * Unscoped, so each injection calls retrofit.create again.
         */
        @Provides
        fun provideCheckoutRestClient(retrofit: Retrofit): CheckoutRestClient =
            retrofit.create(CheckoutRestClient::class.java)
    }
}
