/*
 * Fills eight fields of CarrierBookSlotActivity from providers. Each injectMembers call asks every
 * provider for one value and writes it through the matching static inject method, which assigns
 * the activity field directly. The static methods take a ready value, so callers that already hold
 * one can use them without any provider. No value is checked before it is assigned.
 */
package com.renmero.mobile.android.feature.carriers.ui;

import com.renmero.mobile.android.core.common.navigation.DeliveryPassNavigator;
import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup;
import com.renmero.mobile.android.core.util.UriHandler;
import com.renmero.mobile.android.core.util.epoxy.GridCalculator;
import com.renmero.mobile.android.feature.slot.LocationServiceDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CarrierBookSlotActivity_MembersInjector implements MembersInjector<CarrierBookSlotActivity> {
  /**
   * Fields are assigned in the order of these calls, starting with viewModelFactory. Each provider
   * is queried just before its field is set, so if one throws, the earlier fields are already
   * written and the later ones keep their previous values.
   */
  @Override
  public void injectMembers(CarrierBookSlotActivity instance) {
    CarrierBookSlotActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
    CarrierBookSlotActivity_MembersInjector.injectLocationServiceDelegate(instance, locationServiceDelegateProvider.get());
    CarrierBookSlotActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    CarrierBookSlotActivity_MembersInjector.injectUriHandler(instance, uriHandlerProvider.get());
    CarrierBookSlotActivity_MembersInjector.injectGridCalculator(instance, gridCalculatorProvider.get());
    CarrierBookSlotActivity_MembersInjector.injectDeliveryPassNavigator(instance, deliveryPassNavigatorProvider.get());
    CarrierBookSlotActivity_MembersInjector.injectOldShoppingNavigator(instance, oldShoppingNavigatorProvider.get());
    CarrierBookSlotActivity_MembersInjector.injectNotificationPopup(instance, notificationPopupProvider.get());
  }

  /**
   * Provides the CarrierBookSlotViewModel.Factory interface stored as viewModelFactory. Its create
   * method takes the slot configuration, the shipping group data, maxCarriers and two flags.
   */
  private final Provider<CarrierBookSlotViewModel.Factory> factoryProvider;

  private final Provider<LocationServiceDelegate> locationServiceDelegateProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<UriHandler> uriHandlerProvider;

  private final Provider<GridCalculator> gridCalculatorProvider;

  private final Provider<DeliveryPassNavigator> deliveryPassNavigatorProvider;

  private final Provider<OldShoppingNavigator> oldShoppingNavigatorProvider;

  private final Provider<NotificationPopup> notificationPopupProvider;

  /**
   * Stores the eight providers unchanged; none of them is queried until injectMembers runs.
   */
  public CarrierBookSlotActivity_MembersInjector(
      Provider<CarrierBookSlotViewModel.Factory> factoryProvider,
      Provider<LocationServiceDelegate> locationServiceDelegateProvider,
      Provider<Navigator> navigatorProvider, Provider<UriHandler> uriHandlerProvider,
      Provider<GridCalculator> gridCalculatorProvider,
      Provider<DeliveryPassNavigator> deliveryPassNavigatorProvider,
      Provider<OldShoppingNavigator> oldShoppingNavigatorProvider,
      Provider<NotificationPopup> notificationPopupProvider) {
    this.factoryProvider = factoryProvider;
    this.locationServiceDelegateProvider = locationServiceDelegateProvider;
    this.navigatorProvider = navigatorProvider;
    this.uriHandlerProvider = uriHandlerProvider;
    this.gridCalculatorProvider = gridCalculatorProvider;
    this.deliveryPassNavigatorProvider = deliveryPassNavigatorProvider;
    this.oldShoppingNavigatorProvider = oldShoppingNavigatorProvider;
    this.notificationPopupProvider = notificationPopupProvider;
  }

  /**
   * Each static inject method writes exactly one activity field and returns, so the field must be
   * visible from this package.
   */
  public static void injectDeliveryPassNavigator(CarrierBookSlotActivity instance,
      DeliveryPassNavigator deliveryPassNavigator) {
    instance.deliveryPassNavigator = deliveryPassNavigator;
  }

  public static void injectViewModelFactory(CarrierBookSlotActivity instance,
      CarrierBookSlotViewModel.Factory factory) {
    instance.viewModelFactory = factory;
  }

  public static void injectGridCalculator(CarrierBookSlotActivity instance,
      GridCalculator gridCalculator) {
    instance.gridCalculator = gridCalculator;
  }

  public static void injectLocationServiceDelegate(CarrierBookSlotActivity instance,
      LocationServiceDelegate locationServiceDelegate) {
    instance.locationServiceDelegate = locationServiceDelegate;
  }

  public static void injectNavigator(CarrierBookSlotActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectNotificationPopup(CarrierBookSlotActivity instance,
      NotificationPopup notificationPopup) {
    instance.notificationPopup = notificationPopup;
  }

  public static void injectOldShoppingNavigator(CarrierBookSlotActivity instance,
      OldShoppingNavigator oldShoppingNavigator) {
    instance.oldShoppingNavigator = oldShoppingNavigator;
  }

  public static void injectUriHandler(CarrierBookSlotActivity instance, UriHandler uriHandler) {
    instance.uriHandler = uriHandler;
  }
}
