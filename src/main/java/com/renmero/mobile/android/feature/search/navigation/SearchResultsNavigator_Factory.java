/*
 * Supplies SearchResultsNavigator instances, each built around a launcher read from the stored
 * provider.
 */
package com.renmero.mobile.android.feature.search.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class SearchResultsNavigator_Factory implements Factory<SearchResultsNavigator> {
  public Provider<SearchResultsLauncher> launcherProvider;

  public SearchResultsNavigator_Factory(Provider<SearchResultsLauncher> launcherProvider) {
    this.launcherProvider = launcherProvider;
  }

  /**
   * Only wraps the provider; no navigator is created until get is called.
   */
  public static SearchResultsNavigator_Factory create(Provider<SearchResultsLauncher> launcherProvider) {
    return new SearchResultsNavigator_Factory(launcherProvider);
  }

  @Override
  public SearchResultsNavigator get() {
    // Builds a new navigator on every call and fetches the launcher from the provider each time as
    // well.
    return newInstance(launcherProvider.get());
  }

  public static SearchResultsNavigator newInstance(SearchResultsLauncher launcher) {
    return new SearchResultsNavigator(launcher);
  }
}
