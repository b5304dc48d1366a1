package com.renmero.mobile.android.feature.favorites.ui;

import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.common.ui.WindowSizeProvider;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper;
import com.renmero.mobile.android.service.ExternalUriService;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FavoritesContainerFragment_MembersInjector implements MembersInjector<FavoritesContainerFragment> {
  /**
   * Assigns the value as given with no null check. Injected fields should be used only after
   * onAttach.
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

  public static void injectIsFeatureEnabledUseCase(FavoritesContainerFragment instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
  }

  public static void injectShoppingNavigator(FavoritesContainerFragment instance,
      ShoppingNavigator shoppingNavigator) {
    instance.shoppingNavigator = shoppingNavigator;
  }

  public static void injectWindowSizeProvider(FavoritesContainerFragment instance,
      WindowSizeProvider windowSizeProvider) {
    instance.windowSizeProvider = windowSizeProvider;
  }
}
