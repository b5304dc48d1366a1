/*
 * Adds each of this package's three callback classes to a Dagger set of platform activity
 * lifecycle callbacks in the singleton component. Whatever injects that set receives all three
 * without naming any of them.
 */
package com.renmero.mobile.android.common.activity.activitylifecyclecallbacks

import android.app.Application
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
internal abstract class ActivityLifecycleCallbacksModule {

    @Binds
    @IntoSet
    abstract fun bindAnalyticsCallbacks(callbacks: AnalyticsCallbacks): Application.ActivityLifecycleCallbacks

    @Binds
    @IntoSet
    abstract fun bindCutoffAnalyticsCallbacks(callbacks: CutoffAnalyticsCallbacks): Application.ActivityLifecycleCallbacks

    @Binds
    @IntoSet
    abstract fun bindCutoffWarnerCallbacks(callbacks: CutoffWarnerCallbacks): Application.ActivityLifecycleCallbacks
}
