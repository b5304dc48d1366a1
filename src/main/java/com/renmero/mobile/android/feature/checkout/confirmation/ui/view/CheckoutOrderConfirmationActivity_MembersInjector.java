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

@DaggerGenerated
@QualifierMetadata
public final class CheckoutOrderConfirmationActivity_MembersInjector implements MembersInjector<CheckoutOrderConfirmationActivity> {
  /**
   * The method names the type, but the field it fills is controller.
   */
  public static void injectOrderConfirmationController(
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
    instance.permissionHandler = permissionHandler;
  }

  public static void injectNotificationPopup(CheckoutOrderConfirmationActivity instance,
      NotificationPopup notificationPopup) {
    instance.notificationPopup = notificationPopup;
  }

  public static void injectIsFeatureEnabledUseCase(CheckoutOrderConfirmationActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    // The target field is isFeatureEnabled, not isFeatureEnabledUseCase, so renaming either side
    // must update this line.
    instance.isFeatureEnabled = isFeatureEnabledUseCase;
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
