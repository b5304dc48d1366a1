/*
 * Hilt bindings that supply a product list's notification delegate and its configuration observer
 * delegate.
 */
package com.renmero.mobile.android.lib.product.di

import com.renmero.mobile.android.lib.product.domain.usecase.ObserverProductUiConfigsUseCase
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.ProductNotificationsImpl
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The delegates a product list's view model is built from; each view model gets its own. */
@Module
@InstallIn(SingletonComponent::class)
object ProductDelegatesModule {

    /**
     * Unscoped, so every request receives whatever ProductNotificationsImpl's own injection
     * yields.
     */
    @Provides
    fun provideProductNotifications(impl: ProductNotificationsImpl): ProductNotifications = impl

    /**
     * Not scoped, so each injection builds a new delegate around the observe use case.
     */
    @Provides
    fun provideProductUIConfigsObserverDelegate(
        observerProductUiConfigs: ObserverProductUiConfigsUseCase,
    ): ProductUIConfigsObserverDelegate = ProductUIConfigsObserverDelegate(observerProductUiConfigs)
}
