/*
 * Fills three fields of DeliveryPassActivity. injectMembers takes one value from each provider, in
 * the order web shop URL factory, analytics manager, subscriptions repository. It passes each
 * value to a static setter that assigns the field. create wraps the constructor, and each setter
 * carries an InjectedFieldSignature giving the fully qualified name of the field it writes.
 */
package com.renmero.mobile.android.feature.deliverypass.ui;

import com.renmero.mobile.android.lib.subscription.ui.SubscriptionsRepository;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DeliveryPassActivity_MembersInjector implements MembersInjector<DeliveryPassActivity> {
  /**
   * WebshopUrlFactory resolves without an import, so it sits in this same package.
   */
  private final Provider<WebshopUrlFactory> webshopUrlFactoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public DeliveryPassActivity_MembersInjector(Provider<WebshopUrlFactory> webshopUrlFactoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    this.webshopUrlFactoryProvider = webshopUrlFactoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<DeliveryPassActivity> create(
      Provider<WebshopUrlFactory> webshopUrlFactoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    return new DeliveryPassActivity_MembersInjector(webshopUrlFactoryProvider, analyticsManagerProvider, subscriptionsRepositoryProvider);
  }

  @Override
  public void injectMembers(DeliveryPassActivity instance) {
    // Fields are written in the order of these calls, not the order of the setters below; an
    // exception from a provider stops the later assignments.
    injectWebshopUrlFactory(instance, webshopUrlFactoryProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectSubscriptionsRepository(instance, subscriptionsRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.renmero.mobile.android.feature.deliverypass.ui.DeliveryPassActivity.analyticsManager")
  public static void injectAnalyticsManager(DeliveryPassActivity instance,
      AnalyticsManager analyticsManager) {
    // Direct assignment; a null value is stored as given.
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.renmero.mobile.android.feature.deliverypass.ui.DeliveryPassActivity.subscriptionsRepository")
  public static void injectSubscriptionsRepository(DeliveryPassActivity instance,
      SubscriptionsRepository subscriptionsRepository) {
    instance.subscriptionsRepository = subscriptionsRepository;
  }

  @InjectedFieldSignature("com.renmero.mobile.android.feature.deliverypass.ui.DeliveryPassActivity.webshopUrlFactory")
  public static void injectWebshopUrlFactory(DeliveryPassActivity instance,
      WebshopUrlFactory webshopUrlFactory) {
    instance.webshopUrlFactory = webshopUrlFactory;
  }
}
