/*
 * Sets the injectable fields of RecipeSearchResultsActivity from two providers held since
 * construction. injectMembers fetches one value from each provider and passes it to the matching
 * static setter: the view model factory first, then the feature flag use case. The static setters
 * write the fields directly, so those fields must be reachable from this package.
 */
package com.renmero.mobile.android.feature.recipes.ui.search;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class RecipeSearchResultsActivity_MembersInjector implements MembersInjector<RecipeSearchResultsActivity> {
  private final Provider<RecipeSearchResultsViewModel.Factory> viewModelFactoryProvider;

  private final Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  /**
   * Stores the providers without calling them; values are fetched only when injectMembers runs.
   */
  public RecipeSearchResultsActivity_MembersInjector(Provider<RecipeSearchResultsViewModel.Factory> viewModelFactoryProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
  }

  public static MembersInjector<RecipeSearchResultsActivity> create(Provider<RecipeSearchResultsViewModel.Factory> viewModelFactoryProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider) {
    return new RecipeSearchResultsActivity_MembersInjector(viewModelFactoryProvider, isFeatureEnabledUseCaseProvider);
  }

  @Override
  public void injectMembers(RecipeSearchResultsActivity instance) {
    // Each call asks the provider again, so whether the activity gets a shared object or a new one
    // depends on that provider's binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectIsFeatureEnabledUseCase(instance, isFeatureEnabledUseCaseProvider.get());
  }

  public static void injectViewModelFactory(RecipeSearchResultsActivity instance,
      RecipeSearchResultsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectIsFeatureEnabledUseCase(RecipeSearchResultsActivity instance,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    instance.isFeatureEnabledUseCase = isFeatureEnabledUseCase;
  }
}
