/*
 * Binds AppsFlyerLogger for the whole app to NoOpAppsFlyerLogger, which drops every event.
 */
package com.renmero.mobile.android.lib.appsflyer.lib.noop

import com.renmero.mobile.android.lib.appsflyer.api.AppsFlyerLogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object NoOpAppsFlyerModule {

    /**
     * Unscoped, so each injection gets a fresh logger.
     */
    @Provides
    fun noOpAppsFlyer(noOpAppsFlyerLogger: NoOpAppsFlyerLogger): AppsFlyerLogger = noOpAppsFlyerLogger
}
