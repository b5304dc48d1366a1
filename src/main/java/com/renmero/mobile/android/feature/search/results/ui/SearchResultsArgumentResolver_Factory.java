/*
 * Produces SearchResultsArgumentResolver objects, which take no dependencies.
 */
package com.renmero.mobile.android.feature.search.results.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchResultsArgumentResolver_Factory implements Factory<SearchResultsArgumentResolver> {
  @Override
  public SearchResultsArgumentResolver get() {
    // Returns a new resolver on each call; nothing is cached.
    return newInstance();
  }

  public static SearchResultsArgumentResolver newInstance() {
    return new SearchResultsArgumentResolver();
  }

  /**
   * INSTANCE is built the first time this holder class is touched, under Java's
   * class-initialization rules, giving one shared factory without explicit locking.
   */
  public static final class InstanceHolder {
    public static final SearchResultsArgumentResolver_Factory INSTANCE = new SearchResultsArgumentResolver_Factory();
  }
}
