package com.renmero.mobile.android.feature.cow.ui;

import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CheckoutWalkActivity_MembersInjector implements MembersInjector<CheckoutWalkActivity> {
  public static void injectCheckoutWalkViewModelFactory(CheckoutWalkActivity instance,
      CheckoutWalkViewModel.Factory checkoutWalkViewModelFactory) {
    instance.checkoutWalkViewModelFactory = checkoutWalkViewModelFactory;
  }

  public static void injectIsFeatureEnabledUseCase(CheckoutWalkActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
  }

  public static void injectNotificationsObserver(CheckoutWalkActivity instance,
      NotificationsObserver notificationsObserver) {
    instance.notificationsObserver = notificationsObserver;
  }

  /**
   * The parameter navigator is stored in shoppingNavigator. Keep both sides paired when renaming
   * either.
   */
  public static void injectNavigator(CheckoutWalkActivity instance, ShoppingNavigator navigator) {
    instance.shoppingNavigator = navigator;
  }
}
