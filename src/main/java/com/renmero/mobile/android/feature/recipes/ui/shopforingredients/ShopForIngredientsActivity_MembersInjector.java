/*
 * Fills the eight injectable fields of ShopForIngredientsActivity. The constructor, or the static
 * create factory, keeps one provider per field. injectMembers then asks each provider for a value
 * and hands it to the matching static setter, in a fixed order from the view model factory through
 * to the analytics mapper. Each setter assigns one field of the activity directly, and because the
 * setters are public and static they can also be called one at a time.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.ui.view.ProductCardViewFilter;
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog;
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ShopForIngredientsActivity_MembersInjector implements MembersInjector<ShopForIngredientsActivity> {
  private final Provider<ShopForIngredientsViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ShopForIngredientsController> controllerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ProductCardViewFilter> productCardViewFilterProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  /**
   * Provides an AuthenticationLauncher, which ends up in the activity's loginLauncher field.
   */
  private final Provider<AuthenticationLauncher> loginLauncherProvider;

  private final Provider<ShowQuickAddDialog> showQuickAddDialogProvider;

  private final Provider<AnalyticsProductHighlightDataMapper> analyticsProductHighlightDataMapperProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs.
   */
  public ShopForIngredientsActivity_MembersInjector(Provider<ShopForIngredientsViewModel.Factory> viewModelFactoryProvider, Provider<ShopForIngredientsController> controllerProvider, Provider<Navigator> navigatorProvider, Provider<ProductCardViewFilter> productCardViewFilterProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AuthenticationLauncher> loginLauncherProvider, Provider<ShowQuickAddDialog> showQuickAddDialogProvider, Provider<AnalyticsProductHighlightDataMapper> analyticsProductHighlightDataMapperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.controllerProvider = controllerProvider;
    this.navigatorProvider = navigatorProvider;
    this.productCardViewFilterProvider = productCardViewFilterProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.loginLauncherProvider = loginLauncherProvider;
    this.showQuickAddDialogProvider = showQuickAddDialogProvider;
    this.analyticsProductHighlightDataMapperProvider = analyticsProductHighlightDataMapperProvider;
  }

  public static MembersInjector<ShopForIngredientsActivity> create(Provider<ShopForIngredientsViewModel.Factory> viewModelFactoryProvider, Provider<ShopForIngredientsController> controllerProvider, Provider<Navigator> navigatorProvider, Provider<ProductCardViewFilter> productCardViewFilterProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<AuthenticationLauncher> loginLauncherProvider, Provider<ShowQuickAddDialog> showQuickAddDialogProvider, Provider<AnalyticsProductHighlightDataMapper> analyticsProductHighlightDataMapperProvider) {
    // Passes the providers through unchanged, in the constructor's order.
    return new ShopForIngredientsActivity_MembersInjector(viewModelFactoryProvider, controllerProvider, navigatorProvider, productCardViewFilterProvider, preferenceStoreProvider, loginLauncherProvider, showQuickAddDialogProvider, analyticsProductHighlightDataMapperProvider);
  }

  @Override
  public void injectMembers(ShopForIngredientsActivity instance) {
    // Every call asks each provider for a value, so reusing this injector on a new activity
    // fetches values afresh; whether those are new objects depends on each binding's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectController(instance, controllerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectProductCardViewFilter(instance, productCardViewFilterProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectLoginLauncher(instance, loginLauncherProvider.get());
    injectShowQuickAddDialog(instance, showQuickAddDialogProvider.get());
    // Runs last, so if an earlier provider throws, the fields after the failing one stay unset.
    injectAnalyticsProductHighlightDataMapper(instance, analyticsProductHighlightDataMapperProvider.get());
  }

  /**
   * Static, so it needs no injector instance and can set the field on any
   * ShopForIngredientsActivity.
   */
  public static void injectViewModelFactory(ShopForIngredientsActivity instance,
      ShopForIngredientsViewModel.Factory viewModelFactory) {
    // A plain field write with no null check, so a null value from a provider is stored as it is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectController(ShopForIngredientsActivity instance,
      ShopForIngredientsController controller) {
    // The activity's controller field must be visible from this package for this assignment to
    // compile.
    instance.controller = controller;
  }

  public static void injectNavigator(ShopForIngredientsActivity instance, Navigator navigator) {
    // Writes whatever the caller passes, with no check that injection has not already run.
    instance.navigator = navigator;
  }

  public static void injectProductCardViewFilter(ShopForIngredientsActivity instance,
      ProductCardViewFilter productCardViewFilter) {
    instance.productCardViewFilter = productCardViewFilter;
  }

  public static void injectPreferenceStore(ShopForIngredientsActivity instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectLoginLauncher(ShopForIngredientsActivity instance,
      AuthenticationLauncher loginLauncher) {
    instance.loginLauncher = loginLauncher;
  }

  public static void injectShowQuickAddDialog(ShopForIngredientsActivity instance,
      ShowQuickAddDialog showQuickAddDialog) {
    instance.showQuickAddDialog = showQuickAddDialog;
  }

  public static void injectAnalyticsProductHighlightDataMapper(
      ShopForIngredientsActivity instance,
      AnalyticsProductHighlightDataMapper analyticsProductHighlightDataMapper) {
    // The last of the eight assignments that injectMembers makes.
    instance.analyticsProductHighlightDataMapper = analyticsProductHighlightDataMapper;
  }
}
