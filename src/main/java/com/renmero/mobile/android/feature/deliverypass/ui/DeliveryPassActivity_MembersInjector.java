package com.renmero.mobile.android.feature.deliverypass.ui;

import com.renmero.mobile.android.lib.subscription.ui.SubscriptionsRepository;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DeliveryPassActivity_MembersInjector implements MembersInjector<DeliveryPassActivity> {
  /**
   * Each method assigns one field directly, with no null check. WebshopUrlFactory resolves from
   * this package.
   */
  public static void injectAnalyticsManager(DeliveryPassActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSubscriptionsRepository(DeliveryPassActivity instance,
      SubscriptionsRepository subscriptionsRepository) {
    instance.subscriptionsRepository = subscriptionsRepository;
  }

  public static void injectWebshopUrlFactory(DeliveryPassActivity instance,
      WebshopUrlFactory webshopUrlFactory) {
    instance.webshopUrlFactory = webshopUrlFactory;
  }
}
