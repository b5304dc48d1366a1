package com.renmero.mobile.android.feature.search.results.ui;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.injection.ViewModelFactory;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationPopup;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.core.util.UriHandler;
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider;
import com.renmero.mobile.android.feature.search.navigation.SearchResultsLauncher;
import com.renmero.mobile.android.lib.filters.ui.ShowFilterCategoriesDialog;
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog;
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Each static method writes one SearchResultsFragment field directly, so those fields must stay
 * visible to this package and must not be final. Values are stored as given; nothing is checked
 * for null, and calling a method twice overwrites the earlier value.
 */
@QualifierMetadata
@DaggerGenerated
public final class SearchResultsFragment_MembersInjector implements MembersInjector<SearchResultsFragment> {
  public static void injectLoginLauncher(SearchResultsFragment instance,
      AuthenticationLauncher loginLauncher) {
    instance.loginLauncher = loginLauncher;
  }

  public static void injectSearchResultsHeaderRenderer(SearchResultsFragment instance,
      SearchResultsHeaderRenderer searchResultsHeaderRenderer) {
    instance.searchResultsHeaderRenderer = searchResultsHeaderRenderer;
  }

  public static void injectController(SearchResultsFragment instance,
      SearchResultsController controller) {
    instance.controller = controller;
  }

  public static void injectPreferenceStore(SearchResultsFragment instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectExternalUriHandler(SearchResultsFragment instance,
      UriHandler externalUriHandler) {
    instance.externalUriHandler = externalUriHandler;
  }

  public static void injectNavigator(SearchResultsFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectProductDetailActivityLauncher(SearchResultsFragment instance,
      ProductDetailActivityLauncher productDetailActivityLauncher) {
    instance.productDetailActivityLauncher = productDetailActivityLauncher;
  }

  public static void injectShowFilterCategoriesDialog(SearchResultsFragment instance,
      ShowFilterCategoriesDialog showFilterCategoriesDialog) {
    instance.showFilterCategoriesDialog = showFilterCategoriesDialog;
  }

  public static void injectShowFilterDialog(SearchResultsFragment instance,
      ShowFilterDialog showFilterDialog) {
    instance.showFilterDialog = showFilterDialog;
  }

  public static void injectShowSortDialog(SearchResultsFragment instance,
      ShowSortDialog showSortDialog) {
    instance.showSortDialog = showSortDialog;
  }

  /**
   * This is the general ViewModelFactory, a different type from the SearchEntryViewModel.Factory
   * injected into the entry activity.
   */
  public static void injectSearchTermViewModelFactory(SearchResultsFragment instance,
      ViewModelFactory searchTermViewModelFactory) {
    instance.searchTermViewModelFactory = searchTermViewModelFactory;
  }

  /**
   * The target field is searchResultLauncher (singular Result), while the entry activity's field
   * is searchResultsLauncher.
   */
  public static void injectSearchResultLauncher(SearchResultsFragment instance,
      SearchResultsLauncher searchResultLauncher) {
    instance.searchResultLauncher = searchResultLauncher;
  }

  public static void injectNotificationPopup(SearchResultsFragment instance,
      NotificationPopup notificationPopup) {
    instance.notificationPopup = notificationPopup;
  }

  public static void injectShoppingNavigator(SearchResultsFragment instance,
      ShoppingNavigator shoppingNavigator) {
    instance.shoppingNavigator = shoppingNavigator;
  }

  public static void injectNavControllerProvider(SearchResultsFragment instance,
      NavControllerProvider navControllerProvider) {
    instance.navControllerProvider = navControllerProvider;
  }

  /**
   * The method and parameter say alternativesDelegate, but the field written is
   * alternativesFragmentDelegate. A rename on either side must keep this pairing.
   */
  public static void injectAlternativesDelegate(SearchResultsFragment instance,
      AlternativesFragmentDelegate alternativesDelegate) {
    instance.alternativesFragmentDelegate = alternativesDelegate;
  }

  public static void injectNotificationsObserver(SearchResultsFragment instance,
      NotificationsObserver notificationsObserver) {
    instance.notificationsObserver = notificationsObserver;
  }

  public static void injectPharmacyBadgeAction(SearchResultsFragment instance,
      PharmacyBadgeAction pharmacyBadgeAction) {
    instance.pharmacyBadgeAction = pharmacyBadgeAction;
  }

  /**
   * The same use case type is also injected into SearchResultsController through its factory. Each
   * holder gets its own reference.
   */
  public static void injectIsFeatureEnabledUseCase(SearchResultsFragment instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
  }
}
