/*
 * Declares the injection method the activity component exposes for DeliveryPassActivity.
 * Hilt_DeliveryPassActivity casts its component to it and calls it once.
 */
package com.renmero.mobile.android.feature.deliverypass.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = DeliveryPassActivity.class
)
public interface DeliveryPassActivity_GeneratedInjector {
  void injectDeliveryPassActivity(DeliveryPassActivity deliveryPassActivity);
}
