/*
 * Builds GetFavoriteProductsUseCase from a FavoritesRepository and an IsFeatureEnabledUseCase.
 * create() wraps the two providers; get() resolves them and hands them to newInstance, which can
 * also be called directly when both dependencies are already in hand.
 */
package com.renmero.mobile.android.feature.favorites.domain.usecase;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.lib.favorites.domain.FavoritesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetFavoriteProductsUseCase_Factory implements Factory<GetFavoriteProductsUseCase> {
  public Provider<FavoritesRepository> repositoryProvider;

  public Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider;

  public GetFavoriteProductsUseCase_Factory(Provider<FavoritesRepository> repositoryProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.featureEnabledUseCaseProvider = featureEnabledUseCaseProvider;
  }

  public static GetFavoriteProductsUseCase_Factory create(Provider<FavoritesRepository> repositoryProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider) {
    return new GetFavoriteProductsUseCase_Factory(repositoryProvider, featureEnabledUseCaseProvider);
  }

  /**
   * Argument order must match the use case constructor: repository first, feature-flag use case
   * second. Both are Provider-typed in the fields but plain values here.
   */
  public static GetFavoriteProductsUseCase newInstance(FavoritesRepository repository,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    return new GetFavoriteProductsUseCase(repository, isFeatureEnabledUseCase);
  }

  @Override
  public GetFavoriteProductsUseCase get() {
    // The repository is resolved before the feature-flag use case, and each call makes a new use
    // case object.
    return newInstance(repositoryProvider.get(), featureEnabledUseCaseProvider.get());
  }
}
