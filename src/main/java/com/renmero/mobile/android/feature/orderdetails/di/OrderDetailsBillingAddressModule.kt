package com.renmero.mobile.android.feature.orderdetails.di

import com.renmero.mobile.android.lib.address.mapper.BillingAddressCardMapper
import com.renmero.mobile.android.lib.address.mapper.BillingAddressPresentationMapper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The billing address card of the order details list reads its lines from [BillingAddressCardMapper].
 */
@Module
@InstallIn(SingletonComponent::class)
interface OrderDetailsBillingAddressModule {

    @Binds
    fun bindBillingAddressPresentationMapper(mapper: BillingAddressCardMapper): BillingAddressPresentationMapper
}
