package com.renmero.mobile.android.feature.cow.ui;

import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.core.basket.data.BasketManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CheckoutWalkPageFragment_MembersInjector implements MembersInjector<CheckoutWalkPageFragment> {
  public static void injectBasketManager(CheckoutWalkPageFragment instance,
      BasketManager basketManager) {
    instance.basketManager = basketManager;
  }

  /**
   * pageControllerFactory is stored in controllerWalkPageFactory. Keep that pairing when renaming
   * either name.
   */
  public static void injectPageControllerFactory(CheckoutWalkPageFragment instance,
      CheckoutWalkPageController.Factory pageControllerFactory) {
    instance.controllerWalkPageFactory = pageControllerFactory;
  }

  public static void injectNavigator(CheckoutWalkPageFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPharmacyBadgeAction(CheckoutWalkPageFragment instance,
      PharmacyBadgeAction pharmacyBadgeAction) {
    instance.pharmacyBadgeAction = pharmacyBadgeAction;
  }
}
