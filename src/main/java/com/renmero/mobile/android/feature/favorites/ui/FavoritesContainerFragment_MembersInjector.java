/*
 * Fills six fields of a FavoritesContainerFragment: navigator, external URI service, feature-flag
 * use case, banner image mapper, banner analytics reporter and window size provider. The
 * constructor or create() stores one Provider per field. injectMembers then pulls a value from
 * each and writes it through the matching static inject method. The static methods assign the
 * fragment's fields directly, so those fields must stay reachable from this package and must not
 * be final.
 */
package com.renmero.mobile.android.feature.favorites.ui;

import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.WindowSizeProvider;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper;
import com.renmero.mobile.android.service.ExternalUriService;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FavoritesContainerFragment_MembersInjector implements MembersInjector<FavoritesContainerFragment> {
  /**
   * Providers are held rather than values, so each injectMembers call asks every binding again;
   * whether the objects are fresh depends on how each binding is scoped.
   */
  private final Provider<ShoppingNavigator> shoppingNavigatorProvider;

  private final Provider<ExternalUriService> externalUriServiceProvider;

  private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider;

  private final Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider;

  private final Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider;

  private final Provider<WindowSizeProvider> windowSizeProviderProvider;

  public FavoritesContainerFragment_MembersInjector(Provider<ShoppingNavigator> shoppingNavigatorProvider, Provider<ExternalUriService> externalUriServiceProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider, Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<WindowSizeProvider> windowSizeProviderProvider) {
    this.shoppingNavigatorProvider = shoppingNavigatorProvider;
    this.externalUriServiceProvider = externalUriServiceProvider;
    this.isFeatureEnabledProvider = isFeatureEnabledProvider;
    this.bannerImagePresentationMapperProvider = bannerImagePresentationMapperProvider;
    this.bannerAnalyticsReporterProvider = bannerAnalyticsReporterProvider;
    this.windowSizeProviderProvider = windowSizeProviderProvider;
  }

  /**
   * Same as the constructor, but the return type is the MembersInjector interface, so callers need
   * not name this class.
   */
  public static MembersInjector<FavoritesContainerFragment> create(Provider<ShoppingNavigator> shoppingNavigatorProvider, Provider<ExternalUriService> externalUriServiceProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledProvider, Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<WindowSizeProvider> windowSizeProviderProvider) {
    return new FavoritesContainerFragment_MembersInjector(shoppingNavigatorProvider, externalUriServiceProvider, isFeatureEnabledProvider, bannerImagePresentationMapperProvider, bannerAnalyticsReporterProvider, windowSizeProviderProvider);
  }

  @Override
  public void injectMembers(FavoritesContainerFragment instance) {
    injectShoppingNavigator(instance, shoppingNavigatorProvider.get());
    injectExternalUriService(instance, externalUriServiceProvider.get());
    injectIsFeatureEnabled(instance, isFeatureEnabledProvider.get());
    injectBannerImagePresentationMapper(instance, bannerImagePresentationMapperProvider.get());
    injectBannerAnalyticsReporter(instance, bannerAnalyticsReporterProvider.get());
    injectWindowSizeProvider(instance, windowSizeProviderProvider.get());
  }

  /**
   * Static, so other code can set one field without building the whole injector; it does no null
   * check and overwrites any earlier value.
   */
  public static void injectBannerAnalyticsReporter(FavoritesContainerFragment instance,
      BannerAnalyticsReporter bannerAnalyticsReporter) {
    instance.bannerAnalyticsReporter = bannerAnalyticsReporter;
  }

  public static void injectBannerImagePresentationMapper(FavoritesContainerFragment instance,
      BannerImagePresentationMapper bannerImagePresentationMapper) {
    instance.bannerImagePresentationMapper = bannerImagePresentationMapper;
  }

  public static void injectExternalUriService(FavoritesContainerFragment instance,
      ExternalUriService externalUriService) {
    instance.externalUriService = externalUriService;
  }

  /**
   * Writes to a field named isFeatureEnabled, not isFeatureEnabledUseCase; renaming either side
   * breaks this assignment at compile time.
   */
  public static void injectIsFeatureEnabled(FavoritesContainerFragment instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    instance.isFeatureEnabled = isFeatureEnabledUseCase;
  }

  public static void injectShoppingNavigator(FavoritesContainerFragment instance,
      ShoppingNavigator shoppingNavigator) {
    instance.shoppingNavigator = shoppingNavigator;
  }

  /**
   * windowSizeProviderProvider supplies this value; the doubled word comes from the field name
   * windowSizeProvider plus the Provider suffix.
   */
  public static void injectWindowSizeProvider(FavoritesContainerFragment instance,
      WindowSizeProvider windowSizeProvider) {
    instance.windowSizeProvider = windowSizeProvider;
  }
}
