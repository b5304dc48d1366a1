package com.renmero.mobile.android.common.activity.activitylifecyclecallbacks

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent, so its bindings share the application's lifetime.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class ActivityLifecycleCallbacksModule
