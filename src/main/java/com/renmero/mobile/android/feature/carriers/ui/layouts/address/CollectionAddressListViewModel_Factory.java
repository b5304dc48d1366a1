/*
 * Builds CollectionAddressListViewModel objects for Dagger from four providers: map parameters,
 * Android Resources, an address mapper and a feature-flag use case. The constructor and create
 * only store the providers. Each get call asks every provider for a value, in field order, and
 * passes the four results to newInstance, which calls the view model constructor. Code that
 * already holds the four dependencies can call newInstance directly.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.address;

import android.content.res.Resources;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.lib.address.mapper.AddressMapper;
import com.renmero.mobile.android.lib.address.ui.model.CNCMapParams;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CollectionAddressListViewModel_Factory implements Factory<CollectionAddressListViewModel> {
  public Provider<CNCMapParams> paramsProvider;

  public Provider<Resources> resourcesProvider;

  public Provider<AddressMapper> mapperProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public CollectionAddressListViewModel_Factory(Provider<CNCMapParams> paramsProvider, Provider<Resources> resourcesProvider, Provider<AddressMapper> mapperProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider) {
    this.paramsProvider = paramsProvider;
    this.resourcesProvider = resourcesProvider;
    this.mapperProvider = mapperProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
  }

  public static CollectionAddressListViewModel_Factory create(Provider<CNCMapParams> paramsProvider, Provider<Resources> resourcesProvider, Provider<AddressMapper> mapperProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider) {
    return new CollectionAddressListViewModel_Factory(paramsProvider, resourcesProvider, mapperProvider, isFeatureEnabledUseCaseProvider);
  }

  @Override
  public CollectionAddressListViewModel get() {
    // Nothing is cached, so every get builds a new view model; whether its dependencies are new or
    // shared depends only on the providers passed in. If a provider throws, no view model is
    // built.
    return newInstance(paramsProvider.get(), resourcesProvider.get(), mapperProvider.get(), isFeatureEnabledUseCaseProvider.get());
  }

  public static CollectionAddressListViewModel newInstance(CNCMapParams params,
      Resources resources, AddressMapper mapper,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    return new CollectionAddressListViewModel(params, resources, mapper, isFeatureEnabledUseCase);
  }
}
