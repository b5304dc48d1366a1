/*
 * Entry point installed in ActivityComponent. Hilt_CarrierBookSlotActivity.inject casts its
 * generated component to this interface and calls it to fill the activity's fields.
 */
package com.renmero.mobile.android.feature.carriers.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = CarrierBookSlotActivity.class)
@GeneratedEntryPoint
public interface CarrierBookSlotActivity_GeneratedInjector {
  void injectCarrierBookSlotActivity(CarrierBookSlotActivity carrierBookSlotActivity);
}
