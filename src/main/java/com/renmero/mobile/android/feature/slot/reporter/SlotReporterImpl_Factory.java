/*
 * Builds SlotReporterImpl objects from five dependency providers. The constructor and create only
 * store the providers. get asks each provider for a value on every call and passes the five
 * results to newInstance, which calls the SlotReporterImpl constructor in the same order. Nothing
 * is cached, so every get returns a new reporter; whether its dependencies are shared depends on
 * how each provider is bound.
 */
package com.renmero.mobile.android.feature.slot.reporter;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.lib.slot.analytics.SlotsPageEventMapper;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;
import com.renmero.mobile.core.basket.domain.usecase.GetCurrentBasketUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope and qualifier metadata mark the reporter binding as unscoped and unqualified,
 * which matches get building a fresh object each time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SlotReporterImpl_Factory implements Factory<SlotReporterImpl> {
  /**
   * get reads the provider fields at the moment it runs, so a provider assigned after construction
   * is the one used from then on.
   */
  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  public Provider<SlotsPageEventMapper> slotsPageEventMapperProvider;

  public Provider<GetCurrentBasketUseCase> getCurrentBasketUseCaseProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public SlotReporterImpl_Factory(Provider<AnalyticsManager> analyticsManagerProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<SlotsPageEventMapper> slotsPageEventMapperProvider, Provider<GetCurrentBasketUseCase> getCurrentBasketUseCaseProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.pageViewEventReporterHelperProvider = pageViewEventReporterHelperProvider;
    this.slotsPageEventMapperProvider = slotsPageEventMapperProvider;
    this.getCurrentBasketUseCaseProvider = getCurrentBasketUseCaseProvider;
    this.isFeatureEnabledUseCaseProvider = isFeatureEnabledUseCaseProvider;
  }

  public static SlotReporterImpl_Factory create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<SlotsPageEventMapper> slotsPageEventMapperProvider, Provider<GetCurrentBasketUseCase> getCurrentBasketUseCaseProvider, Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider) {
    return new SlotReporterImpl_Factory(analyticsManagerProvider, pageViewEventReporterHelperProvider, slotsPageEventMapperProvider, getCurrentBasketUseCaseProvider, isFeatureEnabledUseCaseProvider);
  }

  @Override
  public SlotReporterImpl get() {
    // Java evaluates these arguments left to right, so the providers run in field order. If one
    // throws, no reporter is built and the values already obtained are dropped.
    return newInstance(analyticsManagerProvider.get(), pageViewEventReporterHelperProvider.get(), slotsPageEventMapperProvider.get(), getCurrentBasketUseCaseProvider.get(), isFeatureEnabledUseCaseProvider.get());
  }

  /**
   * Every parameter has its own type, so reordering the arguments fails to compile instead of
   * wiring a dependency into the wrong slot.
   */
  public static SlotReporterImpl newInstance(AnalyticsManager analyticsManager,
      PageViewEventReporterHelper pageViewEventReporterHelper,
      SlotsPageEventMapper slotsPageEventMapper, GetCurrentBasketUseCase getCurrentBasketUseCase,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase) {
    return new SlotReporterImpl(analyticsManager, pageViewEventReporterHelper, slotsPageEventMapper, getCurrentBasketUseCase, isFeatureEnabledUseCase);
  }
}
