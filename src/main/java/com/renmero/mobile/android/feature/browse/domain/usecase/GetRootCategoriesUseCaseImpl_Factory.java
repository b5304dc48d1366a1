/*
 * Dagger factory for GetRootCategoriesUseCaseImpl. It holds providers for the repository, the
 * feature-flag use case and Resources. The constructor and create only store these providers. get
 * resolves each one and passes the values to newInstance in constructor order, so each call builds
 * a new use case.
 */
package com.renmero.mobile.android.feature.browse.domain.usecase;

import android.content.res.Resources;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.feature.browse.data.BrowseRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetRootCategoriesUseCaseImpl_Factory implements Factory<GetRootCategoriesUseCaseImpl> {
  /**
   * Providers are resolved only in get, so no dependency is requested until a use case is built.
   */
  public Provider<BrowseRepository> repositoryProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public Provider<Resources> resourcesProvider;

  public GetRootCategoriesUseCaseImpl_Factory(Provider<BrowseRepository> repositoryProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<Resources> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static GetRootCategoriesUseCaseImpl_Factory create(Provider<BrowseRepository> repositoryProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider, Provider<Resources> resourcesProvider) {
    return new GetRootCategoriesUseCaseImpl_Factory(repositoryProvider, isFeatureEnabledUseCaseProvider, resourcesProvider);
  }

  @Override
  public GetRootCategoriesUseCaseImpl get() {
    // Resolved in the order repository, feature flag, resources; whether these values are shared
    // between use cases depends on the providers, not on this factory.
    return newInstance(repositoryProvider.get(), isFeatureEnabledUseCaseProvider.get(), resourcesProvider.get());
  }

  public static GetRootCategoriesUseCaseImpl newInstance(BrowseRepository repository,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase, Resources resources) {
    // Lets callers build the use case directly from values they already have, without going
    // through the providers.
    return new GetRootCategoriesUseCaseImpl(repository, isFeatureEnabledUseCase, resources);
  }
}
