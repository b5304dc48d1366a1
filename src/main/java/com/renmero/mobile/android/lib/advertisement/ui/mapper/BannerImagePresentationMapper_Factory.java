/*
 * Builds BannerImagePresentationMapper objects for Dagger from two providers: one for an Android
 * Context and one for a WindowSizeProvider. create and the constructor only store the providers.
 * get resolves both, context first, each time it runs and hands them to newInstance, which calls
 * the mapper's constructor.
 */
package com.renmero.mobile.android.lib.advertisement.ui.mapper;

import android.content.Context;

import com.renmero.mobile.android.core.common.ui.WindowSizeProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BannerImagePresentationMapper_Factory implements Factory<BannerImagePresentationMapper> {
  public Provider<Context> contextProvider;

  public Provider<WindowSizeProvider> windowSizeProvider;

  public BannerImagePresentationMapper_Factory(Provider<Context> contextProvider, Provider<WindowSizeProvider> windowSizeProvider) {
    this.contextProvider = contextProvider;
    this.windowSizeProvider = windowSizeProvider;
  }

  public static BannerImagePresentationMapper_Factory create(Provider<Context> contextProvider, Provider<WindowSizeProvider> windowSizeProvider) {
    return new BannerImagePresentationMapper_Factory(contextProvider, windowSizeProvider);
  }

  @Override
  public BannerImagePresentationMapper get() {
    // Both providers are read again on every call and this factory caches nothing, so whether
    // mappers share a Context or WindowSizeProvider depends only on how the providers are bound.
    return newInstance(contextProvider.get(), windowSizeProvider.get());
  }

  public static BannerImagePresentationMapper newInstance(Context context,
      WindowSizeProvider windowSizeProvider) {
    return new BannerImagePresentationMapper(context, windowSizeProvider);
  }
}
