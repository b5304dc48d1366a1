/*
 * A Dagger members injector that fills the navigator and provider fields of OrdersFragment from
 * two providers, in a fixed order. The static inject methods write a single field each, so wiring
 * code can set one without the other.
 */
package com.renmero.mobile.android.feature.order.ui.orders;

import com.renmero.mobile.android.core.common.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OrdersFragment_MembersInjector implements MembersInjector<OrdersFragment> {
  // The outer provider yields a Provider of OrdersEpoxyController. The fragment keeps that inner
  // provider and can obtain controllers from it later, rather than receiving one controller now.
  private final Provider<Provider<OrdersEpoxyController>> providerProvider;

  private final Provider<Navigator> navigatorProvider;

  public OrdersFragment_MembersInjector(Provider<Provider<OrdersEpoxyController>> providerProvider,
      Provider<Navigator> navigatorProvider) {
    this.providerProvider = providerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<OrdersFragment> create(
      Provider<Provider<OrdersEpoxyController>> providerProvider, Provider<Navigator> navigatorProvider) {
    return new OrdersFragment_MembersInjector(providerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(OrdersFragment instance) {
    // The controller provider is assigned before the navigator. Each injectMembers call resolves
    // both outer providers again.
    injectProvider(instance, providerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * The field in com.renmero.mobile.android.feature.order.ui.orders.OrdersFragment.provider
   */
  public static void injectProvider(OrdersFragment instance, Provider<OrdersEpoxyController> provider) {
    // This writes the field directly with no null check, so a null provider is stored as given.
    instance.provider = provider;
  }

  /**
   * The field in com.renmero.mobile.android.feature.order.ui.orders.OrdersFragment.navigator
   */
  public static void injectNavigator(OrdersFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
