/*
 * Declares the Hilt modules for SearchResultsViewModel in the ViewModelComponent. BindsModule
 * holds no bindings, and KeyModule.provide always returns true, a constant that its factory hands
 * out.
 */
package com.renmero.mobile.android.feature.search.results.ui;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = SearchResultsViewModel.class
)
public final class SearchResultsViewModel_HiltModules {


  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class BindsModule {
  }

  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public static final class KeyModule {
    public static boolean provide() {
      return true;
    }
  }
}
