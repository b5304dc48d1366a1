/*
 * Supplies the OrderDetailsConfig for the singleton component, with quick add switched on.
 */
package com.renmero.mobile.android.feature.orderdetails.di

import com.renmero.mobile.android.lib.orderdetails.ui.model.OrderDetailsConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object OrderDetailsConfigModule {

    /**
     * Unscoped, so each injection builds a new config.
     */
    @Provides
    fun provideOrderDetailsConfig(): OrderDetailsConfig = OrderDetailsConfig(isQuickAddEnabled = true)
}
