/*
 * Hilt entry point installed in the ViewComponent. Through its single method, an
 * OrderDetailsHomeDeliveryCardView instance can be handed over so that its members are injected.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@GeneratedEntryPoint
@OriginatingElement(
    topLevelClass = OrderDetailsHomeDeliveryCardView.class
)
public interface OrderDetailsHomeDeliveryCardView_GeneratedInjector {
  void injectOrderDetailsHomeDeliveryCardView(OrderDetailsHomeDeliveryCardView orderDetailsHomeDeliveryCardView);
}
