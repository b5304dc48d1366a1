/*
 * Produces HorizontalBannersMapper objects for Dagger, each built around a
 * BannerImagePresentationMapper from the stored provider. create and the constructor only hold the
 * provider, and get resolves it and forwards the value to newInstance, which calls the
 * constructor.
 */
package com.renmero.mobile.android.lib.advertisement.ui.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HorizontalBannersMapper_Factory implements Factory<HorizontalBannersMapper> {
  public Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider;

  public HorizontalBannersMapper_Factory(Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider) {
    this.bannerImagePresentationMapperProvider = bannerImagePresentationMapperProvider;
  }

  public static HorizontalBannersMapper_Factory create(Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider) {
    return new HorizontalBannersMapper_Factory(bannerImagePresentationMapperProvider);
  }

  @Override
  public HorizontalBannersMapper get() {
    // The provider is read on every get and never cached here, so each call may receive a newly
    // built image mapper.
    return newInstance(bannerImagePresentationMapperProvider.get());
  }

  public static HorizontalBannersMapper newInstance(
      BannerImagePresentationMapper bannerImagePresentationMapper) {
    return new HorizontalBannersMapper(bannerImagePresentationMapper);
  }
}
