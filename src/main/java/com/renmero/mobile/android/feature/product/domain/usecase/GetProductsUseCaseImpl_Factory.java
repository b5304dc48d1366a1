/*
 * Builds a new GetProductsUseCaseImpl on every get() by taking a ProductRepository from its
 * provider and calling the constructor through newInstance.
 */
package com.renmero.mobile.android.feature.product.domain.usecase;

import com.renmero.mobile.android.lib.product.domain.ProductRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetProductsUseCaseImpl_Factory implements Factory<GetProductsUseCaseImpl> {
  public Provider<ProductRepository> repositoryProvider;

  public GetProductsUseCaseImpl_Factory(Provider<ProductRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static GetProductsUseCaseImpl_Factory create(Provider<ProductRepository> repositoryProvider) {
    return new GetProductsUseCaseImpl_Factory(repositoryProvider);
  }

  @Override
  public GetProductsUseCaseImpl get() {
    // The repository is fetched on each get(), not when the factory is created.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static so callers that already hold a repository can construct the use case directly.
   */
  public static GetProductsUseCaseImpl newInstance(ProductRepository repository) {
    return new GetProductsUseCaseImpl(repository);
  }
}
