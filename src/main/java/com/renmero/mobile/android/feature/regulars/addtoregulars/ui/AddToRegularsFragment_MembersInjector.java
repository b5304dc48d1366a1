/*
 * Injects the single viewModelFactory field of an AddToRegularsFragment. The provider is kept at
 * construction, and its get is called once per injectMembers call. The static setter assigns the
 * field directly, so that field must not be private.
 */
package com.renmero.mobile.android.feature.regulars.addtoregulars.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AddToRegularsFragment_MembersInjector implements MembersInjector<AddToRegularsFragment> {
  private final Provider<AddToRegularsViewModel.Factory> viewModelFactoryProvider;

  public AddToRegularsFragment_MembersInjector(Provider<AddToRegularsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AddToRegularsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddToRegularsFragment instance,
      AddToRegularsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
