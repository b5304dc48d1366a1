/*
 * Entry point installed in Hilt's fragment component. The Hilt base fragment casts its component
 * to this interface and calls injectSlotConfirmationFragment once on attach to fill the fragment's
 * injected fields.
 */
package com.renmero.mobile.android.feature.slotconfirmation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SlotConfirmationFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SlotConfirmationFragment_GeneratedInjector {
  void injectSlotConfirmationFragment(SlotConfirmationFragment slotConfirmationFragment);
}
