/*
 * Fills thirteen fields of a FavoritesFragment: navigation, deep links, login, dialogs for filter,
 * sort and quick add, adverts, notifications, a pharmacy badge action, the alternatives delegate,
 * the favorites container resolver, a product card view filter and a provider of
 * FavoritesController. Each field has its own Provider. injectMembers resolves them one by one and
 * assigns them through static inject methods that write the fields directly. The product card view
 * filter is set through ProductFragment_MembersInjector rather than a method here, and it is set
 * first.
 */
package com.renmero.mobile.android.feature.favorites.ui;

import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink;
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.core.common.ui.view.ProductCardViewFilter;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.lib.advertisement.di.SetAdvertsCallbackResolver;
import com.renmero.mobile.android.lib.favorites.di.FavoritesContainerResolver;
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog;
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;
import com.renmero.mobile.android.lib.product.ui.ProductFragment_MembersInjector;
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider;

  /**
   * A provider of providers: calling get() on it yields a Provider<FavoritesController>, not a
   * controller. The fragment stores that inner provider and obtains controllers from it later,
   * instead of receiving a single controller at injection time.
   */
  private final Provider<Provider<FavoritesController>> controllerProviderProvider;

  private final Provider<FavoritesContainerResolver> favoritesContainerResolverProvider;

  private final Provider<LaunchDeepLink> launchDeepLinkProvider;

  private final Provider<AuthenticationLauncher> loginLauncherProvider;

  private final Provider<ShoppingNavigator> navigatorProvider;

  private final Provider<NotificationsObserver> notificationsObserverProvider;

  private final Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider;

  /**
   * FavoritesModule in this feature provides the SetAdvertsCallbackResolver type from
   * SetAdvertsCallbackResolverImpl, so resolving this provider may run that module method.
   */
  private final Provider<SetAdvertsCallbackResolver> setAdvertsCallbackResolverProvider;

  private final Provider<ShowFilterDialog> showFilterDialogProvider;

  private final Provider<ShowQuickAddDialog> showQuickAddDialogProvider;

  private final Provider<ShowSortDialog> showSortDialogProvider;

  private final Provider<ProductCardViewFilter> productCardViewFilterProvider;

  /**
   * Constructor order is not injection order: the product card view filter comes last here, but
   * injectMembers applies it before every other field.
   */
  public FavoritesFragment_MembersInjector(Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider, Provider<Provider<FavoritesController>> controllerProviderProvider, Provider<FavoritesContainerResolver> favoritesContainerResolverProvider, Provider<LaunchDeepLink> launchDeepLinkProvider, Provider<AuthenticationLauncher> loginLauncherProvider, Provider<ShoppingNavigator> navigatorProvider, Provider<NotificationsObserver> notificationsObserverProvider, Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider, Provider<SetAdvertsCallbackResolver> setAdvertsCallbackResolverProvider, Provider<ShowFilterDialog> showFilterDialogProvider, Provider<ShowQuickAddDialog> showQuickAddDialogProvider, Provider<ShowSortDialog> showSortDialogProvider, Provider<ProductCardViewFilter> productCardViewFilterProvider) {
    this.alternativesFragmentDelegateProvider = alternativesFragmentDelegateProvider;
    this.controllerProviderProvider = controllerProviderProvider;
    this.favoritesContainerResolverProvider = favoritesContainerResolverProvider;
    this.launchDeepLinkProvider = launchDeepLinkProvider;
    this.loginLauncherProvider = loginLauncherProvider;
    this.navigatorProvider = navigatorProvider;
    this.notificationsObserverProvider = notificationsObserverProvider;
    this.pharmacyBadgeActionProvider = pharmacyBadgeActionProvider;
    this.setAdvertsCallbackResolverProvider = setAdvertsCallbackResolverProvider;
    this.showFilterDialogProvider = showFilterDialogProvider;
    this.showQuickAddDialogProvider = showQuickAddDialogProvider;
    this.showSortDialogProvider = showSortDialogProvider;
    this.productCardViewFilterProvider = productCardViewFilterProvider;
  }

  /**
   * Returns the MembersInjector interface and only stores the thirteen providers; nothing is
   * resolved until injectMembers runs.
   */
  public static MembersInjector<FavoritesFragment> create(Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider, Provider<Provider<FavoritesController>> controllerProviderProvider, Provider<FavoritesContainerResolver> favoritesContainerResolverProvider, Provider<LaunchDeepLink> launchDeepLinkProvider, Provider<AuthenticationLauncher> loginLauncherProvider, Provider<ShoppingNavigator> navigatorProvider, Provider<NotificationsObserver> notificationsObserverProvider, Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider, Provider<SetAdvertsCallbackResolver> setAdvertsCallbackResolverProvider, Provider<ShowFilterDialog> showFilterDialogProvider, Provider<ShowQuickAddDialog> showQuickAddDialogProvider, Provider<ShowSortDialog> showSortDialogProvider, Provider<ProductCardViewFilter> productCardViewFilterProvider) {
    return new FavoritesFragment_MembersInjector(alternativesFragmentDelegateProvider, controllerProviderProvider, favoritesContainerResolverProvider, launchDeepLinkProvider, loginLauncherProvider, navigatorProvider, notificationsObserverProvider, pharmacyBadgeActionProvider, setAdvertsCallbackResolverProvider, showFilterDialogProvider, showQuickAddDialogProvider, showSortDialogProvider, productCardViewFilterProvider);
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // The product card view filter field is set by ProductFragment_MembersInjector's static
    // setter, so this class reuses that setter instead of declaring its own. It runs before this
    // class's own setters. Changing that setter's signature means changing this call.
    ProductFragment_MembersInjector.injectProductCardViewFilter(instance, productCardViewFilterProvider.get());
    injectAlternativesFragmentDelegate(instance, alternativesFragmentDelegateProvider.get());
    // Passes the inner Provider<FavoritesController> itself, so no controller is created during
    // injection.
    injectControllerProvider(instance, controllerProviderProvider.get());
    injectFavoritesContainerResolver(instance, favoritesContainerResolverProvider.get());
    injectLaunchDeepLink(instance, launchDeepLinkProvider.get());
    // loginLauncherProvider yields an AuthenticationLauncher, which is stored in the fragment's
    // loginLauncher field.
    injectLoginLauncher(instance, loginLauncherProvider.get());
    // navigatorProvider is typed ShoppingNavigator, the same type FavoritesContainerFragment
    // receives as shoppingNavigator.
    injectNavigator(instance, navigatorProvider.get());
    injectNotificationsObserver(instance, notificationsObserverProvider.get());
    injectPharmacyBadgeAction(instance, pharmacyBadgeActionProvider.get());
    injectSetAdvertsCallbackResolver(instance, setAdvertsCallbackResolverProvider.get());
    injectShowFilterDialog(instance, showFilterDialogProvider.get());
    injectShowQuickAddDialog(instance, showQuickAddDialogProvider.get());
    // The sort dialog is the last field written. injectMembers returns once all thirteen
    // assignments are done, and this class has no hook that runs after injection.
    injectShowSortDialog(instance, showSortDialogProvider.get());
  }

  /**
   * Each static setter below only assigns one field, with no null check, and can be called on its
   * own to set or replace that single dependency.
   */
  public static void injectAlternativesFragmentDelegate(FavoritesFragment instance,
      AlternativesFragmentDelegate alternativesFragmentDelegate) {
    instance.alternativesFragmentDelegate = alternativesFragmentDelegate;
  }

  /**
   * The parameter is the inner Provider, matching the element type of controllerProviderProvider.
   */
  public static void injectControllerProvider(FavoritesFragment instance,
      Provider<FavoritesController> controllerProvider) {
    instance.controllerProvider = controllerProvider;
  }

  public static void injectFavoritesContainerResolver(FavoritesFragment instance,
      FavoritesContainerResolver favoritesContainerResolver) {
    instance.favoritesContainerResolver = favoritesContainerResolver;
  }

  public static void injectLaunchDeepLink(FavoritesFragment instance,
      LaunchDeepLink launchDeepLink) {
    instance.launchDeepLink = launchDeepLink;
  }

  /**
   * The parameter is named authenticationLauncher but the fragment field is loginLauncher; the
   * static method name follows the field.
   */
  public static void injectLoginLauncher(FavoritesFragment instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.loginLauncher = authenticationLauncher;
  }

  public static void injectNavigator(FavoritesFragment instance,
      ShoppingNavigator shoppingNavigator) {
    instance.navigator = shoppingNavigator;
  }

  public static void injectNotificationsObserver(FavoritesFragment instance,
      NotificationsObserver notificationsObserver) {
    instance.notificationsObserver = notificationsObserver;
  }

  public static void injectPharmacyBadgeAction(FavoritesFragment instance,
      PharmacyBadgeAction pharmacyBadgeAction) {
    instance.pharmacyBadgeAction = pharmacyBadgeAction;
  }

  /**
   * Stores the resolver interface rather than SetAdvertsCallbackResolverImpl, so the fragment
   * depends only on the lib.advertisement type.
   */
  public static void injectSetAdvertsCallbackResolver(FavoritesFragment instance,
      SetAdvertsCallbackResolver setAdvertsCallbackResolver) {
    instance.setAdvertsCallbackResolver = setAdvertsCallbackResolver;
  }

  /**
   * The three dialog setters that follow, for filter, quick add and sort, each store a separate
   * object; they share no state in this class.
   */
  public static void injectShowFilterDialog(FavoritesFragment instance,
      ShowFilterDialog showFilterDialog) {
    instance.showFilterDialog = showFilterDialog;
  }

  public static void injectShowQuickAddDialog(FavoritesFragment instance,
      ShowQuickAddDialog showQuickAddDialog) {
    instance.showQuickAddDialog = showQuickAddDialog;
  }

  public static void injectShowSortDialog(FavoritesFragment instance,
      ShowSortDialog showSortDialog) {
    instance.showSortDialog = showSortDialog;
  }
}
