package com.renmero.mobile.android.feature.checkout.di

import com.renmero.mobile.android.feature.checkout.domain.usecase.CheckoutOrderUseCase
import com.renmero.mobile.android.feature.checkout.model.CheckoutRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module for the checkout feature; it declares no bindings.
 */
@InstallIn(SingletonComponent::class)
@Module
abstract class CheckoutFeatureModule {

    companion object {
        /** Placing the order (CheckoutPlaceOrderActivity). */
        @Provides
        fun provideCheckoutOrderUseCase(checkoutRepository: CheckoutRepository): CheckoutOrderUseCase =
            CheckoutOrderUseCase(checkoutRepository)
    }
}
