/*
 * Builds SlotsGridViewModelDelegate objects for Dagger from providers of the app Config, the
 * coroutine dispatchers and the standard slots presentation mapper. get resolves the three
 * providers in field order and hands the values to newInstance, which calls the delegate
 * constructor. Nothing is cached, so each get gives a new delegate. GridSlotViewModel_Factory
 * takes a provider of this same delegate type.
 */
package com.renmero.mobile.android.feature.carriers.ui.layouts.grid;

import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.feature.slot.ui.mapper.StandardSlotsPresentationMapper;
import com.renmero.mobile.android.lib.config.model.Config;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SlotsGridViewModelDelegate_Factory implements Factory<SlotsGridViewModelDelegate> {
  public Provider<Config> configProvider;

  public Provider<AppCoroutinesDispatchers> dispatchersProvider;

  public Provider<StandardSlotsPresentationMapper> mapperProvider;

  public SlotsGridViewModelDelegate_Factory(Provider<Config> configProvider, Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<StandardSlotsPresentationMapper> mapperProvider) {
    this.configProvider = configProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.mapperProvider = mapperProvider;
  }

  public static SlotsGridViewModelDelegate_Factory create(Provider<Config> configProvider, Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<StandardSlotsPresentationMapper> mapperProvider) {
    return new SlotsGridViewModelDelegate_Factory(configProvider, dispatchersProvider, mapperProvider);
  }

  @Override
  public SlotsGridViewModelDelegate get() {
    // If a provider throws, the later ones are not asked and no delegate is built. A null provider
    // fails here, not in create.
    return newInstance(configProvider.get(), dispatchersProvider.get(), mapperProvider.get());
  }

  public static SlotsGridViewModelDelegate newInstance(Config config,
      AppCoroutinesDispatchers dispatchers, StandardSlotsPresentationMapper mapper) {
    // The argument order must match the delegate constructor: config, then dispatchers, then
    // mapper.
    return new SlotsGridViewModelDelegate(config, dispatchers, mapper);
  }
}
