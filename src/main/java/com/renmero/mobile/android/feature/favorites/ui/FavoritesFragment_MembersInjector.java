package com.renmero.mobile.android.feature.favorites.ui;

import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink;
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.lib.advertisement.di.SetAdvertsCallbackResolver;
import com.renmero.mobile.android.lib.favorites.di.FavoritesContainerResolver;
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog;
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Each method writes one FavoritesFragment field directly, so those fields cannot be private. They
 * remain null until injection has run.
 */
@DaggerGenerated
@QualifierMetadata
public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  public static void injectAlternativesFragmentDelegate(FavoritesFragment instance,
      AlternativesFragmentDelegate alternativesFragmentDelegate) {
    instance.alternativesFragmentDelegate = alternativesFragmentDelegate;
  }

  /**
   * Stores a Provider rather than a resolved value. The fragment can call get when it needs a
   * value, possibly more than once.
   */
  public static void injectProvider(FavoritesFragment instance,
      Provider provider) {
    instance.provider = provider;
  }

  /**
   * Assigned as passed, without a null check, like every setter here. Reading the field before
   * injection yields null.
   */
  public static void injectFavoritesContainerResolver(FavoritesFragment instance,
      FavoritesContainerResolver favoritesContainerResolver) {
    instance.favoritesContainerResolver = favoritesContainerResolver;
  }

  public static void injectLaunchDeepLink(FavoritesFragment instance,
      LaunchDeepLink launchDeepLink) {
    instance.launchDeepLink = launchDeepLink;
  }

  public static void injectAuthenticationLauncher(FavoritesFragment instance,
      AuthenticationLauncher authenticationLauncher) {
    instance.authenticationLauncher = authenticationLauncher;
  }

  public static void injectShoppingNavigator(FavoritesFragment instance,
      ShoppingNavigator shoppingNavigator) {
    instance.shoppingNavigator = shoppingNavigator;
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
   * The fragment depends only on the SetAdvertsCallbackResolver interface. FavoritesModule
   * supplies the implementation behind it.
   */
  public static void injectSetAdvertsCallbackResolver(FavoritesFragment instance,
      SetAdvertsCallbackResolver setAdvertsCallbackResolver) {
    instance.setAdvertsCallbackResolver = setAdvertsCallbackResolver;
  }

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
