/*
 * A Hilt module in the singleton component that binds FacebookLogger to the injected no-op
 * implementation, so every FacebookLogger dependency receives it.
 */
package com.renmero.mobile.android.lib.lib.noop

import com.renmero.mobile.android.lib.tracking.api.FacebookLogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
public object NoOpTrackingModule {

    @Provides
    public fun provideFacebookLogger(noOpFacebookLogger: NoOpFacebookLogger): FacebookLogger = noOpFacebookLogger
}
