/*
 * Supplies GetProductsUseCase instances to Dagger. It reads a ProductRepository from the held
 * provider and passes it to the companion's providesGetProductsUseCase$product_release method.
 * Both get() and direct static callers go through the same null-checked method.
 */
package com.renmero.mobile.android.feature.product.di;

import com.renmero.mobile.android.lib.product.domain.ProductRepository;
import com.renmero.mobile.android.lib.product.domain.usecase.GetProductsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductImpressionsModule_Companion_ProvidesGetProductsUseCase$product_releaseFactory implements Factory<GetProductsUseCase> {
  /**
   * Queried on each get() call; the factory keeps no repository of its own.
   */
  public Provider<ProductRepository> repositoryProvider;

  public ProductImpressionsModule_Companion_ProvidesGetProductsUseCase$product_releaseFactory(Provider<ProductRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static ProductImpressionsModule_Companion_ProvidesGetProductsUseCase$product_releaseFactory create(Provider<ProductRepository> repositoryProvider) {
    return new ProductImpressionsModule_Companion_ProvidesGetProductsUseCase$product_releaseFactory(repositoryProvider);
  }

  @Override
  public GetProductsUseCase get() {
    return providesGetProductsUseCase$product_release(repositoryProvider.get());
  }

  public static GetProductsUseCase providesGetProductsUseCase$product_release(ProductRepository repository) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module method returns
    // null, so callers never receive a null use case.
    return Preconditions.checkNotNullFromProvides(ProductImpressionsModule.Companion.providesGetProductsUseCase$product_release(repository));
  }
}
