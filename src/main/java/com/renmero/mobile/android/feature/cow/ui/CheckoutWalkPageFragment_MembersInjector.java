/*
 * Sets four dependencies on a CheckoutWalkPageFragment: a page controller factory, a pharmacy
 * badge action, a navigator and a basket manager. injectMembers reads each provider once and
 * passes the value to the matching static setter, which assigns the fragment field directly. The
 * setters can also be called on their own.
 */
package com.renmero.mobile.android.feature.cow.ui;

import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.core.basket.data.BasketManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CheckoutWalkPageFragment_MembersInjector implements MembersInjector<CheckoutWalkPageFragment> {
  private final Provider<CheckoutWalkPageController.Factory> controllerWalkPageFactoryProvider;

  private final Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<BasketManager> basketManagerProvider;

  public CheckoutWalkPageFragment_MembersInjector(
      Provider<CheckoutWalkPageController.Factory> controllerWalkPageFactoryProvider,
      Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider, Provider<Navigator> navigatorProvider,
      Provider<BasketManager> basketManagerProvider) {
    this.controllerWalkPageFactoryProvider = controllerWalkPageFactoryProvider;
    this.pharmacyBadgeActionProvider = pharmacyBadgeActionProvider;
    this.navigatorProvider = navigatorProvider;
    this.basketManagerProvider = basketManagerProvider;
  }

  @Override
  public void injectMembers(CheckoutWalkPageFragment instance) {
    // The setters run in the order the providers were declared; if one provider throws, the later
    // fields stay unset.
    injectControllerWalkPageFactory(instance, controllerWalkPageFactoryProvider.get());
    injectPharmacyBadgeAction(instance, pharmacyBadgeActionProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectBasketManager(instance, basketManagerProvider.get());
  }

  /**
   * Each setter is a single field write, so calling it again replaces the earlier value.
   */
  public static void injectBasketManager(CheckoutWalkPageFragment instance,
      BasketManager basketManager) {
    instance.basketManager = basketManager;
  }

  public static void injectControllerWalkPageFactory(CheckoutWalkPageFragment instance,
      CheckoutWalkPageController.Factory controllerWalkPageFactory) {
    instance.controllerWalkPageFactory = controllerWalkPageFactory;
  }

  /**
   * This Navigator is the general navigation type, distinct from the ShoppingNavigator that the
   * checkout walk activity receives.
   */
  public static void injectNavigator(CheckoutWalkPageFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPharmacyBadgeAction(CheckoutWalkPageFragment instance,
      PharmacyBadgeAction pharmacyBadgeAction) {
    // Fields are assigned without checks, so whatever a provider returns, null included, ends up
    // in the fragment as is.
    instance.pharmacyBadgeAction = pharmacyBadgeAction;
  }
}
