/*
 * Exposes the value of KeyModule.provide, which is true, as a Factory of Boolean, and get boxes
 * the primitive returned by provideInstance. InstanceHolder keeps one shared factory object,
 * created when that nested class is first loaded.
 */
package com.renmero.mobile.android.feature.addresslist.map;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MapAddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideInstance();
  }

  public static boolean provideInstance() {
    return MapAddressViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    public static final MapAddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapAddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
