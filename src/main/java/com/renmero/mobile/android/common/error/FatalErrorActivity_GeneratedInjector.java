/*
 * Hilt entry point in the ActivityComponent for injecting a FatalErrorActivity.
 * Hilt_FatalErrorActivity.inject casts its component to this interface and calls the method below.
 */
package com.renmero.mobile.android.common.error;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FatalErrorActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface FatalErrorActivity_GeneratedInjector {
  void injectFatalErrorActivity(FatalErrorActivity fatalErrorActivity);
}
