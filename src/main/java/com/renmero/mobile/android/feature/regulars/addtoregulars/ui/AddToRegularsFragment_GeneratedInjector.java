/*
 * Declares the Hilt entry point through which the fragment component injects an
 * AddToRegularsFragment; Hilt_AddToRegularsFragment casts its generated component to this
 * interface and calls the method.
 */
package com.renmero.mobile.android.feature.regulars.addtoregulars.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddToRegularsFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public abstract interface AddToRegularsFragment_GeneratedInjector {
  public abstract void injectAddToRegularsFragment(AddToRegularsFragment addToRegularsFragment);
}
