/*
 * Sets four dependencies on a CheckoutWalkActivity by assigning its fields directly. Each
 * dependency has its own provider, read once per injectMembers call, and a static setter that
 * writes one field. injectMembers calls those setters in a fixed order, so the target fields must
 * be non-private and reachable from this package.
 */
package com.renmero.mobile.android.feature.cow.ui;

import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CheckoutWalkActivity_MembersInjector implements MembersInjector<CheckoutWalkActivity> {
  /**
   * Providers are held rather than values, so each injection gets whatever instance the provider
   * returns at that moment.
   */
  private final Provider<ShoppingNavigator> shoppingNavigatorProvider;

  private final Provider<CheckoutWalkViewModel.Factory> checkoutWalkViewModelFactoryProvider;

  private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider;

  private final Provider<NotificationsObserver> notificationsObserverProvider;

  public CheckoutWalkActivity_MembersInjector(Provider<ShoppingNavigator> shoppingNavigatorProvider,
      Provider<CheckoutWalkViewModel.Factory> checkoutWalkViewModelFactoryProvider,
      Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider,
      Provider<NotificationsObserver> notificationsObserverProvider) {
    this.shoppingNavigatorProvider = shoppingNavigatorProvider;
    this.checkoutWalkViewModelFactoryProvider = checkoutWalkViewModelFactoryProvider;
    this.isFeatureEnabledProvider = isFeatureEnabledProvider;
    this.notificationsObserverProvider = notificationsObserverProvider;
  }

  @Override
  public void injectMembers(CheckoutWalkActivity instance) {
    // The order is navigator, view model factory, feature flag, then notifications observer; each
    // provider is asked exactly once here.
    injectShoppingNavigator(instance, shoppingNavigatorProvider.get());
    injectCheckoutWalkViewModelFactory(instance, checkoutWalkViewModelFactoryProvider.get());
    injectIsFeatureEnabled(instance, isFeatureEnabledProvider.get());
    injectNotificationsObserver(instance, notificationsObserverProvider.get());
  }

  /**
   * The static setters let a caller inject one field with a value it already holds, without a
   * provider.
   */
  public static void injectCheckoutWalkViewModelFactory(CheckoutWalkActivity instance,
      CheckoutWalkViewModel.Factory checkoutWalkViewModelFactory) {
    // Plain assignment, so a second injection replaces the earlier value.
    instance.checkoutWalkViewModelFactory = checkoutWalkViewModelFactory;
  }

  public static void injectIsFeatureEnabled(CheckoutWalkActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabled) {
    instance.isFeatureEnabled = isFeatureEnabled;
  }

  public static void injectNotificationsObserver(CheckoutWalkActivity instance,
      NotificationsObserver notificationsObserver) {
    instance.notificationsObserver = notificationsObserver;
  }

  /**
   * Static like the other setters; injectMembers calls this one first.
   */
  public static void injectShoppingNavigator(CheckoutWalkActivity instance, ShoppingNavigator shoppingNavigator) {
    instance.shoppingNavigator = shoppingNavigator;
  }
}
