/*
 * Supplies NoOpBraintreeLauncher, built with the injected CrashlyticsUtil, to the app-wide graph.
 */
package com.renmero.mobile.android.service.payment.lib.noop

import com.renmero.mobile.android.core.util.CrashlyticsUtil
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal object NoOpBraintreeLauncherModule {

    /**
     * Unscoped: each injection builds a new launcher.
     */
    @Provides
    fun provideNoOpBraintreeLauncher(crashlyticsUtil: CrashlyticsUtil): NoOpBraintreeLauncher =
        NoOpBraintreeLauncher(crashlyticsUtil)
}
