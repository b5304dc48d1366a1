/*
 * Entry point in ActivityComponent that Hilt_ReAuthDialogActivity casts its component to, so
 * injectReAuthDialogActivity can fill that activity's fields.
 */
package com.renmero.mobile.android.common.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ReAuthDialogActivity.class
)
@GeneratedEntryPoint
public interface ReAuthDialogActivity_GeneratedInjector {
  void injectReAuthDialogActivity(ReAuthDialogActivity reAuthDialogActivity);
}
