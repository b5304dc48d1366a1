package com.renmero.mobile.android.feature.orderdetails.ui.view;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that takes only an OrderDetailsHomeDeliveryCardView to inject.
 */
@InstallIn()
@GeneratedEntryPoint()
@OriginatingElement()
public interface OrderDetailsHomeDeliveryCardView_GeneratedInjector {
  void inject(OrderDetailsHomeDeliveryCardView orderDetailsHomeDeliveryCardView);
}
