/*
 * Fills the injectable fields of a BrowseItemsFragment that already exists. The constructor stores
 * sixteen providers. injectMembers then resolves fifteen of them with get and writes each value
 * straight into the fragment through a static setter, one field per setter, in alphabetical order.
 * The controller is the exception: the fragment receives the provider itself, so it can obtain
 * BrowseItemsController instances later instead of one at injection time. The setters assign the
 * fragment's fields directly, so those fields cannot be private, and nothing here calls any
 * fragment method.
 */
package com.renmero.mobile.android.feature.browse.ui.items;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.common.deeplinking.LaunchDeepLink;
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher;
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.pharmacybadge.PharmacyBadgeAction;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationsObserver;
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper;
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper;
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog;
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog;
import com.renmero.mobile.android.lib.product.ui.AlternativesFragmentDelegate;
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog;
import com.renmero.mobile.android.lib.shopinshop.navigation.ShowNavigationBarMenuBottomSheet;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowseItemsFragment_MembersInjector implements MembersInjector<BrowseItemsFragment> {
  private final Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider;

  private final Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider;

  private final Provider<CommunicationsBlockPresentationMapper> communicationsBlockPresentationMapperProvider;

  // Declared as a raw Provider with no type argument. It is handed unchanged to the fragment's
  // Provider<BrowseItemsController> field, an unchecked conversion that the class-level
  // SuppressWarnings covers.
  private final Provider controllerProvider;

  private final Provider<LaunchDeepLink> launchDeepLinkProvider;

  private final Provider<AuthenticationLauncher> loginLauncherProvider;

  // Despite the Provider suffix, this supplies a NavControllerProvider object. injectMembers calls
  // get on it and stores the result, unlike the controller provider, which is passed through
  // untouched.
  private final Provider<NavControllerProvider> navControllerProvider;

  private final Provider<ShoppingNavigator> navigatorProvider;

  private final Provider<NotificationsObserver> notificationsObserverProvider;

  private final Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<ShowFilterDialog> showFilterDialogProvider;

  private final Provider<ShowNavigationBarMenuBottomSheet> showNavigationBarMenuBottomSheetProvider;

  private final Provider<ShowQuickAddDialog> showQuickAddDialogProvider;

  private final Provider<ShowSortDialog> showSortDialogProvider;

  // TagHistory comes from this same package and is the last provider resolved in injectMembers.
  private final Provider<TagHistory> tagHistoryProvider;

  // Only stores the sixteen providers. None of them is called here, so creating the injector
  // builds no dependency and cannot fail because of a binding.
  public BrowseItemsFragment_MembersInjector(
      Provider<AlternativesFragmentDelegate> alternativesFragmentDelegateProvider,
      Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider,
      Provider<CommunicationsBlockPresentationMapper> communicationsBlockPresentationMapperProvider,
      Provider controllerProvider,
      Provider<LaunchDeepLink> launchDeepLinkProvider,
      Provider<AuthenticationLauncher> loginLauncherProvider,
      Provider<NavControllerProvider> navControllerProvider,
      Provider<ShoppingNavigator> navigatorProvider,
      Provider<NotificationsObserver> notificationsObserverProvider,
      Provider<PharmacyBadgeAction> pharmacyBadgeActionProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<ShowFilterDialog> showFilterDialogProvider,
      Provider<ShowNavigationBarMenuBottomSheet> showNavigationBarMenuBottomSheetProvider,
      Provider<ShowQuickAddDialog> showQuickAddDialogProvider,
      Provider<ShowSortDialog> showSortDialogProvider, Provider<TagHistory> tagHistoryProvider) {
    this.alternativesFragmentDelegateProvider = alternativesFragmentDelegateProvider;
    this.bannerImagePresentationMapperProvider = bannerImagePresentationMapperProvider;
    this.communicationsBlockPresentationMapperProvider = communicationsBlockPresentationMapperProvider;
    this.controllerProvider = controllerProvider;
    this.launchDeepLinkProvider = launchDeepLinkProvider;
    this.loginLauncherProvider = loginLauncherProvider;
    this.navControllerProvider = navControllerProvider;
    this.navigatorProvider = navigatorProvider;
    this.notificationsObserverProvider = notificationsObserverProvider;
    this.pharmacyBadgeActionProvider = pharmacyBadgeActionProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.showFilterDialogProvider = showFilterDialogProvider;
    this.showNavigationBarMenuBottomSheetProvider = showNavigationBarMenuBottomSheetProvider;
    this.showQuickAddDialogProvider = showQuickAddDialogProvider;
    this.showSortDialogProvider = showSortDialogProvider;
    this.tagHistoryProvider = tagHistoryProvider;
  }

  // Dependencies are resolved at injection time, one get per field, in the order listed below. If
  // a provider throws, the fields before it are already assigned and the ones after it stay
  // untouched. Calling injectMembers twice on one fragment resolves everything again and
  // overwrites every field, including the controller provider.
  @Override
  public void injectMembers(BrowseItemsFragment instance) {
    injectAlternativesFragmentDelegate(instance, alternativesFragmentDelegateProvider.get());
    injectBannerImagePresentationMapper(instance, bannerImagePresentationMapperProvider.get());
    injectCommunicationsBlockPresentationMapper(instance, communicationsBlockPresentationMapperProvider.get());
    // The provider is passed without calling get, so every later get made by the fragment goes
    // back to the binding. If that binding is BrowseItemsController_Factory, each such get builds
    // a fresh controller, because that factory's get always calls new.
    injectControllerProvider(instance, controllerProvider);
    injectLaunchDeepLink(instance, launchDeepLinkProvider.get());
    injectLoginLauncher(instance, loginLauncherProvider.get());
    injectNavControllerProvider(instance, navControllerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectNotificationsObserver(instance, notificationsObserverProvider.get());
    injectPharmacyBadgeAction(instance, pharmacyBadgeActionProvider.get());
    injectPreferenceStore(instance, preferenceStoreProvider.get());
    injectShowFilterDialog(instance, showFilterDialogProvider.get());
    injectShowNavigationBarMenuBottomSheet(instance, showNavigationBarMenuBottomSheetProvider.get());
    injectShowQuickAddDialog(instance, showQuickAddDialogProvider.get());
    injectShowSortDialog(instance, showSortDialogProvider.get());
    injectTagHistory(instance, tagHistoryProvider.get());
  }

  // Each static setter assigns exactly one field and has no other effect. A single dependency can
  // therefore be set on a fragment without building the whole injector. A null value is stored as
  // given.
  public static void injectAlternativesFragmentDelegate(BrowseItemsFragment instance,
      AlternativesFragmentDelegate alternativesFragmentDelegate) {
    instance.alternativesFragmentDelegate = alternativesFragmentDelegate;
  }

  public static void injectBannerImagePresentationMapper(BrowseItemsFragment instance,
      BannerImagePresentationMapper bannerImagePresentationMapper) {
    instance.bannerImagePresentationMapper = bannerImagePresentationMapper;
  }

  public static void injectCommunicationsBlockPresentationMapper(BrowseItemsFragment instance,
      CommunicationsBlockPresentationMapper communicationsBlockPresentationMapper) {
    instance.communicationsBlockPresentationMapper = communicationsBlockPresentationMapper;
  }

  // Typed as Provider<BrowseItemsController> to match the fragment's field, while the injector's
  // own field is raw. The call in injectMembers relies on the unchecked conversion between the
  // two.
  public static void injectControllerProvider(BrowseItemsFragment instance,
      Provider<BrowseItemsController> controllerProvider) {
    instance.controllerProvider = controllerProvider;
  }

  public static void injectLaunchDeepLink(BrowseItemsFragment instance,
      LaunchDeepLink launchDeepLink) {
    instance.launchDeepLink = launchDeepLink;
  }

  public static void injectLoginLauncher(BrowseItemsFragment instance,
      AuthenticationLauncher loginLauncher) {
    instance.loginLauncher = loginLauncher;
  }

  // Receives an already resolved NavControllerProvider instance, so the fragment keeps that one
  // object for its lifetime unless injection runs again.
  public static void injectNavControllerProvider(BrowseItemsFragment instance,
      NavControllerProvider navControllerProvider) {
    instance.navControllerProvider = navControllerProvider;
  }

  public static void injectNavigator(BrowseItemsFragment instance, ShoppingNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectNotificationsObserver(BrowseItemsFragment instance,
      NotificationsObserver notificationsObserver) {
    instance.notificationsObserver = notificationsObserver;
  }

  public static void injectPharmacyBadgeAction(BrowseItemsFragment instance,
      PharmacyBadgeAction pharmacyBadgeAction) {
    instance.pharmacyBadgeAction = pharmacyBadgeAction;
  }

  public static void injectPreferenceStore(BrowseItemsFragment instance,
      PreferenceStore preferenceStore) {
    instance.preferenceStore = preferenceStore;
  }

  public static void injectShowFilterDialog(BrowseItemsFragment instance,
      ShowFilterDialog showFilterDialog) {
    instance.showFilterDialog = showFilterDialog;
  }

  public static void injectShowNavigationBarMenuBottomSheet(BrowseItemsFragment instance,
      ShowNavigationBarMenuBottomSheet showNavigationBarMenuBottomSheet) {
    instance.showNavigationBarMenuBottomSheet = showNavigationBarMenuBottomSheet;
  }

  public static void injectShowQuickAddDialog(BrowseItemsFragment instance,
      ShowQuickAddDialog showQuickAddDialog) {
    instance.showQuickAddDialog = showQuickAddDialog;
  }

  public static void injectShowSortDialog(BrowseItemsFragment instance,
      ShowSortDialog showSortDialog) {
    instance.showSortDialog = showSortDialog;
  }

  // Last setter called by injectMembers. If any earlier get throws, this field is left unset.
  public static void injectTagHistory(BrowseItemsFragment instance, TagHistory tagHistory) {
    instance.tagHistory = tagHistory;
  }
}
