/*
 * Declares the Hilt entry point through which the fragment component injects a
 * ChangeFrequencyFragment; Hilt_ChangeFrequencyFragment casts its generated component to this
 * interface to call it.
 */
package com.renmero.mobile.android.feature.regulars.changefrequency.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ChangeFrequencyFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public abstract interface ChangeFrequencyFragment_GeneratedInjector {
  public abstract void injectChangeFrequencyFragment(ChangeFrequencyFragment changeFrequencyFragment);
}
