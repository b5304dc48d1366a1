/*
 * Hilt entry point installed in the ViewComponent; Hilt_TopTabListItem casts its view component to
 * this interface and calls injectTopTabListItem to fill the view's fields.
 */
package com.renmero.mobile.android.lib.toptabs.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ViewComponent.class)
@OriginatingElement(
    topLevelClass = TopTabListItem.class
)
@GeneratedEntryPoint
public interface TopTabListItem_GeneratedInjector {
    void injectTopTabListItem(TopTabListItem topTabListItem);
}
