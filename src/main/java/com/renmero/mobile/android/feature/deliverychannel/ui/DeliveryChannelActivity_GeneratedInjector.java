/*
 * Declares the single injection method the activity component exposes for DeliveryChannelActivity.
 * Hilt_DeliveryChannelActivity casts its component to this interface and calls it once.
 */
package com.renmero.mobile.android.feature.deliverychannel.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = DeliveryChannelActivity.class
)
public interface DeliveryChannelActivity_GeneratedInjector {
  void injectDeliveryChannelActivity(DeliveryChannelActivity deliveryChannelActivity);
}
