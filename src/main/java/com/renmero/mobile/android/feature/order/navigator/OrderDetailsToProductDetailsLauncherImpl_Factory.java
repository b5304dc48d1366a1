/*
 * A Dagger factory for OrderDetailsToProductDetailsLauncherImpl. It stores providers for the
 * basket manager and the product detail launcher, resolves both on each get, and passes them to
 * newInstance, which constructs a new launcher. create and newInstance let wiring code start from
 * either providers or ready instances.
 */
package com.renmero.mobile.android.feature.order.navigator;

import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher;
import com.renmero.mobile.core.basket.data.BasketManager;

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
public final class OrderDetailsToProductDetailsLauncherImpl_Factory implements Factory<OrderDetailsToProductDetailsLauncherImpl> {
  private final Provider<BasketManager> basketManagerProvider;

  private final Provider<ProductDetailActivityLauncher> productDetailActivityLauncherProvider;

  public OrderDetailsToProductDetailsLauncherImpl_Factory(Provider<BasketManager> basketManagerProvider, Provider<ProductDetailActivityLauncher> productDetailActivityLauncherProvider) {
    this.basketManagerProvider = basketManagerProvider;
    this.productDetailActivityLauncherProvider = productDetailActivityLauncherProvider;
  }

  public static OrderDetailsToProductDetailsLauncherImpl_Factory create(Provider<BasketManager> basketManagerProvider, Provider<ProductDetailActivityLauncher> productDetailActivityLauncherProvider) {
    return new OrderDetailsToProductDetailsLauncherImpl_Factory(basketManagerProvider, productDetailActivityLauncherProvider);
  }

  @Override
  public OrderDetailsToProductDetailsLauncherImpl get() {
    // The basket manager is resolved before the product detail launcher, matching the
    // constructor's argument order.
    return newInstance(basketManagerProvider.get(), productDetailActivityLauncherProvider.get());
  }

  public static OrderDetailsToProductDetailsLauncherImpl newInstance(BasketManager basketManager,
      ProductDetailActivityLauncher productDetailActivityLauncher) {
    // Each call returns a new launcher built from exactly the two arguments given.
    return new OrderDetailsToProductDetailsLauncherImpl(basketManager, productDetailActivityLauncher);
  }
}
