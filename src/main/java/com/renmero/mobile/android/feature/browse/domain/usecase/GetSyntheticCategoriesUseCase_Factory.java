/*
 * Dagger factory for GetSyntheticCategoriesUseCase. It stores providers for the feature-flag use
 * case and Resources, and get passes their current values to newInstance, so each call builds a
 * new use case.
 */
package com.renmero.mobile.android.feature.browse.domain.usecase;

import android.content.res.Resources;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetSyntheticCategoriesUseCase_Factory implements Factory<GetSyntheticCategoriesUseCase> {
  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public Provider<Resources> resourcesProvider;

  public GetSyntheticCategoriesUseCase_Factory(Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<Resources> resourcesProvider) {
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static GetSyntheticCategoriesUseCase_Factory create(Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<Resources> resourcesProvider) {
    return new GetSyntheticCategoriesUseCase_Factory(isFeatureEnabledUseCaseProvider, resourcesProvider);
  }

  @Override
  public GetSyntheticCategoriesUseCase get() {
    // Resolves the feature-flag use case before Resources, matching the constructor's parameter
    // order.
    return newInstance(isFeatureEnabledUseCaseProvider.get(), resourcesProvider.get());
  }

  public static GetSyntheticCategoriesUseCase newInstance(
      IsFeatureEnabledUseCase isFeatureEnabledUseCase, Resources resources) {
    // Can also be called directly with ready values, skipping the providers.
    return new GetSyntheticCategoriesUseCase(isFeatureEnabledUseCase, resources);
  }
}
