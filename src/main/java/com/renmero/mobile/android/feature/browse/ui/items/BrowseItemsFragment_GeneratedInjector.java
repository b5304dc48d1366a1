/*
 * Hilt entry point in FragmentComponent with a single method, through which
 * Hilt_BrowseItemsFragment.injectOnce asks the fragment's component to fill a
 * BrowseItemsFragment's fields.
 */
package com.renmero.mobile.android.feature.browse.ui.items;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BrowseItemsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BrowseItemsFragment_GeneratedInjector {
  void injectBrowseItemsFragment(BrowseItemsFragment fragment);
}
