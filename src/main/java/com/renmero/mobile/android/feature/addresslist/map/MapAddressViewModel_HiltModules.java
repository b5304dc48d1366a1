/*
 * Holds two modules installed in ViewModelComponent for MapAddressViewModel. BindsModule declares
 * nothing, and KeyModule's provide method returns true, which the KeyModule ProvideFactory hands
 * out as a Boolean.
 */
package com.renmero.mobile.android.feature.addresslist.map;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MapAddressViewModel.class
)
public final class MapAddressViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }
  }
}
