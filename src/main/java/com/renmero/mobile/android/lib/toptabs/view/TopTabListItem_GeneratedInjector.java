package com.renmero.mobile.android.lib.toptabs.view;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point cast from generatedComponent() in Hilt_TopTabListItem.inject().
 */
@InstallIn
@OriginatingElement
@GeneratedEntryPoint
public interface TopTabListItem_GeneratedInjector {
    void inject(TopTabListItem topTabListItem);
}
