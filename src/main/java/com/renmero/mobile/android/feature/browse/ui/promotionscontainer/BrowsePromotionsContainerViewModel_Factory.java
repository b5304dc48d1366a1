/*
 * Builds BrowsePromotionsContainerViewModel instances from ten injected providers, one per
 * constructor parameter. The constructor and the static create method only store the providers,
 * and nothing is resolved until get is called. Each get call asks every provider for a value, in
 * the same order as the view model's constructor parameters, and hands the values to newInstance,
 * which calls the constructor. Code that already holds all ten dependencies can call newInstance
 * directly and skip the providers.
 */
package com.renmero.mobile.android.feature.browse.ui.promotionscontainer;

import androidx.lifecycle.SavedStateHandle;

import com.renmero.mobile.android.feature.browse.domain.usecase.GetSyntheticCategoriesUseCase;
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics;
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase;
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper;
import com.renmero.mobile.android.service.ExternalUriService;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BrowsePromotionsContainerViewModel_Factory implements Factory<BrowsePromotionsContainerViewModel> {
  /**
   * Supplies the SavedStateHandle the view model receives as its first argument. Like every
   * provider here, it is queried again on each get call, so whether two view models share a handle
   * depends only on what this provider returns.
   */
  public Provider<SavedStateHandle> savedStateHandleProvider;

  public Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  /**
   * Resolver passed as the third constructor argument. This provider and the others are stored
   * exactly as given, so a null provider only shows up as a NullPointerException when get
   * dereferences it.
   */
  public Provider<BrowsePromotionsContainerArgsResolver> argsResolverProvider;

  public Provider<GetSyntheticCategoriesUseCase> getSyntheticCategoriesUseCaseProvider;

  public Provider<ObserveCommunicationsBlockUseCase> observeCommunicationsBlockUseCaseProvider;

  public Provider<ExternalUriService> externalUriServiceProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<BrowsePromotionsContainerAnalyticsMapper> analyticsMapperProvider;

  public Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider;

  public Provider<CommunicationsBlockPresentationMapper> communicationsBlockPresentationMapperProvider;

  /**
   * Keeps each provider in the field of the same name. The argument order mirrors the view model
   * constructor, so a new dependency needs a field, a parameter here and in create, and a matching
   * slot in both get and newInstance.
   */
  public BrowsePromotionsContainerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<BrowsePromotionsContainerArgsResolver> argsResolverProvider, Provider<GetSyntheticCategoriesUseCase> getSyntheticCategoriesUseCaseProvider, Provider<ObserveCommunicationsBlockUseCase> observeCommunicationsBlockUseCaseProvider, Provider<ExternalUriService> externalUriServiceProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<BrowsePromotionsContainerAnalyticsMapper> analyticsMapperProvider, Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider, Provider<CommunicationsBlockPresentationMapper> communicationsBlockPresentationMapperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.pageViewEventReporterHelperProvider = pageViewEventReporterHelperProvider;
    this.argsResolverProvider = argsResolverProvider;
    this.getSyntheticCategoriesUseCaseProvider = getSyntheticCategoriesUseCaseProvider;
    this.observeCommunicationsBlockUseCaseProvider = observeCommunicationsBlockUseCaseProvider;
    this.externalUriServiceProvider = externalUriServiceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticsMapperProvider = analyticsMapperProvider;
    this.communicationsBlockAnalyticsProvider = communicationsBlockAnalyticsProvider;
    this.communicationsBlockPresentationMapperProvider = communicationsBlockPresentationMapperProvider;
  }

  /**
   * Static entry point equal to the constructor: it returns a new factory that holds the same ten
   * providers.
   */
  public static BrowsePromotionsContainerViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<BrowsePromotionsContainerArgsResolver> argsResolverProvider, Provider<GetSyntheticCategoriesUseCase> getSyntheticCategoriesUseCaseProvider, Provider<ObserveCommunicationsBlockUseCase> observeCommunicationsBlockUseCaseProvider, Provider<ExternalUriService> externalUriServiceProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<BrowsePromotionsContainerAnalyticsMapper> analyticsMapperProvider, Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider, Provider<CommunicationsBlockPresentationMapper> communicationsBlockPresentationMapperProvider) {
    return new BrowsePromotionsContainerViewModel_Factory(savedStateHandleProvider, pageViewEventReporterHelperProvider, argsResolverProvider, getSyntheticCategoriesUseCaseProvider, observeCommunicationsBlockUseCaseProvider, externalUriServiceProvider, analyticsManagerProvider, analyticsMapperProvider, communicationsBlockAnalyticsProvider, communicationsBlockPresentationMapperProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in declaration order,
   * from savedStateHandleProvider to communicationsBlockPresentationMapperProvider. If one of them
   * throws, the later ones are never queried and no view model is built.
   */
  @Override
  public BrowsePromotionsContainerViewModel get() {
    return newInstance(savedStateHandleProvider.get(), pageViewEventReporterHelperProvider.get(), argsResolverProvider.get(), getSyntheticCategoriesUseCaseProvider.get(), observeCommunicationsBlockUseCaseProvider.get(), externalUriServiceProvider.get(), analyticsManagerProvider.get(), analyticsMapperProvider.get(), communicationsBlockAnalyticsProvider.get(), communicationsBlockPresentationMapperProvider.get());
  }

  /**
   * Builds the view model straight from dependencies that are already resolved and reads no
   * provider field, so it works without a factory instance.
   */
  public static BrowsePromotionsContainerViewModel newInstance(SavedStateHandle savedStateHandle,
      PageViewEventReporterHelper pageViewEventReporterHelper,
      BrowsePromotionsContainerArgsResolver argsResolver,
      GetSyntheticCategoriesUseCase getSyntheticCategoriesUseCase,
      ObserveCommunicationsBlockUseCase observeCommunicationsBlockUseCase,
      ExternalUriService externalUriService, AnalyticsManager analyticsManager,
      BrowsePromotionsContainerAnalyticsMapper analyticsMapper,
      CommunicationsBlockAnalytics communicationsBlockAnalytics,
      CommunicationsBlockPresentationMapper communicationsBlockPresentationMapper) {
    return new BrowsePromotionsContainerViewModel(savedStateHandle, pageViewEventReporterHelper, argsResolver, getSyntheticCategoriesUseCase, observeCommunicationsBlockUseCase, externalUriService, analyticsManager, analyticsMapper, communicationsBlockAnalytics, communicationsBlockPresentationMapper);
  }
}
