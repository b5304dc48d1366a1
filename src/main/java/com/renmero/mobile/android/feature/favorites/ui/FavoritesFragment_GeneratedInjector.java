/*
 * Hilt entry point in the FragmentComponent; casting the fragment's component to this interface
 * and calling injectFavoritesFragment fills the fragment's injected fields.
 */
package com.renmero.mobile.android.feature.favorites.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = FavoritesFragment.class
)
@GeneratedEntryPoint
public interface FavoritesFragment_GeneratedInjector {
  void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
