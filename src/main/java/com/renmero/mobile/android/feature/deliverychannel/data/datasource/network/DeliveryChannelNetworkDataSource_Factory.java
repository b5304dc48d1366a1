/*
 * Supplies DeliveryChannelNetworkDataSource objects to Dagger. get asks the client and mapper
 * providers on every call and passes the results to newInstance, which calls the constructor.
 * create is a static shorthand for the constructor.
 */
package com.renmero.mobile.android.feature.deliverychannel.data.datasource.network;

import com.renmero.mobile.android.lib.slot.deliverychannel.data.datasource.network.DeliveryChannelRestClient;
import com.renmero.mobile.android.lib.slot.mapper.DeliveryChannelOverviewDtoMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeliveryChannelNetworkDataSource_Factory implements Factory<DeliveryChannelNetworkDataSource> {
  public Provider<DeliveryChannelRestClient> clientProvider;

  public Provider<DeliveryChannelOverviewDtoMapper> mapperProvider;

  public DeliveryChannelNetworkDataSource_Factory(Provider<DeliveryChannelRestClient> clientProvider, Provider<DeliveryChannelOverviewDtoMapper> mapperProvider) {
    this.clientProvider = clientProvider;
    this.mapperProvider = mapperProvider;
  }

  public static DeliveryChannelNetworkDataSource_Factory create(Provider<DeliveryChannelRestClient> clientProvider, Provider<DeliveryChannelOverviewDtoMapper> mapperProvider) {
    return new DeliveryChannelNetworkDataSource_Factory(clientProvider, mapperProvider);
  }

  @Override
  public DeliveryChannelNetworkDataSource get() {
    // The client is obtained before the mapper; whether the same instances come back each time
    // depends on the providers.
    return newInstance(clientProvider.get(), mapperProvider.get());
  }

  public static DeliveryChannelNetworkDataSource newInstance(DeliveryChannelRestClient client,
      DeliveryChannelOverviewDtoMapper mapper) {
    // Static, so callers that already hold a client and mapper can build the data source without
    // providers.
    return new DeliveryChannelNetworkDataSource(client, mapper);
  }
}
