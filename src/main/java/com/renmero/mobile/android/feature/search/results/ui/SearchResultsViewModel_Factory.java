/*
 * Constructs SearchResultsViewModel objects on request for dependency injection. The constructor
 * or the static create method stores 31 javax.inject Providers, one per view model dependency.
 * Each get() call then asks every provider for a value in a fixed order and hands the 31 values to
 * newInstance, which calls the view model constructor. Nothing is cached, so every get() returns a
 * new view model; whether its dependencies are shared or fresh is decided by the providers passed
 * in. The dependency order is the same in the constructor, create, get, newInstance and the view
 * model constructor, and adding or removing a dependency must change all five together.
 */
package com.renmero.mobile.android.feature.search.results.ui;

import androidx.lifecycle.SavedStateHandle;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.performance.FirebasePerformanceMeter;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController;
import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.core.util.rx.AppSchedulers;
import com.renmero.mobile.android.core.util.time.TimeProvider;
import com.renmero.mobile.android.feature.search.results.domain.usecase.SearchUseCase;
import com.renmero.mobile.android.feature.search.suggestions.data.SearchSuggestionsRepository;
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter;
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper;
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase;
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics;
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase;
import com.renmero.mobile.android.lib.config.model.Config;
import com.renmero.mobile.android.lib.performancemonitoring.PerformanceSDK;
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver;
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate;
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter;
import com.renmero.mobile.android.lib.product.ui.ProductNotifications;
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate;
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter;
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase;
import com.renmero.mobile.android.lib.search.suggestions.SmartSearchTracker;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.events.products.FiltersAnalytics;
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper;
import com.renmero.mobile.core.basket.data.BasketManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implementing dagger.internal.Factory makes this usable wherever a
 * Provider<SearchResultsViewModel> is expected. The scope and qualifier metadata annotations are
 * empty, so no scope and no qualifier are recorded for this binding, which agrees with get()
 * building a new object each time.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchResultsViewModel_Factory implements Factory<SearchResultsViewModel> {
  /**
   * Providers are held rather than resolved values, so no dependency is created until get() runs.
   * All fields are public and non-final and get() reads them at call time, so whatever provider a
   * field holds when get() is called is the one used.
   */
  public Provider<SearchResultsArgumentResolver> argumentResolverProvider;

  /**
   * Like every provider here, it is queried exactly once per get() call, so each new view model
   * receives whatever this provider returns at that moment.
   */
  public Provider<SavedStateHandle> savedStateHandleProvider;

  public Provider<AppSchedulers> schedulersProvider;

  public Provider<BasketManager> basketManagerProvider;

  public Provider<PreferenceStore> preferenceStoreProvider;

  public Provider<FirebasePerformanceMeter> performanceMeterProvider;

  public Provider<SearchUseCase> searchUseCaseProvider;

  public Provider<UriParser> uriParserProvider;

  public Provider<ObserveCommunicationsBlockUseCase> communicationsBlockUseCaseProvider;

  public Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider;

  /**
   * Eleventh dependency, at index 10. Each field's position in this declaration order equals its
   * index in every argument list in the class, which is how a field maps to a view model
   * constructor parameter.
   */
  public Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider;

  public Provider<IsEligibleForQuickAddUseCase> eligibleForQuickAddUseCaseProvider;

  public Provider<GetAdvertisingBannersUseCase> advertisingBannersUseCaseProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<FiltersAnalytics> filtersAnalyticsProvider;

  public Provider<SmartSearchTracker> smartSearchTrackerProvider;

  public Provider<SearchSuggestionsRepository> suggestionsRepositoryProvider;

  public Provider<IAlternativesViewModelDelegate> alternativesDelegateProvider;

  public Provider<QuickAddPageViewReporter> quickAddPageViewReporterProvider;

  public Provider<ObserveBasketQuantityUseCase> basketQuantityUseCaseProvider;

  public Provider<AnalyticsProductHighlightDataMapper> highlightDataMapperProvider;

  public Provider<PerformanceSDK> performanceSDKProvider;

  public Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider;

  public Provider<HorizontalBannerUIStateMapper> horizontalBannerMapperProvider;

  public Provider<Config> configProvider;

  public Provider<TimeProvider> timeProviderProvider;

  public Provider<ProductNotifications> productNotificationsProvider;

  public Provider<ProductUIConfigsObserverDelegate> productConfigsDelegateProvider;

  public Provider<ProductImpressionReporter> productImpressionReporterProvider;

  public Provider<DynamicProductUpdateObserver> productUpdateObserverProvider;

  /**
   * Last of the 31 providers, matching the final argument of every list in this class. A
   * dependency appended after it must also be appended at the end of all five argument lists.
   */
  public Provider<NotificationController> notificationControllerProvider;

  /**
   * Only stores the references. It calls no provider and checks none for null, so a null provider
   * shows up only as a NullPointerException on the first get(). All 31 parameter types differ, so
   * passing providers in the wrong order fails to compile instead of wiring in the wrong
   * dependency.
   */
  public SearchResultsViewModel_Factory(Provider<SearchResultsArgumentResolver> argumentResolverProvider, Provider<SavedStateHandle> savedStateHandleProvider, Provider<AppSchedulers> schedulersProvider, Provider<BasketManager> basketManagerProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<FirebasePerformanceMeter> performanceMeterProvider, Provider<SearchUseCase> searchUseCaseProvider, Provider<UriParser> uriParserProvider, Provider<ObserveCommunicationsBlockUseCase> communicationsBlockUseCaseProvider, Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<IsEligibleForQuickAddUseCase> eligibleForQuickAddUseCaseProvider, Provider<GetAdvertisingBannersUseCase> advertisingBannersUseCaseProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<FiltersAnalytics> filtersAnalyticsProvider, Provider<SmartSearchTracker> smartSearchTrackerProvider, Provider<SearchSuggestionsRepository> suggestionsRepositoryProvider, Provider<IAlternativesViewModelDelegate> alternativesDelegateProvider, Provider<QuickAddPageViewReporter> quickAddPageViewReporterProvider, Provider<ObserveBasketQuantityUseCase> basketQuantityUseCaseProvider, Provider<AnalyticsProductHighlightDataMapper> highlightDataMapperProvider, Provider<PerformanceSDK> performanceSDKProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerMapperProvider, Provider<Config> configProvider, Provider<TimeProvider> timeProviderProvider, Provider<ProductNotifications> productNotificationsProvider, Provider<ProductUIConfigsObserverDelegate> productConfigsDelegateProvider, Provider<ProductImpressionReporter> productImpressionReporterProvider, Provider<DynamicProductUpdateObserver> productUpdateObserverProvider, Provider<NotificationController> notificationControllerProvider) {
    // The order of these assignments has no effect on behaviour, because the fields are only read
    // later, in get().
    this.argumentResolverProvider = argumentResolverProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.schedulersProvider = schedulersProvider;
    this.basketManagerProvider = basketManagerProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.performanceMeterProvider = performanceMeterProvider;
    this.searchUseCaseProvider = searchUseCaseProvider;
    this.uriParserProvider = uriParserProvider;
    this.communicationsBlockUseCaseProvider = communicationsBlockUseCaseProvider;
    this.communicationsBlockAnalyticsProvider = communicationsBlockAnalyticsProvider;
    this.featureEnabledUseCaseProvider = featureEnabledUseCaseProvider;
    this.eligibleForQuickAddUseCaseProvider = eligibleForQuickAddUseCaseProvider;
    this.advertisingBannersUseCaseProvider = advertisingBannersUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.filtersAnalyticsProvider = filtersAnalyticsProvider;
    this.smartSearchTrackerProvider = smartSearchTrackerProvider;
    this.suggestionsRepositoryProvider = suggestionsRepositoryProvider;
    this.alternativesDelegateProvider = alternativesDelegateProvider;
    this.quickAddPageViewReporterProvider = quickAddPageViewReporterProvider;
    this.basketQuantityUseCaseProvider = basketQuantityUseCaseProvider;
    this.highlightDataMapperProvider = highlightDataMapperProvider;
    this.performanceSDKProvider = performanceSDKProvider;
    this.bannerAnalyticsReporterProvider = bannerAnalyticsReporterProvider;
    this.horizontalBannerMapperProvider = horizontalBannerMapperProvider;
    this.configProvider = configProvider;
    this.timeProviderProvider = timeProviderProvider;
    this.productNotificationsProvider = productNotificationsProvider;
    this.productConfigsDelegateProvider = productConfigsDelegateProvider;
    this.productImpressionReporterProvider = productImpressionReporterProvider;
    this.productUpdateObserverProvider = productUpdateObserverProvider;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  /**
   * Static entry point that forwards the same 31 providers, in the same order, to the constructor.
   * It resolves nothing, so it can be called before any dependency is ready, as long as each
   * provider can supply a value by the time get() runs.
   */
  public static SearchResultsViewModel_Factory create(Provider<SearchResultsArgumentResolver> argumentResolverProvider, Provider<SavedStateHandle> savedStateHandleProvider, Provider<AppSchedulers> schedulersProvider, Provider<BasketManager> basketManagerProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<FirebasePerformanceMeter> performanceMeterProvider, Provider<SearchUseCase> searchUseCaseProvider, Provider<UriParser> uriParserProvider, Provider<ObserveCommunicationsBlockUseCase> communicationsBlockUseCaseProvider, Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<IsEligibleForQuickAddUseCase> eligibleForQuickAddUseCaseProvider, Provider<GetAdvertisingBannersUseCase> advertisingBannersUseCaseProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<FiltersAnalytics> filtersAnalyticsProvider, Provider<SmartSearchTracker> smartSearchTrackerProvider, Provider<SearchSuggestionsRepository> suggestionsRepositoryProvider, Provider<IAlternativesViewModelDelegate> alternativesDelegateProvider, Provider<QuickAddPageViewReporter> quickAddPageViewReporterProvider, Provider<ObserveBasketQuantityUseCase> basketQuantityUseCaseProvider, Provider<AnalyticsProductHighlightDataMapper> highlightDataMapperProvider, Provider<PerformanceSDK> performanceSDKProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerMapperProvider, Provider<Config> configProvider, Provider<TimeProvider> timeProviderProvider, Provider<ProductNotifications> productNotificationsProvider, Provider<ProductUIConfigsObserverDelegate> productConfigsDelegateProvider, Provider<ProductImpressionReporter> productImpressionReporterProvider, Provider<DynamicProductUpdateObserver> productUpdateObserverProvider, Provider<NotificationController> notificationControllerProvider) {
    // Each call returns a distinct factory. Two factories built from the same providers share
    // those providers, and so share whatever objects the providers hand out.
    return new SearchResultsViewModel_Factory(argumentResolverProvider, savedStateHandleProvider, schedulersProvider, basketManagerProvider, preferenceStoreProvider, performanceMeterProvider, searchUseCaseProvider, uriParserProvider, communicationsBlockUseCaseProvider, communicationsBlockAnalyticsProvider, featureEnabledUseCaseProvider, eligibleForQuickAddUseCaseProvider, advertisingBannersUseCaseProvider, analyticsManagerProvider, filtersAnalyticsProvider, smartSearchTrackerProvider, suggestionsRepositoryProvider, alternativesDelegateProvider, quickAddPageViewReporterProvider, basketQuantityUseCaseProvider, highlightDataMapperProvider, performanceSDKProvider, bannerAnalyticsReporterProvider, horizontalBannerMapperProvider, configProvider, timeProviderProvider, productNotificationsProvider, productConfigsDelegateProvider, productImpressionReporterProvider, productUpdateObserverProvider, notificationControllerProvider);
  }

  /**
   * Produces a new view model on each call. If the providers return new objects, two calls give
   * two view models with no shared dependencies; if a provider returns one shared object, both
   * view models hold that same object.
   */
  @Override
  public SearchResultsViewModel get() {
    // Arguments are evaluated left to right, so providers are queried from
    // argumentResolverProvider through notificationControllerProvider in that order. If any
    // provider throws, the exception leaves get() before the view model constructor runs, and the
    // values already obtained from earlier providers are dropped.
    return newInstance(argumentResolverProvider.get(), savedStateHandleProvider.get(), schedulersProvider.get(), basketManagerProvider.get(), preferenceStoreProvider.get(), performanceMeterProvider.get(), searchUseCaseProvider.get(), uriParserProvider.get(), communicationsBlockUseCaseProvider.get(), communicationsBlockAnalyticsProvider.get(), featureEnabledUseCaseProvider.get(), eligibleForQuickAddUseCaseProvider.get(), advertisingBannersUseCaseProvider.get(), analyticsManagerProvider.get(), filtersAnalyticsProvider.get(), smartSearchTrackerProvider.get(), suggestionsRepositoryProvider.get(), alternativesDelegateProvider.get(), quickAddPageViewReporterProvider.get(), basketQuantityUseCaseProvider.get(), highlightDataMapperProvider.get(), performanceSDKProvider.get(), bannerAnalyticsReporterProvider.get(), horizontalBannerMapperProvider.get(), configProvider.get(), timeProviderProvider.get(), productNotificationsProvider.get(), productConfigsDelegateProvider.get(), productImpressionReporterProvider.get(), productUpdateObserverProvider.get(), notificationControllerProvider.get());
  }

  /**
   * Plain constructor call that bypasses the providers, for callers that already hold all 31
   * dependencies. It adds no checks of its own, so null arguments are left entirely to the
   * SearchResultsViewModel constructor.
   */
  public static SearchResultsViewModel newInstance(SearchResultsArgumentResolver argumentResolver,
      SavedStateHandle savedStateHandle, AppSchedulers schedulers, BasketManager basketManager,
      PreferenceStore preferenceStore, FirebasePerformanceMeter performanceMeter,
      SearchUseCase searchUseCase, UriParser uriParser,
      ObserveCommunicationsBlockUseCase communicationsBlockUseCase,
      CommunicationsBlockAnalytics communicationsBlockAnalytics,
      IsFeatureEnabledUseCase featureEnabledUseCase,
      IsEligibleForQuickAddUseCase eligibleForQuickAddUseCase,
      GetAdvertisingBannersUseCase advertisingBannersUseCase,
      AnalyticsManager analyticsManager, FiltersAnalytics filtersAnalytics,
      SmartSearchTracker smartSearchTracker, SearchSuggestionsRepository suggestionsRepository,
      IAlternativesViewModelDelegate alternativesDelegate,
      QuickAddPageViewReporter quickAddPageViewReporter,
      ObserveBasketQuantityUseCase basketQuantityUseCase,
      AnalyticsProductHighlightDataMapper highlightDataMapper, PerformanceSDK performanceSDK,
      BannerAnalyticsReporter bannerAnalyticsReporter,
      HorizontalBannerUIStateMapper horizontalBannerMapper, Config config,
      TimeProvider timeProvider, ProductNotifications productNotifications,
      ProductUIConfigsObserverDelegate productConfigsDelegate,
      ProductImpressionReporter productImpressionReporter,
      DynamicProductUpdateObserver productUpdateObserver,
      NotificationController notificationController) {
    // The returned object is newly allocated on every call, and this method keeps no reference to
    // it.
    return new SearchResultsViewModel(argumentResolver, savedStateHandle, schedulers, basketManager, preferenceStore, performanceMeter, searchUseCase, uriParser, communicationsBlockUseCase, communicationsBlockAnalytics, featureEnabledUseCase, eligibleForQuickAddUseCase, advertisingBannersUseCase, analyticsManager, filtersAnalytics, smartSearchTracker, suggestionsRepository, alternativesDelegate, quickAddPageViewReporter, basketQuantityUseCase, highlightDataMapper, performanceSDK, bannerAnalyticsReporter, horizontalBannerMapper, config, timeProvider, productNotifications, productConfigsDelegate, productImpressionReporter, productUpdateObserver, notificationController);
  }
}
