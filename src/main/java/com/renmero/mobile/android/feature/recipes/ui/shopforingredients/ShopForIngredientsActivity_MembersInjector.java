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

/**
 * Each method writes one dependency directly into the matching activity field. Nothing checks for
 * null or for an existing value, so calling a method again simply overwrites the field.
 */
@DaggerGenerated
@QualifierMetadata
public final class ShopForIngredientsActivity_MembersInjector implements MembersInjector<ShopForIngredientsActivity> {
  /**
   * The fields written here must stay non-private and reachable from this package, or these
   * assignments stop compiling.
   */
  public static void injectViewModelFactory(ShopForIngredientsActivity instance,
      ShopForIngredientsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The activity receives whatever controller instance the component supplies rather than creating
   * its own.
   */
  public static void injectController(ShopForIngredientsActivity instance,
      ShopForIngredientsController controller) {
    instance.controller = controller;
  }

  public static void injectNavigator(ShopForIngredientsActivity instance, Navigator navigator) {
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

  public static void injectAuthenticationLauncher(ShopForIngredientsActivity instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.authenticationLauncher = authenticationLauncher;
  }

  public static void injectShowQuickAddDialog(ShopForIngredientsActivity instance,
      ShowQuickAddDialog showQuickAddDialog) {
    instance.showQuickAddDialog = showQuickAddDialog;
  }

  /**
   * The mapper is assigned like the others, with no null check; the activity holds whatever
   * instance is passed in.
   */
  public static void injectAnalyticsProductHighlightDataMapper(
      ShopForIngredientsActivity instance,
      AnalyticsProductHighlightDataMapper analyticsProductHighlightDataMapper) {
    instance.analyticsProductHighlightDataMapper = analyticsProductHighlightDataMapper;
  }
}
