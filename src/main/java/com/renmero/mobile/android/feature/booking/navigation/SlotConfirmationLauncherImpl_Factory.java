/*
 * Dagger factory for SlotConfirmationLauncherImpl, which takes no dependencies. get delegates to
 * newInstance, which calls the no-argument constructor, so every call returns a new launcher.
 * InstanceHolder keeps one shared factory, created when the holder class is first loaded.
 */
package com.renmero.mobile.android.feature.booking.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SlotConfirmationLauncherImpl_Factory implements Factory<SlotConfirmationLauncherImpl> {
  @Override
  public SlotConfirmationLauncherImpl get() {
    return newInstance();
  }

  public static SlotConfirmationLauncherImpl newInstance() {
    return new SlotConfirmationLauncherImpl();
  }

  public static final class InstanceHolder {
    public static final SlotConfirmationLauncherImpl_Factory INSTANCE = new SlotConfirmationLauncherImpl_Factory();
  }
}
