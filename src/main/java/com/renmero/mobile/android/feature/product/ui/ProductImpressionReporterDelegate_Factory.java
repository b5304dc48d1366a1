/*
 * Creates a new ProductImpressionReporterDelegate on each get() and caches none. An
 * AnalyticsManager and a Config are resolved from their providers and passed to the constructor
 * through newInstance.
 */
package com.renmero.mobile.android.feature.product.ui;

import com.renmero.mobile.android.lib.config.model.Config;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductImpressionReporterDelegate_Factory implements Factory<ProductImpressionReporterDelegate> {
  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<Config> configProvider;

  public ProductImpressionReporterDelegate_Factory(Provider<AnalyticsManager> analyticsManagerProvider, Provider<Config> configProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.configProvider = configProvider;
  }

  public static ProductImpressionReporterDelegate_Factory create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<Config> configProvider) {
    return new ProductImpressionReporterDelegate_Factory(analyticsManagerProvider, configProvider);
  }

  @Override
  public ProductImpressionReporterDelegate get() {
    // The analytics manager is requested before the config, and both go to the constructor in its
    // parameter order.
    return newInstance(analyticsManagerProvider.get(), configProvider.get());
  }

  /**
   * Lets callers that already hold both dependencies build a delegate without any providers.
   */
  public static ProductImpressionReporterDelegate newInstance(AnalyticsManager analyticsManager,
      Config config) {
    return new ProductImpressionReporterDelegate(analyticsManager, config);
  }
}
