/*
 * Makes CancelOrderUseCaseImpl the CancelOrderUseCase given to any injection in the singleton
 * component.
 */
package com.renmero.mobile.android.feature.orderdetails.di

import com.renmero.mobile.android.feature.orderdetails.domain.usecase.CancelOrderUseCaseImpl
import com.renmero.mobile.android.lib.orderdetails.usecase.CancelOrderUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class OrderDetailsUseCaseModule {

    @Binds
    abstract fun bindCancelOrderUseCase(impl: CancelOrderUseCaseImpl): CancelOrderUseCase
}
