package com.renmero.mobile.android.common.activity.productlistfromuri;

import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Static setters write each dependency straight into the activity's fields. There is no null
 * check, so a null argument is stored as is.
 */
@DaggerGenerated
@QualifierMetadata
public final class ProductListFromUriActivity_MembersInjector implements MembersInjector<ProductListFromUriActivity> {
  public static void injectAlternativesFragmentDelegate(ProductListFromUriActivity instance,
      AlternativesFragmentDelegate alternativesFragmentDelegate) {
    instance.alternativesFragmentDelegate = alternativesFragmentDelegate;
  }

  public static void injectEpoxyController(ProductListFromUriActivity instance,
      ProductListFromUriEpoxyController epoxyController) {
    // The epoxy controller lands in the field named controller, not epoxyController.
    instance.controller = epoxyController;
  }

  public static void injectIsFeatureEnabledUseCase(ProductListFromUriActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
  }

  public static void injectAuthenticationLauncher(ProductListFromUriActivity instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.authenticationLauncher = authenticationLauncher;
  }

  public static void injectNavigator(ProductListFromUriActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectNotificationsObserver(ProductListFromUriActivity instance,
      NotificationsObserver notificationsObserver) {
    instance.notificationsObserver = notificationsObserver;
  }

  public static void injectProductDetailActivityLauncher(ProductListFromUriActivity instance,
      ProductDetailActivityLauncher productDetailActivityLauncher) {
    instance.productDetailActivityLauncher = productDetailActivityLauncher;
  }

  /**
   * The activity gets a ProductListFromUriViewModel.Factory rather than a view model, so it can
   * supply the product id list itself when creating one.
   */
  public static void injectViewModelFactory(ProductListFromUriActivity instance,
      ProductListFromUriViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
