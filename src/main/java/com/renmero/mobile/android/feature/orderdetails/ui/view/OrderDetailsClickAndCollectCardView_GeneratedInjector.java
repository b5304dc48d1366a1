/*
 * Hilt entry point, installed in the view component, through which an
 * OrderDetailsClickAndCollectCardView receives its injected members.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OrderDetailsClickAndCollectCardView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface OrderDetailsClickAndCollectCardView_GeneratedInjector {
  void injectOrderDetailsClickAndCollectCardView(OrderDetailsClickAndCollectCardView view);
}
