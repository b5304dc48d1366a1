package com.renmero.mobile.android.feature.regulars.addtoregulars.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AddToRegularsFragment_MembersInjector implements MembersInjector<AddToRegularsFragment> {
  public static void injectViewModelFactory(AddToRegularsFragment instance,
      AddToRegularsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
