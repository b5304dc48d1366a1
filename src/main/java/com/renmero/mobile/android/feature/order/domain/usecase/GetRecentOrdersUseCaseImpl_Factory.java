/*
 * A Dagger factory for GetRecentOrdersUseCaseImpl. It keeps one PlacedOrderRepository provider
 * and, on each get, resolves it and constructs a new use case through newInstance.
 */
package com.renmero.mobile.android.feature.order.domain.usecase;

import com.renmero.mobile.android.lib.order.domain.repository.PlacedOrderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetRecentOrdersUseCaseImpl_Factory implements Factory<GetRecentOrdersUseCaseImpl> {
  private final Provider<PlacedOrderRepository> placedOrderRepositoryProvider;

  public GetRecentOrdersUseCaseImpl_Factory(Provider<PlacedOrderRepository> placedOrderRepositoryProvider) {
    this.placedOrderRepositoryProvider = placedOrderRepositoryProvider;
  }

  public static GetRecentOrdersUseCaseImpl_Factory create(Provider<PlacedOrderRepository> placedOrderRepositoryProvider) {
    return new GetRecentOrdersUseCaseImpl_Factory(placedOrderRepositoryProvider);
  }

  @Override
  public GetRecentOrdersUseCaseImpl get() {
    // The repository is fetched when get is called, so the use case receives whatever instance the
    // provider returns at that moment.
    return newInstance(placedOrderRepositoryProvider.get());
  }

  public static GetRecentOrdersUseCaseImpl newInstance(PlacedOrderRepository placedOrderRepository) {
    return new GetRecentOrdersUseCaseImpl(placedOrderRepository);
  }
}
