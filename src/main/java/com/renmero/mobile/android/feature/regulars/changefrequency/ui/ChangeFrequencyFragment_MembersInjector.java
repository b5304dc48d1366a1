/*
 * Injects the one viewModelFactory field of a ChangeFrequencyFragment. The provider is stored at
 * construction and asked once per injectMembers call. The static setter writes the field directly,
 * so that field has to stay non-private.
 */
package com.renmero.mobile.android.feature.regulars.changefrequency.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ChangeFrequencyFragment_MembersInjector implements MembersInjector<ChangeFrequencyFragment> {
  private final Provider<ChangeFrequencyViewModel.Factory> viewModelFactoryProvider;

  public ChangeFrequencyFragment_MembersInjector(Provider<ChangeFrequencyViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(ChangeFrequencyFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ChangeFrequencyFragment instance,
      ChangeFrequencyViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
