package com.renmero.mobile.android.feature.regulars.changefrequency.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ChangeFrequencyFragment_MembersInjector implements MembersInjector<ChangeFrequencyFragment> {
  public static void injectViewModelFactory(ChangeFrequencyFragment instance,
      ChangeFrequencyViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
