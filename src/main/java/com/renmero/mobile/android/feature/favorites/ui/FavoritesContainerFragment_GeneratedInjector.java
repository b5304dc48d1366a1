/*
 * Entry point that Hilt installs in the FragmentComponent.
 * Hilt_FavoritesContainerFragment.inject() casts its component to this interface and calls
 * injectFavoritesContainerFragment to fill the fragment's fields.
 */
package com.renmero.mobile.android.feature.favorites.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = FavoritesContainerFragment.class
)
@GeneratedEntryPoint
public interface FavoritesContainerFragment_GeneratedInjector {
  void injectFavoritesContainerFragment(FavoritesContainerFragment favoritesContainerFragment);
}
