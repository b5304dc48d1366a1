/*
 * Entry point installed into FragmentComponent; the Hilt base fragment casts its generated
 * component to this type and calls its one method to inject a SwitchEnvironmentFragment.
 */
package com.renmero.mobile.android.feature.settings.ui.switchenvironment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = SwitchEnvironmentFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface SwitchEnvironmentFragment_GeneratedInjector {
    void injectSwitchEnvironmentFragment(SwitchEnvironmentFragment fragment);
}
