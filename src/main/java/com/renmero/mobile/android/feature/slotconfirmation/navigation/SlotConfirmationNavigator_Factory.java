/*
 * Supplies SlotConfirmationNavigator instances for dependency injection. The constructor or create
 * stores a provider of the launcher, and each get pulls a launcher from it and passes it to
 * newInstance, which calls the navigator's constructor.
 */
package com.renmero.mobile.android.feature.slotconfirmation.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SlotConfirmationNavigator_Factory implements Factory<SlotConfirmationNavigator> {
  public Provider<SlotConfirmationLauncher> launcherProvider;

  public SlotConfirmationNavigator_Factory(Provider<SlotConfirmationLauncher> launcherProvider) {
    this.launcherProvider = launcherProvider;
  }

  public static SlotConfirmationNavigator_Factory create(Provider<SlotConfirmationLauncher> launcherProvider) {
    return new SlotConfirmationNavigator_Factory(launcherProvider);
  }

  @Override
  public SlotConfirmationNavigator get() {
    // The provider is asked again on every call, so whether navigators share one launcher depends
    // on that provider's scope.
    return newInstance(launcherProvider.get());
  }

  public static SlotConfirmationNavigator newInstance(SlotConfirmationLauncher launcher) {
    return new SlotConfirmationNavigator(launcher);
  }
}
