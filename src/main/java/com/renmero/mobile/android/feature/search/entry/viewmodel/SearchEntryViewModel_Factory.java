/*
 * Builds a SearchEntryViewModel from one caller-supplied flow id plus nine dependencies read from
 * providers. get joins the two sources. newInstance is the plain constructor call that get
 * delegates to.
 */
package com.renmero.mobile.android.feature.search.entry.viewmodel;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.performance.FirebasePerformanceMeter;
import com.renmero.mobile.android.core.util.ErrorMessageProvider;
import com.renmero.mobile.android.core.util.time.TimeProvider;
import com.renmero.mobile.android.feature.search.entry.model.SearchEntryRepository;
import com.renmero.mobile.android.lib.config.model.Config;
import com.renmero.mobile.android.lib.performancemonitoring.PerformanceSDK;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.UUID;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchEntryViewModel_Factory  {
  /**
   * All nine provider fields are read on every get call, so each must hold a provider before get
   * is used, or that call throws a NullPointerException.
   */
  public Provider<SearchEntryRepository> repositoryProvider;

  public Provider<ErrorMessageProvider> errorMessageProvider;

  public Provider<PreferenceStore> preferenceStoreProvider;

  public Provider<FirebasePerformanceMeter> performanceMeterProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<TimeProvider> timeProviderProvider;

  public Provider<PerformanceSDK> performanceSdkProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public Provider<Config> configProvider;

  /**
   * The flow id is the only value not taken from a provider. Each call can therefore build a view
   * model for a different flow while reusing the same bindings, and two calls with the same id
   * still return two distinct view models.
   */
  public SearchEntryViewModel get(UUID flowId) {
    return newInstance(flowId, repositoryProvider.get(), errorMessageProvider.get(), preferenceStoreProvider.get(), performanceMeterProvider.get(), analyticsManagerProvider.get(), timeProviderProvider.get(), performanceSdkProvider.get(), isFeatureEnabledUseCaseProvider.get(), configProvider.get());
  }

  /**
   * Callable directly with values already in hand, skipping the providers; the flow id comes
   * first, followed by the nine dependencies.
   */
  public static SearchEntryViewModel newInstance(UUID flowId, SearchEntryRepository repository,
      ErrorMessageProvider errorMessageProvider, PreferenceStore preferenceStore,
      FirebasePerformanceMeter performanceMeter, AnalyticsManager analyticsManager,
      TimeProvider timeProvider, PerformanceSDK performanceSdk,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase, Config config) {
    // The argument order passed here must match the SearchEntryViewModel constructor's parameter
    // order.
    return new SearchEntryViewModel(flowId, repository, errorMessageProvider, preferenceStore, performanceMeter, analyticsManager, timeProvider, performanceSdk, isFeatureEnabledUseCase, config);
  }
}
