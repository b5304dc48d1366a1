/*
 * Builds CommunicationsBlockAnalytics for Dagger from four providers: the use case that observes
 * communications blocks, an analytics mapper, the AnalyticsManager and the Crashlytics helper.
 * create and the constructor only store the providers. get resolves all four in constructor order
 * each time it runs and passes them to newInstance. newInstance calls the constructor directly and
 * can also be used without providers.
 */
package com.renmero.mobile.android.lib.communicationsblock.analytics;

import com.renmero.mobile.android.core.util.CrashlyticsUtil;
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommunicationsBlockAnalytics_Factory implements Factory<CommunicationsBlockAnalytics> {
  /**
   * Public and mutable, like the other three provider fields; replacing one after construction
   * changes what every later get call injects.
   */
  public Provider<ObserveCommunicationsBlockUseCase> observeCommunicationsBlockUseCaseProvider;

  public Provider<CommunicationsBlockAnalyticsMapper> analyticsMapperProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<CrashlyticsUtil> crashlyticsUtilProvider;

  public CommunicationsBlockAnalytics_Factory(Provider<ObserveCommunicationsBlockUseCase> observeCommunicationsBlockUseCaseProvider, Provider<CommunicationsBlockAnalyticsMapper> analyticsMapperProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<CrashlyticsUtil> crashlyticsUtilProvider) {
    this.observeCommunicationsBlockUseCaseProvider = observeCommunicationsBlockUseCaseProvider;
    this.analyticsMapperProvider = analyticsMapperProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.crashlyticsUtilProvider = crashlyticsUtilProvider;
  }

  public static CommunicationsBlockAnalytics_Factory create(Provider<ObserveCommunicationsBlockUseCase> observeCommunicationsBlockUseCaseProvider, Provider<CommunicationsBlockAnalyticsMapper> analyticsMapperProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<CrashlyticsUtil> crashlyticsUtilProvider) {
    return new CommunicationsBlockAnalytics_Factory(observeCommunicationsBlockUseCaseProvider, analyticsMapperProvider, analyticsManagerProvider, crashlyticsUtilProvider);
  }

  @Override
  public CommunicationsBlockAnalytics get() {
    // The providers are resolved left to right on every call, so one factory can return objects
    // with different dependencies if a provider does not always return the same instance.
    return newInstance(observeCommunicationsBlockUseCaseProvider.get(), analyticsMapperProvider.get(), analyticsManagerProvider.get(), crashlyticsUtilProvider.get());
  }

  public static CommunicationsBlockAnalytics newInstance(
      ObserveCommunicationsBlockUseCase observeCommunicationsBlockUseCase,
      CommunicationsBlockAnalyticsMapper analyticsMapper, AnalyticsManager analyticsManager,
      CrashlyticsUtil crashlyticsUtil) {
    return new CommunicationsBlockAnalytics(observeCommunicationsBlockUseCase, analyticsMapper, analyticsManager, crashlyticsUtil);
  }
}
