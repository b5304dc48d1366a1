/*
 * Provides the ProductImpressionReporter binding. get() takes a ProductImpressionReporterDelegate
 * from its provider and hands it to the companion method
 * providesProductImpressionReporter$product_release, then returns that method's result. The static
 * method can be called without a factory instance and applies the same non-null check.
 */
package com.renmero.mobile.android.feature.product.di;

import com.renmero.mobile.android.feature.product.ui.ProductImpressionReporterDelegate;
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductImpressionsModule_Companion_ProvidesProductImpressionReporter$product_releaseFactory implements Factory<ProductImpressionReporter> {
  public Provider<ProductImpressionReporterDelegate> delegateProvider;

  public ProductImpressionsModule_Companion_ProvidesProductImpressionReporter$product_releaseFactory(Provider<ProductImpressionReporterDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static ProductImpressionsModule_Companion_ProvidesProductImpressionReporter$product_releaseFactory create(Provider<ProductImpressionReporterDelegate> delegateProvider) {
    return new ProductImpressionsModule_Companion_ProvidesProductImpressionReporter$product_releaseFactory(delegateProvider);
  }

  @Override
  public ProductImpressionReporter get() {
    // A delegate is requested from the provider on every call, so whether it is shared depends on
    // how that provider was built.
    return providesProductImpressionReporter$product_release(delegateProvider.get());
  }

  public static ProductImpressionReporter providesProductImpressionReporter$product_release(
      ProductImpressionReporterDelegate delegate) {
    // A null result from the module method fails here with a NullPointerException instead of
    // reaching the injection site.
    return Preconditions.checkNotNullFromProvides(ProductImpressionsModule.Companion.providesProductImpressionReporter$product_release(delegate));
  }
}
