/*
 * Installs the bindings of ActivityLifecycleCallbacksModule into Hilt's SingletonComponent by
 * including that module, so those bindings are available application-wide.
 */
package com.renmero.mobile.android.common.activity.activitylifecyclecallbacks;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.codegen.OriginatingElement;

@dagger.Module(includes = ActivityLifecycleCallbacksModule.class)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ActivityLifecycleCallbacksModule.class
)
public final class HiltWrapper_ActivityLifecycleCallbacksModule {
}
