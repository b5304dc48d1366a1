/*
 * Fills nineteen fields of a SearchResultsFragment from nineteen stored providers. injectMembers
 * reads every provider once and routes each value to a static setter that assigns one field; the
 * setters can also be used alone. Injection works on an instance that already exists, so these
 * fields are still null inside the fragment's constructor and only set once injection has run.
 */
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
import com.renmero.mobile.android.service.ExternalUriService;
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider;
import com.renmero.mobile.android.feature.search.navigation.SearchResultsLauncher;
import com.renmero.mobile.android.lib.filters.ui.ShowFilterCategoriesDialog;
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog;
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SearchResultsFragment_MembersInjector implements MembersInjector<SearchResultsFragment> {
  /**
   * Feeds the fragment's loginLauncher field; the names of the provider, setter and field follow
   * that field name rather than the AuthenticationLauncher type.
   */
  private final Provider<AuthenticationLauncher> loginLauncherProvider;

  private final Provider<SearchResultsHeaderRenderer> searchResultsHeaderRendererProvider;

  /**
   * SearchResultsController_Factory in this document is a provider of this type, and its get
   * builds a new controller on every call. If that factory backs this provider, each injection
   * gives the fragment its own controller.
   */
  private final Provider<SearchResultsController> controllerProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<ExternalUriService> externalUriServiceProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ProductDetailActivityLauncher> productDetailActivityLauncherProvider;

  /**
   * The three filter and sort dialog providers are separate, so each dialog helper is resolved and
   * assigned on its own.
   */
  private final Provider<ShowFilterCategoriesDialog> showFilterCategoriesDialogProvider;

  private final Provider<ShowFilterDialog> showFilterDialogProvider;

  private final Provider<ShowSortDialog> showSortDialogProvider;

  /**
   * Provides a view-model factory rather than the view model itself, so injection hands the
   * fragment a way to create SearchTermViewModel; no view model is created in this class.
   */
  private final Provider<ViewModelFactory<SearchTermViewModel>> searchTermViewModelFactoryProvider;

  /**
   * The type is the same as SearchEntryActivity's launcher field; whether both receive one shared
   * instance depends on the binding's scope, which this class does not decide.
   */
  private final Provider<SearchResultsLauncher> searchResultLauncherProvider;

  private final Provider<NotificationPopup> notificationPopupProvider;

  private final Provider<ShoppingNavigator> shoppingNavigatorProvider;

  /**
   * Provides a NavControllerProvider object, not a navigation controller, so the fragment gets the
   * object it can ask for one later.
   */
  private final Provider<NavControllerProvider> navControllerProviderProvider;

  private final Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider;

  private final Provider<NotificationsObserver> notificationsObserverProvider;

  private final Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider;

  private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  /**
   * Only stores the providers, none of which is called until injectMembers. Constructing the
   * injector therefore touches no dependency, and a null provider fails later, at injection time.
   */
  public SearchResultsFragment_MembersInjector(Provider<AuthenticationLauncher> loginLauncherProvider, Provider<SearchResultsHeaderRenderer> searchResultsHeaderRendererProvider, Provider<SearchResultsController> controllerProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<ExternalUriService> externalUriServiceProvider, Provider<Navigator> navigatorProvider, Provider<ProductDetailActivityLauncher> productDetailActivityLauncherProvider, Provider<ShowFilterCategoriesDialog> showFilterCategoriesDialogProvider, Provider<ShowFilterDialog> showFilterDialogProvider, Provider<ShowSortDialog> showSortDialogProvider, Provider<ViewModelFactory<SearchTermViewModel>> searchTermViewModelFactoryProvider, Provider<SearchResultsLauncher> searchResultLauncherProvider, Provider<NotificationPopup> notificationPopupProvider, Provider<ShoppingNavigator> shoppingNavigatorProvider, Provider<NavControllerProvider> navControllerProviderProvider, Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider, Provider<NotificationsObserver> notificationsObserverProvider, Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider) {
    this.loginLauncherProvider = loginLauncherProvider;
    this.searchResultsHeaderRendererProvider = searchResultsHeaderRendererProvider;
    this.controllerProvider = controllerProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.externalUriServiceProvider = externalUriServiceProvider;
    this.navigatorProvider = navigatorProvider;
    this.productDetailActivityLauncherProvider = productDetailActivityLauncherProvider;
    this.showFilterCategoriesDialogProvider = showFilterCategoriesDialogProvider;
    this.showFilterDialogProvider = showFilterDialogProvider;
    this.showSortDialogProvider = showSortDialogProvider;
    this.searchTermViewModelFactoryProvider = searchTermViewModelFactoryProvider;
    this.searchResultLauncherProvider = searchResultLauncherProvider;
    this.notificationPopupProvider = notificationPopupProvider;
    this.shoppingNavigatorProvider = shoppingNavigatorProvider;
    this.navControllerProviderProvider = navControllerProviderProvider;
    this.alternativesFragmentDelegateProvider = alternativesFragmentDelegateProvider;
    this.notificationsObserverProvider = notificationsObserverProvider;
    this.pharmacyBadgeActionProvider = pharmacyBadgeActionProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
  }

  @Override
  public void injectMembers(SearchResultsFragment instance) {
    // Providers are read in a fixed order, one per field. If one throws, the fields after it stay
    // unset and the fields before it keep their values, so the fragment is left partly filled.
    injectLoginLauncher(instance, loginLauncherProvider.get());
    injectSearchResultsHeaderRenderer(instance, searchResultsHeaderRendererProvider.get());
    injectController(instance, controllerProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectExternalUriService(instance, externalUriServiceProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectProductDetailActivityLauncher(instance, productDetailActivityLauncherProvider.get());
    injectShowFilterCategoriesDialog(instance, showFilterCategoriesDialogProvider.get());
    injectShowFilterDialog(instance, showFilterDialogProvider.get());
    injectShowSortDialog(instance, showSortDialogProvider.get());
    // Stores the factory only; no SearchTermViewModel exists after this step.
    injectSearchTermViewModelFactory(instance, searchTermViewModelFactoryProvider.get());
    injectSearchResultLauncher(instance, searchResultLauncherProvider.get());
    injectNotificationPopup(instance, notificationPopupProvider.get());
    injectShoppingNavigator(instance, shoppingNavigatorProvider.get());
    injectNavControllerProvider(instance, navControllerProviderProvider.get());
    injectAlternativesFragmentDelegate(instance, alternativesFragmentDelegateProvider.get());
    injectNotificationsObserver(instance, notificationsObserverProvider.get());
    injectPharmacyBadgeAction(instance, pharmacyBadgeActionProvider.get());
    // The last field written; once this returns, all nineteen fields hold values from their
    // providers.
    injectIsFeatureEnabledUseCase(instance, isFeatureEnabledUseCaseProvider.get());
  }

  /**
   * Each static setter writes one field with no checks; null is stored as given, and calling a
   * setter again replaces the earlier value.
   */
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
    // The controller assigned here is whatever the provider returned; this class neither keeps nor
    // reuses it between injections.
    instance.controller = controller;
  }

  public static void injectPreferenceStore(SearchResultsFragment instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectExternalUriService(SearchResultsFragment instance,
      ExternalUriService externalUriService) {
    instance.externalUriService = externalUriService;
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

  public static void injectSearchTermViewModelFactory(SearchResultsFragment instance,
      ViewModelFactory<SearchTermViewModel> searchTermViewModelFactory) {
    // Assigns the factory for later view-model creation; calling this again replaces the factory
    // but not any view model made from the old one.
    instance.searchTermViewModelFactory = searchTermViewModelFactory;
  }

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
    // Assigns the NavControllerProvider object, not a controller obtained from it.
    instance.navControllerProvider = navControllerProvider;
  }

  public static void injectAlternativesFragmentDelegate(SearchResultsFragment instance,
      AlternativesFragmentDelegate alternativesFragmentDelegate) {
    instance.alternativesFragmentDelegate = alternativesFragmentDelegate;
  }

  public static void injectNotificationsObserver(SearchResultsFragment instance,
      NotificationsObserver notificationsObserver) {
    instance.notificationsObserver = notificationsObserver;
  }

  public static void injectPharmacyBadgeAction(SearchResultsFragment instance,
      PharmacyBadgeAction pharmacyBadgeAction) {
    instance.pharmacyBadgeAction = pharmacyBadgeAction;
  }

  public static void injectIsFeatureEnabledUseCase(SearchResultsFragment instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    // The same use case type is also injected into SearchEntryActivity and passed to
    // SearchResultsController and SearchEntryViewModel in this document; whether those share an
    // instance depends on the binding.
    instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
  }
}
