/*
 * An entry-point interface installed in the fragment component. Hilt_MenuCampaignsFragment.inject
 * casts its component to this type and calls injectMenuCampaignsFragment to fill the fragment's
 * injected fields.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point for Hilt components.
 */
@OriginatingElement(
        topLevelClass = MenuCampaignsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MenuCampaignsFragment_GeneratedInjector {
    void injectMenuCampaignsFragment(MenuCampaignsFragment menuCampaignsFragment);
}
