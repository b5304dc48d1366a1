/*
 * Hilt module that binds BraintreeLauncher to NoOpBraintreeLauncher in the singleton component, so
 * injection points there receive the no-op launcher.
 */
package com.renmero.mobile.android.service.payment.lib.noop

import com.renmero.mobile.android.service.payment.api.BraintreeLauncher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object NoOpPaymentModule {

    @Provides
    fun provideBraintreeLauncher(braintreeLauncher: NoOpBraintreeLauncher): BraintreeLauncher = braintreeLauncher
}
