/*
 * Fills the six injected fields of a SlotConfirmationFragment: the alternatives delegate,
 * controller, view model factory, navigator, notifications observer and pharmacy badge action.
 * injectMembers takes one value from each stored provider and hands it to a static setter that
 * assigns the matching field directly, so those fields must be accessible from this package. The
 * static setters can also be called alone to set a single field.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui;

import javax.inject.Provider;

import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SlotConfirmationFragment_MembersInjector implements MembersInjector<SlotConfirmationFragment> {
  /**
   * The providers are kept and queried only inside injectMembers, so each injection gets the
   * values the providers return at that time.
   */
  private final Provider<AlternativesFragmentDelegate> alternativesDelegateProvider;

  private final Provider<SlotConfirmationController> controllerProvider;

  private final Provider<SlotConfirmationViewModel.Factory> viewModelFactoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<NotificationsObserver> notificationsObserverProvider;

  private final Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider;

  public SlotConfirmationFragment_MembersInjector(Provider<AlternativesFragmentDelegate> alternativesDelegateProvider,
      Provider<SlotConfirmationController> controllerProvider,
      Provider<SlotConfirmationViewModel.Factory> viewModelFactoryProvider, Provider<Navigator> navigatorProvider,
      Provider<NotificationsObserver> notificationsObserverProvider,
      Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider) {
    this.alternativesDelegateProvider = alternativesDelegateProvider;
    this.controllerProvider = controllerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.notificationsObserverProvider = notificationsObserverProvider;
    this.pharmacyBadgeActionProvider = pharmacyBadgeActionProvider;
  }

  @Override
  public void injectMembers(SlotConfirmationFragment instance) {
    // Fields are set in this fixed order, with one provider call each. A provider that throws
    // stops the rest, leaving the later fields unset.
    injectAlternativesDelegate(instance, alternativesDelegateProvider.get());
    injectController(instance, controllerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectNotificationsObserver(instance, notificationsObserverProvider.get());
    injectPharmacyBadgeAction(instance, pharmacyBadgeActionProvider.get());
  }

  public static void injectAlternativesDelegate(SlotConfirmationFragment instance,
      AlternativesFragmentDelegate alternativesDelegate) {
    // A plain assignment, so the fragment stores the value exactly as the caller gave it.
    instance.alternativesDelegate = alternativesDelegate;
  }

  public static void injectController(SlotConfirmationFragment instance,
      SlotConfirmationController controller) {
    instance.controller = controller;
  }

  public static void injectViewModelFactory(SlotConfirmationFragment instance,
      SlotConfirmationViewModel.Factory viewModelFactory) {
    // The fragment receives the factory itself, not a view model, and can build its view model
    // later.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(SlotConfirmationFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectNotificationsObserver(SlotConfirmationFragment instance,
      NotificationsObserver notificationsObserver) {
    instance.notificationsObserver = notificationsObserver;
  }

  public static void injectPharmacyBadgeAction(SlotConfirmationFragment instance,
      PharmacyBadgeAction pharmacyBadgeAction) {
    instance.pharmacyBadgeAction = pharmacyBadgeAction;
  }
}
