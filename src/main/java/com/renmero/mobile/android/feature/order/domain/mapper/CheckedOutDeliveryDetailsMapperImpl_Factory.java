/*
 * A Dagger factory that builds CheckedOutDeliveryDetailsMapperImpl from three mapper dependencies.
 * The constructor only stores providers. get reads each provider at call time and passes the three
 * values to newInstance, so each call constructs a new mapper from whatever the providers return
 * then. create wraps providers for wiring code, and newInstance takes instances that are already
 * resolved.
 */
package com.renmero.mobile.android.feature.order.domain.mapper;

import com.renmero.mobile.android.core.common.data.datasource.network.mapper.CollectionPointDetailsDtoMapper;
import com.renmero.mobile.android.core.common.data.dto.mapper.CarrierDetailsDtoMapper;
import com.renmero.mobile.android.core.common.data.dto.mapper.ExternalAddressDtoMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckedOutDeliveryDetailsMapperImpl_Factory implements Factory<CheckedOutDeliveryDetailsMapperImpl> {
  // Supplies the collection point details mapper, resolved on every get call rather than at
  // construction.
  private final Provider<CollectionPointDetailsDtoMapper> collectionPointDetailsDtoMapperProvider;

  private final Provider<ExternalAddressDtoMapper> externalAddressDtoMapperProvider;

  private final Provider<CarrierDetailsDtoMapper> carrierDetailsDtoMapperProvider;

  public CheckedOutDeliveryDetailsMapperImpl_Factory(Provider<CollectionPointDetailsDtoMapper> collectionPointDetailsDtoMapperProvider, Provider<ExternalAddressDtoMapper> externalAddressDtoMapperProvider, Provider<CarrierDetailsDtoMapper> carrierDetailsDtoMapperProvider) {
    this.collectionPointDetailsDtoMapperProvider = collectionPointDetailsDtoMapperProvider;
    this.externalAddressDtoMapperProvider = externalAddressDtoMapperProvider;
    this.carrierDetailsDtoMapperProvider = carrierDetailsDtoMapperProvider;
  }

  // This static entry point is equivalent to calling the constructor.
  public static CheckedOutDeliveryDetailsMapperImpl_Factory create(Provider<CollectionPointDetailsDtoMapper> collectionPointDetailsDtoMapperProvider, Provider<ExternalAddressDtoMapper> externalAddressDtoMapperProvider, Provider<CarrierDetailsDtoMapper> carrierDetailsDtoMapperProvider) {
    return new CheckedOutDeliveryDetailsMapperImpl_Factory(collectionPointDetailsDtoMapperProvider, externalAddressDtoMapperProvider, carrierDetailsDtoMapperProvider);
  }

  @Override
  public CheckedOutDeliveryDetailsMapperImpl get() {
    // The providers are read in the constructor's parameter order: collection point, external
    // address, carrier. Reordering them would hand the mapper the wrong dependency.
    return newInstance(collectionPointDetailsDtoMapperProvider.get(), externalAddressDtoMapperProvider.get(), carrierDetailsDtoMapperProvider.get());
  }

  public static CheckedOutDeliveryDetailsMapperImpl newInstance(
      CollectionPointDetailsDtoMapper collectionPointDetailsDtoMapper,
      ExternalAddressDtoMapper externalAddressDtoMapper, CarrierDetailsDtoMapper carrierDetailsDtoMapper) {
    // Each call constructs a new instance. Nothing is cached here.
    return new CheckedOutDeliveryDetailsMapperImpl(collectionPointDetailsDtoMapper, externalAddressDtoMapper, carrierDetailsDtoMapper);
  }
}
