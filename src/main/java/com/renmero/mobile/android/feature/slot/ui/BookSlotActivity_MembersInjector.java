/*
 * Fills the injectable fields of a BookSlotActivity from eleven providers. The constructor and
 * create only store the providers. injectMembers then asks each provider for one value and writes
 * it into the matching activity field through a static inject method. The static methods also work
 * on their own, so a single field can be set without any provider. Several fields receive
 * factories rather than view models, so no view model is created during injection.
 */
package com.renmero.mobile.android.feature.slot.ui;

import com.renmero.mobile.android.core.common.navigation.DeliveryPassNavigator;
import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup;
import com.renmero.mobile.android.core.util.UriHandler;
import com.renmero.mobile.android.core.util.epoxy.GridCalculator;
import com.renmero.mobile.android.feature.slot.LocationServiceDelegate;
import com.renmero.mobile.android.feature.slot.ui.collection.CollectionChannelViewModel;
import com.renmero.mobile.android.feature.slot.ui.delivery.DeliveryChannelViewModel;
import com.renmero.mobile.android.feature.slot.ui.slot.SlotBookingViewModelDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BookSlotActivity_MembersInjector implements MembersInjector<BookSlotActivity> {
  /**
   * Provides the delegate's Factory type rather than the delegate itself, so injection hands over
   * only the means to build one.
   */
  private final Provider<SlotBookingViewModelDelegate.Factory> slotBookingViewModelDelegateFactoryProvider;

  private final Provider<DeliveryChannelViewModel.Factory> deliveryChannelViewModelFactoryProvider;

  private final Provider<CollectionChannelViewModel.Factory> collectionChannelViewModelFactoryProvider;

  /**
   * Bound to the general Navigator type but written into the activity's shoppingNavigator field.
   * Renaming either side means editing injectShoppingNavigator too.
   */
  private final Provider<Navigator> shoppingNavigatorProvider;

  private final Provider<UriHandler> uriHandlerProvider;

  /**
   * A separate OldShoppingNavigator binding that is injected alongside Navigator rather than
   * replacing it, so the activity ends up holding both.
   */
  private final Provider<OldShoppingNavigator> oldShoppingNavigatorProvider;

  private final Provider<DeliveryPassNavigator> deliveryPassNavigatorProvider;

  private final Provider<NotificationPopup> notificationPopupProvider;

  private final Provider<LocationServiceDelegate> locationServiceDelegateProvider;

  private final Provider<GridCalculator> gridCalculatorProvider;

  /**
   * Provided last and injected last, so this is the final field written in each injectMembers
   * call.
   */
  private final Provider<MainBookSlotViewModel.Factory> mainBookSlotViewModelFactoryProvider;

  public BookSlotActivity_MembersInjector(Provider<SlotBookingViewModelDelegate.Factory> slotBookingViewModelDelegateFactoryProvider, Provider<DeliveryChannelViewModel.Factory> deliveryChannelViewModelFactoryProvider, Provider<CollectionChannelViewModel.Factory> collectionChannelViewModelFactoryProvider, Provider<Navigator> shoppingNavigatorProvider, Provider<UriHandler> uriHandlerProvider, Provider<OldShoppingNavigator> oldShoppingNavigatorProvider, Provider<DeliveryPassNavigator> deliveryPassNavigatorProvider, Provider<NotificationPopup> notificationPopupProvider, Provider<LocationServiceDelegate> locationServiceDelegateProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<MainBookSlotViewModel.Factory> mainBookSlotViewModelFactoryProvider) {
    this.slotBookingViewModelDelegateFactoryProvider = slotBookingViewModelDelegateFactoryProvider;
    this.deliveryChannelViewModelFactoryProvider = deliveryChannelViewModelFactoryProvider;
    this.collectionChannelViewModelFactoryProvider = collectionChannelViewModelFactoryProvider;
    this.shoppingNavigatorProvider = shoppingNavigatorProvider;
    this.uriHandlerProvider = uriHandlerProvider;
    this.oldShoppingNavigatorProvider = oldShoppingNavigatorProvider;
    this.deliveryPassNavigatorProvider = deliveryPassNavigatorProvider;
    this.notificationPopupProvider = notificationPopupProvider;
    this.locationServiceDelegateProvider = locationServiceDelegateProvider;
    this.gridCalculatorProvider = gridCalculatorProvider;
    this.mainBookSlotViewModelFactoryProvider = mainBookSlotViewModelFactoryProvider;
  }

  /**
   * Returns the MembersInjector interface, so callers see only injectMembers and not the stored
   * providers.
   */
  public static MembersInjector<BookSlotActivity> create(Provider<SlotBookingViewModelDelegate.Factory> slotBookingViewModelDelegateFactoryProvider, Provider<DeliveryChannelViewModel.Factory> deliveryChannelViewModelFactoryProvider, Provider<CollectionChannelViewModel.Factory> collectionChannelViewModelFactoryProvider, Provider<Navigator> shoppingNavigatorProvider, Provider<UriHandler> uriHandlerProvider, Provider<OldShoppingNavigator> oldShoppingNavigatorProvider, Provider<DeliveryPassNavigator> deliveryPassNavigatorProvider, Provider<NotificationPopup> notificationPopupProvider, Provider<LocationServiceDelegate> locationServiceDelegateProvider, Provider<GridCalculator> gridCalculatorProvider, Provider<MainBookSlotViewModel.Factory> mainBookSlotViewModelFactoryProvider) {
    return new BookSlotActivity_MembersInjector(slotBookingViewModelDelegateFactoryProvider, deliveryChannelViewModelFactoryProvider, collectionChannelViewModelFactoryProvider, shoppingNavigatorProvider, uriHandlerProvider, oldShoppingNavigatorProvider, deliveryPassNavigatorProvider, notificationPopupProvider, locationServiceDelegateProvider, gridCalculatorProvider, mainBookSlotViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BookSlotActivity instance) {
    // Each provider is called once per injectMembers call, in this order, which differs from the
    // alphabetical order of the static methods below. If a provider throws, the fields set before
    // it keep their new values and the rest stay as they were.
    injectSlotBookingViewModelDelegateFactory(instance, slotBookingViewModelDelegateFactoryProvider.get());
    injectDeliveryChannelViewModelFactory(instance, deliveryChannelViewModelFactoryProvider.get());
    injectCollectionChannelViewModelFactory(instance, collectionChannelViewModelFactoryProvider.get());
    injectShoppingNavigator(instance, shoppingNavigatorProvider.get());
    injectUriHandler(instance, uriHandlerProvider.get());
    injectOldShoppingNavigator(instance, oldShoppingNavigatorProvider.get());
    injectDeliveryPassNavigator(instance, deliveryPassNavigatorProvider.get());
    // Every injection consults the provider again. Injecting two activities gives each one
    // whatever the binding yields: a new object for an unscoped binding, or the same object for a
    // scoped one.
    injectNotificationPopup(instance, notificationPopupProvider.get());
    injectLocationServiceDelegate(instance, locationServiceDelegateProvider.get());
    injectGridCalculator(instance, gridCalculatorProvider.get());
    injectMainBookSlotViewModelFactory(instance, mainBookSlotViewModelFactoryProvider.get());
  }

  /**
   * The static inject methods assign the activity's fields directly, so those fields must be
   * non-private and reachable from this package. Renaming one in BookSlotActivity requires
   * renaming the assignment here.
   */
  public static void injectCollectionChannelViewModelFactory(BookSlotActivity instance,
      CollectionChannelViewModel.Factory collectionChannelViewModelFactory) {
    // No null check is made, so a null argument simply overwrites the field with null.
    instance.collectionChannelViewModelFactory = collectionChannelViewModelFactory;
  }

  public static void injectDeliveryChannelViewModelFactory(BookSlotActivity instance,
      DeliveryChannelViewModel.Factory deliveryChannelViewModelFactory) {
    instance.deliveryChannelViewModelFactory = deliveryChannelViewModelFactory;
  }

  public static void injectDeliveryPassNavigator(BookSlotActivity instance,
      DeliveryPassNavigator deliveryPassNavigator) {
    instance.deliveryPassNavigator = deliveryPassNavigator;
  }

  /**
   * A plain assignment that replaces any earlier value, so calling it twice keeps only the second
   * calculator.
   */
  public static void injectGridCalculator(BookSlotActivity instance, GridCalculator gridCalculator) {
    instance.gridCalculator = gridCalculator;
  }

  public static void injectLocationServiceDelegate(BookSlotActivity instance,
      LocationServiceDelegate locationServiceDelegate) {
    instance.locationServiceDelegate = locationServiceDelegate;
  }

  /**
   * Sets only the factory; this call creates no view model.
   */
  public static void injectMainBookSlotViewModelFactory(BookSlotActivity instance,
      MainBookSlotViewModel.Factory mainBookSlotViewModelFactory) {
    instance.mainBookSlotViewModelFactory = mainBookSlotViewModelFactory;
  }

  public static void injectNotificationPopup(BookSlotActivity instance,
      NotificationPopup notificationPopup) {
    instance.notificationPopup = notificationPopup;
  }

  public static void injectOldShoppingNavigator(BookSlotActivity instance,
      OldShoppingNavigator oldShoppingNavigator) {
    instance.oldShoppingNavigator = oldShoppingNavigator;
  }

  /**
   * The parameter type is Navigator while the field name says shopping, so any Navigator binding
   * satisfies it.
   */
  public static void injectShoppingNavigator(BookSlotActivity instance, Navigator shoppingNavigator) {
    instance.shoppingNavigator = shoppingNavigator;
  }

  public static void injectSlotBookingViewModelDelegateFactory(BookSlotActivity instance,
      SlotBookingViewModelDelegate.Factory slotBookingViewModelDelegateFactory) {
    instance.slotBookingViewModelDelegateFactory = slotBookingViewModelDelegateFactory;
  }

  /**
   * Like the other setters, it does nothing beyond the assignment.
   */
  public static void injectUriHandler(BookSlotActivity instance, UriHandler uriHandler) {
    instance.uriHandler = uriHandler;
  }
}
