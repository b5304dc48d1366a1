/*
 * Builds MapAddressViewModel objects from a CNCMapParams provider and a Config provider. The
 * constructor or create stores them, get reads one value from each on every call, and newInstance
 * passes the params first and the config second to the view model's constructor.
 */
package com.renmero.mobile.android.feature.addresslist.map;

import com.renmero.mobile.android.lib.address.ui.model.CNCMapParams;
import com.renmero.mobile.android.lib.config.model.Config;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MapAddressViewModel_Factory implements Factory<MapAddressViewModel> {
  public Provider<CNCMapParams> paramsProvider;

  public Provider<Config> configProvider;

  public MapAddressViewModel_Factory(Provider<CNCMapParams> paramsProvider, Provider<Config> configProvider) {
    this.paramsProvider = paramsProvider;
    this.configProvider = configProvider;
  }

  public static MapAddressViewModel_Factory create(Provider<CNCMapParams> paramsProvider, Provider<Config> configProvider) {
    return new MapAddressViewModel_Factory(paramsProvider, configProvider);
  }

  @Override
  public MapAddressViewModel get() {
    // Both providers are read again on each call, and newInstance constructs a new view model
    // every time.
    return newInstance(paramsProvider.get(), configProvider.get());
  }

  public static MapAddressViewModel newInstance(CNCMapParams params, Config config) {
    return new MapAddressViewModel(params, config);
  }
}
