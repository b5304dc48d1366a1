/*
 * Builds ProductDetailsFromUriNavigationHandler instances for Dagger from a single
 * ProductDetailActivityLauncher provider. create stores the provider. Each get call asks it for a
 * launcher and builds a new handler through newInstance, which callers that already hold a
 * launcher can use directly.
 */
package com.renmero.mobile.android.common.navigation;

import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductDetailsFromUriNavigationHandler_Factory implements Factory<ProductDetailsFromUriNavigationHandler> {
  public Provider<ProductDetailActivityLauncher> launcherProvider;

  public ProductDetailsFromUriNavigationHandler_Factory(Provider<ProductDetailActivityLauncher> launcherProvider) {
    this.launcherProvider = launcherProvider;
  }

  public static ProductDetailsFromUriNavigationHandler_Factory create(Provider<ProductDetailActivityLauncher> launcherProvider) {
    return new ProductDetailsFromUriNavigationHandler_Factory(launcherProvider);
  }

  /**
   * Returns a new handler on every call; whether handlers share one launcher depends on how the
   * provider is scoped.
   */
  @Override
  public ProductDetailsFromUriNavigationHandler get() {
    return newInstance(launcherProvider.get());
  }

  public static ProductDetailsFromUriNavigationHandler newInstance(
      ProductDetailActivityLauncher launcher) {
    return new ProductDetailsFromUriNavigationHandler(launcher);
  }
}
