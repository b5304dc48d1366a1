/*
 * Entry point on the activity component. Hilt_BookSlotActivity casts its component to this
 * interface and calls the method once to fill BookSlotActivity's injected fields.
 */
package com.renmero.mobile.android.feature.slot.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BookSlotActivity.class
)
public interface BookSlotActivity_GeneratedInjector {
  void injectBookSlotActivity(BookSlotActivity bookSlotActivity);
}
