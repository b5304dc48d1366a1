/*
 * Declares the entry point that Hilt's fragment component implements;
 * Hilt_SearchResultsFragment.injectFragment casts its component to this type to fill the
 * fragment's fields.
 */
package com.renmero.mobile.android.feature.search.results.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SearchResultsFragment.class)
@GeneratedEntryPoint
public interface SearchResultsFragment_GeneratedInjector {
  void injectSearchResultsFragment(SearchResultsFragment SearchResultsFragment);
}
