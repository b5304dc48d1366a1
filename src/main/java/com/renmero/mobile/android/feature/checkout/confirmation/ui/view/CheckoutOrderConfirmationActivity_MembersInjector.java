/*
 * Sets the eight injected fields of CheckoutOrderConfirmationActivity from Dagger providers. These
 * cover permission handling, a notification popup, deep-link launching, feature flags, the
 * order-confirmation controller, a view model factory, in-app review and navigation. create or the
 * constructor keeps the providers. injectMembers resolves each provider and hands the value to a
 * matching static inject method, which only assigns the activity field. The static methods can
 * also be called one at a time, for example when an activity is wired by hand.
 */
package com.renmero.mobile.android.feature.checkout.confirmation.ui.view;

import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink;
import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup;
import com.renmero.mobile.android.core.util.PermissionHandler;
import com.renmero.mobile.android.feature.checkout.confirmation.ui.viewmodel.CheckoutOrderConfirmationViewModel;
import com.renmero.mobile.android.feature.checkout.inappreview.ui.LaunchInAppReview;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CheckoutOrderConfirmationActivity_MembersInjector implements MembersInjector<CheckoutOrderConfirmationActivity> {
  /**
   * Each provider is private and final, so the set of sources is fixed once this injector is
   * built.
   */
  private final Provider<PermissionHandler> permissionHandlerProvider;

  private final Provider<NotificationPopup> notificationPopupProvider;

  private final Provider<LaunchDeepLink> launchDeepLinkProvider;

  private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider;

  private final Provider<OrderConfirmationController> controllerProvider;

  private final Provider<CheckoutOrderConfirmationViewModel.Factory> viewModelFactoryProvider;

  private final Provider<LaunchInAppReview> launchInAppReviewProvider;

  private final Provider<Navigator> navigatorProvider;

  public CheckoutOrderConfirmationActivity_MembersInjector(Provider<PermissionHandler> permissionHandlerProvider,
      Provider<NotificationPopup> notificationPopupProvider, Provider<LaunchDeepLink> launchDeepLinkProvider,
      Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider, Provider<OrderConfirmationController> controllerProvider,
      Provider<CheckoutOrderConfirmationViewModel.Factory> viewModelFactoryProvider,
      Provider<LaunchInAppReview> launchInAppReviewProvider, Provider<Navigator> navigatorProvider) {
    this.permissionHandlerProvider = permissionHandlerProvider;
    this.notificationPopupProvider = notificationPopupProvider;
    this.launchDeepLinkProvider = launchDeepLinkProvider;
    this.isFeatureEnabledProvider = isFeatureEnabledProvider;
    this.controllerProvider = controllerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.launchInAppReviewProvider = launchInAppReviewProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * The return type is the MembersInjector interface, so callers of create see only injectMembers.
   * The static inject methods stay reachable through the class name.
   */
  public static MembersInjector<CheckoutOrderConfirmationActivity> create(Provider<PermissionHandler> permissionHandlerProvider,
      Provider<NotificationPopup> notificationPopupProvider, Provider<LaunchDeepLink> launchDeepLinkProvider,
      Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider, Provider<OrderConfirmationController> controllerProvider,
      Provider<CheckoutOrderConfirmationViewModel.Factory> viewModelFactoryProvider,
      Provider<LaunchInAppReview> launchInAppReviewProvider, Provider<Navigator> navigatorProvider) {
    return new CheckoutOrderConfirmationActivity_MembersInjector(permissionHandlerProvider, notificationPopupProvider,
        launchDeepLinkProvider, isFeatureEnabledProvider, controllerProvider, viewModelFactoryProvider,
        launchInAppReviewProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(CheckoutOrderConfirmationActivity instance) {
    // Providers are resolved one by one in this order. If one throws, the fields set before it
    // stay set and those after it keep their previous values, so the activity can end up partly
    // injected.
    injectPermissionHandler(instance, permissionHandlerProvider.get());
    injectNotificationPopup(instance, notificationPopupProvider.get());
    injectLaunchDeepLink(instance, launchDeepLinkProvider.get());
    injectIsFeatureEnabled(instance, isFeatureEnabledProvider.get());
    injectController(instance, controllerProvider.get());
    // Only a CheckoutOrderConfirmationViewModel.Factory is stored. Injection itself builds no view
    // model; that is left to whatever later uses the factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLaunchInAppReview(instance, launchInAppReviewProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Each inject method writes an activity field directly from this class, so those fields must
   * stay visible to this package; making one private breaks compilation here. Calling a method
   * again simply overwrites the field.
   */
  public static void injectController(
      CheckoutOrderConfirmationActivity instance, OrderConfirmationController controller) {
    instance.controller = controller;
  }

  public static void injectNavigator(CheckoutOrderConfirmationActivity instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectLaunchDeepLink(CheckoutOrderConfirmationActivity instance,
      LaunchDeepLink launchDeepLink) {
    instance.launchDeepLink = launchDeepLink;
  }

  public static void injectPermissionHandler(CheckoutOrderConfirmationActivity instance,
      PermissionHandler permissionHandler) {
    // The value is not checked, so a null from a provider is stored as it is and only fails when
    // the activity uses the field.
    instance.permissionHandler = permissionHandler;
  }

  public static void injectNotificationPopup(CheckoutOrderConfirmationActivity instance,
      NotificationPopup notificationPopup) {
    instance.notificationPopup = notificationPopup;
  }

  public static void injectIsFeatureEnabled(CheckoutOrderConfirmationActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabled) {
    instance.isFeatureEnabled = isFeatureEnabled;
  }

  public static void injectLaunchInAppReview(CheckoutOrderConfirmationActivity instance,
      LaunchInAppReview launchInAppReview) {
    instance.launchInAppReview = launchInAppReview;
  }

  public static void injectViewModelFactory(CheckoutOrderConfirmationActivity instance,
      CheckoutOrderConfirmationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
