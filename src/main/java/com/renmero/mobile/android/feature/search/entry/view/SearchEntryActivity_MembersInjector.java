/*
 * Copies four dependencies into fields of a SearchEntryActivity. The constructor stores one
 * provider per field. injectMembers pulls a value from each provider and hands it to the matching
 * static setter. The setters assign the fields directly, so those fields must be visible from this
 * package and cannot be private.
 */
package com.renmero.mobile.android.feature.search.entry.view;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.feature.search.entry.viewmodel.SearchEntryViewModel;
import com.renmero.mobile.android.feature.search.navigation.SearchResultsLauncher;
import com.renmero.mobile.android.lib.config.model.Config;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SearchEntryActivity_MembersInjector implements MembersInjector<SearchEntryActivity> {
  private final Provider<SearchResultsLauncher> searchResultsLauncherProvider;

  private final Provider<Config> configProvider;

  private final Provider<IsFeatureEnabledUseCase> isFeatureFlagEnabledProvider;

  private final Provider<SearchEntryViewModel.Factory> viewModelFactoryProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector creates no
   * dependency; a null provider fails later, at injection time.
   */
  public SearchEntryActivity_MembersInjector(Provider<SearchResultsLauncher> searchResultsLauncherProvider,
      Provider<Config> configProvider, Provider<IsFeatureEnabledUseCase> isFeatureFlagEnabledProvider,
      Provider<SearchEntryViewModel.Factory> viewModelFactoryProvider) {
    this.searchResultsLauncherProvider = searchResultsLauncherProvider;
    this.configProvider = configProvider;
    this.isFeatureFlagEnabledProvider = isFeatureFlagEnabledProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public void injectMembers(SearchEntryActivity instance) {
    // Every injectMembers call runs get() on each provider again. Whether the activity receives a
    // shared or a new instance therefore depends on how each provider is bound. If a provider
    // throws, the fields after it in this order stay unset.
    injectSearchResultsLauncher(instance, searchResultsLauncherProvider.get());
    injectConfig(instance, configProvider.get());
    injectIsFeatureFlagEnabled(instance, isFeatureFlagEnabledProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Each static setter assigns one field and can be used on its own; a null argument is stored as
   * given, and a second call replaces the earlier value.
   */
  public static void injectViewModelFactory(SearchEntryActivity instance,
      SearchEntryViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectSearchResultsLauncher(SearchEntryActivity instance,
      SearchResultsLauncher searchResultsLauncher) {
    instance.searchResultsLauncher = searchResultsLauncher;
  }

  public static void injectIsFeatureFlagEnabled(SearchEntryActivity instance,
      IsFeatureEnabledUseCase isFeatureFlagEnabled) {
    instance.isFeatureFlagEnabled = isFeatureFlagEnabled;
  }

  public static void injectConfig(SearchEntryActivity instance, Config config) {
    instance.config = config;
  }
}
