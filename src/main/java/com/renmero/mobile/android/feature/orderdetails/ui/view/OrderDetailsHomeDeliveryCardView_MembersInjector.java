/*
 * Assigns an AnalyticsManager to a card view's analyticsManager field through the static
 * injectAnalyticsManager. injectMembers throws UnsupportedOperationException, so in this class
 * only the static method assigns a value.
 */
package com.renmero.mobile.android.feature.orderdetails.ui.view;

import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class OrderDetailsHomeDeliveryCardView_MembersInjector implements MembersInjector<OrderDetailsHomeDeliveryCardView> {
  @Override
  public void injectMembers(OrderDetailsHomeDeliveryCardView instance) {
    throw new UnsupportedOperationException();
  }

  public static void injectAnalyticsManager(OrderDetailsHomeDeliveryCardView instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
