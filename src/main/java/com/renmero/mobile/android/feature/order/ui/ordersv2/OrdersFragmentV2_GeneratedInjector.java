/*
 * Entry point, installed in the fragment component, through which Hilt_OrdersFragmentV2.inject
 * performs member injection on an OrdersFragmentV2.
 */
package com.renmero.mobile.android.feature.order.ui.ordersv2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OrdersFragmentV2.class)
@GeneratedEntryPoint
public interface OrdersFragmentV2_GeneratedInjector {
    void injectOrdersFragmentV2(OrdersFragmentV2 ordersFragmentV2);
}
