/*
 * Supplies Dagger with ExternalAddressDtoMapper objects, each of which needs an
 * AddressDetailsDtoMapper. create or the constructor stores a provider for that dependency. get
 * asks the provider for a mapper and passes it to newInstance, which hands it to the
 * ExternalAddressDtoMapper constructor.
 */
package com.renmero.mobile.android.core.common.data.dto.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ExternalAddressDtoMapper_Factory implements Factory<ExternalAddressDtoMapper> {
  public Provider<AddressDetailsDtoMapper> addressDetailsDtoMapperProvider;

  public ExternalAddressDtoMapper_Factory(Provider<AddressDetailsDtoMapper> addressDetailsDtoMapperProvider) {
    this.addressDetailsDtoMapperProvider = addressDetailsDtoMapperProvider;
  }

  public static ExternalAddressDtoMapper_Factory create(Provider<AddressDetailsDtoMapper> addressDetailsDtoMapperProvider) {
    return new ExternalAddressDtoMapper_Factory(addressDetailsDtoMapperProvider);
  }

  @Override
  public ExternalAddressDtoMapper get() {
    // The provider is asked on every get, so whether several mappers share one
    // AddressDetailsDtoMapper is decided by that provider, not here.
    return newInstance(addressDetailsDtoMapperProvider.get());
  }

  public static ExternalAddressDtoMapper newInstance(
      AddressDetailsDtoMapper addressDetailsDtoMapper) {
    return new ExternalAddressDtoMapper(addressDetailsDtoMapper);
  }
}
