/*
 * Hilt entry point installed in the activity component. Its one method lets that component inject
 * the fields of a ConfigLoadErrorActivity, and Hilt_ConfigLoadErrorActivity casts the component to
 * this type to call it.
 */
package com.renmero.mobile.android.lib.config.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConfigLoadErrorActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ConfigLoadErrorActivity_GeneratedInjector {
  void injectConfigLoadErrorActivity(ConfigLoadErrorActivity configLoadErrorActivity);
}
