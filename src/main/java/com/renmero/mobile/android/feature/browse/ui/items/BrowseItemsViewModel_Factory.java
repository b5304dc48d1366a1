/*
 * Builds BrowseItemsViewModel objects from twenty-eight providers, one for each view-model
 * constructor argument. Creating the factory, directly or through create, only records the
 * providers. get is the single place where they are resolved, each exactly once per call and in
 * declaration order, before newInstance invokes the view-model constructor. Every get therefore
 * returns a new view model, wired with whatever the providers hand out at that moment, including
 * the SavedStateHandle. newInstance accepts plain values and bypasses the providers entirely, so
 * the same view model can be built with hand-picked dependencies.
 */
package com.renmero.mobile.android.feature.browse.ui.items;

import androidx.lifecycle.SavedStateHandle;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController;
import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.core.util.rx.AppSchedulers;
import com.renmero.mobile.android.core.util.time.TimeProvider;
import com.renmero.mobile.android.feature.browse.domain.usecase.GetProductsForCategoryUseCase;
import com.renmero.mobile.android.feature.browse.domain.usecase.GetPromotionsProductsUseCase;
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter;
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper;
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase;
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics;
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase;
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver;
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate;
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter;
import com.renmero.mobile.android.lib.product.ui.ProductNotifications;
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate;
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter;
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;
import com.renmero.mobile.android.service.analytics.events.products.FiltersAnalytics;
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper;
import com.renmero.mobile.core.basket.data.BasketManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrowseItemsViewModel_Factory implements Factory<BrowseItemsViewModel> {
  /**
   * The SavedStateHandle arrives through a provider like every other argument, so the view model
   * gets whatever handle this provider returns when get runs. This factory never reads or writes
   * the handle.
   */
  public Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The arguments resolver is the second value fetched in get, immediately after the saved-state
   * handle. A failure here stops construction before any analytics or basket dependency is
   * touched.
   */
  public Provider<BrowseItemsArgumentsResolver> argumentsResolverProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * BasketManager comes from the core basket data package, while the basket quantity use case
   * further down is supplied separately. The view model receives both, as distinct constructor
   * arguments.
   */
  public Provider<BasketManager> basketManagerProvider;

  public Provider<AppSchedulers> appSchedulersProvider;

  public Provider<UriParser> uriParserProvider;

  public Provider<GetProductsForCategoryUseCase> productsForCategoryUseCaseProvider;

  public Provider<GetPromotionsProductsUseCase> promotionsProductsUseCaseProvider;

  public Provider<GetAdvertisingBannersUseCase> advertisingBannersUseCaseProvider;

  public Provider<PreferenceStore> preferenceStoreProvider;

  public Provider<ObserveCommunicationsBlockUseCase> communicationsBlockUseCaseProvider;

  public Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider;

  public Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider;

  public Provider<IsEligibleForQuickAddUseCase> quickAddEligibilityUseCaseProvider;

  /**
   * The view model sees the alternatives delegate only through its interface type. Which
   * implementation it gets is decided by the binding behind this provider.
   */
  public Provider<IAlternativesViewModelDelegate> alternativesViewModelDelegateProvider;

  public Provider<PageViewEventReporterHelper> pageViewReporterHelperProvider;

  public Provider<FiltersAnalytics> filtersAnalyticsProvider;

  public Provider<QuickAddPageViewReporter> quickAddPageViewReporterProvider;

  public Provider<ObserveBasketQuantityUseCase> basketQuantityUseCaseProvider;

  /**
   * Unlike the other fields, this name has no Provider suffix, yet it still holds a
   * Provider<TimeProvider>. get calls get on it like on the rest, so the view model receives a
   * TimeProvider value, not the provider.
   */
  public Provider<TimeProvider> timeProvider;

  public Provider<AnalyticsProductHighlightDataMapper> highlightDataMapperProvider;

  public Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider;

  public Provider<HorizontalBannerUIStateMapper> horizontalBannerStateMapperProvider;

  public Provider<ProductNotifications> productNotificationsProvider;

  public Provider<ProductUIConfigsObserverDelegate> productUIConfigsDelegateProvider;

  public Provider<ProductImpressionReporter> productImpressionReporterProvider;

  public Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider;

  /**
   * Last dependency fetched in get. If any earlier provider throws, this one is never asked.
   */
  public Provider<NotificationController> notificationControllerProvider;

  /**
   * Stores all twenty-eight providers without calling or checking any of them. A null provider is
   * accepted here and shows up as a NullPointerException only when get reaches it, after the
   * providers before it have already been called.
   */
  public BrowseItemsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider, Provider<BrowseItemsArgumentsResolver> argumentsResolverProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<BasketManager> basketManagerProvider, Provider<AppSchedulers> appSchedulersProvider, Provider<UriParser> uriParserProvider, Provider<GetProductsForCategoryUseCase> productsForCategoryUseCaseProvider, Provider<GetPromotionsProductsUseCase> promotionsProductsUseCaseProvider, Provider<GetAdvertisingBannersUseCase> advertisingBannersUseCaseProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<ObserveCommunicationsBlockUseCase> communicationsBlockUseCaseProvider, Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<IsEligibleForQuickAddUseCase> quickAddEligibilityUseCaseProvider, Provider<IAlternativesViewModelDelegate> alternativesViewModelDelegateProvider, Provider<PageViewEventReporterHelper> pageViewReporterHelperProvider, Provider<FiltersAnalytics> filtersAnalyticsProvider, Provider<QuickAddPageViewReporter> quickAddPageViewReporterProvider, Provider<ObserveBasketQuantityUseCase> basketQuantityUseCaseProvider, Provider<TimeProvider> timeProvider, Provider<AnalyticsProductHighlightDataMapper> highlightDataMapperProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerStateMapperProvider, Provider<ProductNotifications> productNotificationsProvider, Provider<ProductUIConfigsObserverDelegate> productUIConfigsDelegateProvider, Provider<ProductImpressionReporter> productImpressionReporterProvider, Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider, Provider<NotificationController> notificationControllerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.argumentsResolverProvider = argumentsResolverProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.basketManagerProvider = basketManagerProvider;
    this.appSchedulersProvider = appSchedulersProvider;
    this.uriParserProvider = uriParserProvider;
    this.productsForCategoryUseCaseProvider = productsForCategoryUseCaseProvider;
    this.promotionsProductsUseCaseProvider = promotionsProductsUseCaseProvider;
    this.advertisingBannersUseCaseProvider = advertisingBannersUseCaseProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.communicationsBlockUseCaseProvider = communicationsBlockUseCaseProvider;
    this.communicationsBlockAnalyticsProvider = communicationsBlockAnalyticsProvider;
    this.featureEnabledUseCaseProvider = featureEnabledUseCaseProvider;
    this.quickAddEligibilityUseCaseProvider = quickAddEligibilityUseCaseProvider;
    this.alternativesViewModelDelegateProvider = alternativesViewModelDelegateProvider;
    this.pageViewReporterHelperProvider = pageViewReporterHelperProvider;
    this.filtersAnalyticsProvider = filtersAnalyticsProvider;
    this.quickAddPageViewReporterProvider = quickAddPageViewReporterProvider;
    this.basketQuantityUseCaseProvider = basketQuantityUseCaseProvider;
    this.timeProvider = timeProvider;
    this.highlightDataMapperProvider = highlightDataMapperProvider;
    this.bannerAnalyticsReporterProvider = bannerAnalyticsReporterProvider;
    this.horizontalBannerStateMapperProvider = horizontalBannerStateMapperProvider;
    this.productNotificationsProvider = productNotificationsProvider;
    this.productUIConfigsDelegateProvider = productUIConfigsDelegateProvider;
    this.productImpressionReporterProvider = productImpressionReporterProvider;
    this.dynamicProductUpdateObserverProvider = dynamicProductUpdateObserverProvider;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  /**
   * Static equivalent of the constructor with the same parameter order. Each call yields a
   * separate factory, and two factories share nothing except the provider objects passed to both.
   */
  public static BrowseItemsViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider, Provider<BrowseItemsArgumentsResolver> argumentsResolverProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<BasketManager> basketManagerProvider, Provider<AppSchedulers> appSchedulersProvider, Provider<UriParser> uriParserProvider, Provider<GetProductsForCategoryUseCase> productsForCategoryUseCaseProvider, Provider<GetPromotionsProductsUseCase> promotionsProductsUseCaseProvider, Provider<GetAdvertisingBannersUseCase> advertisingBannersUseCaseProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<ObserveCommunicationsBlockUseCase> communicationsBlockUseCaseProvider, Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<IsEligibleForQuickAddUseCase> quickAddEligibilityUseCaseProvider, Provider<IAlternativesViewModelDelegate> alternativesViewModelDelegateProvider, Provider<PageViewEventReporterHelper> pageViewReporterHelperProvider, Provider<FiltersAnalytics> filtersAnalyticsProvider, Provider<QuickAddPageViewReporter> quickAddPageViewReporterProvider, Provider<ObserveBasketQuantityUseCase> basketQuantityUseCaseProvider, Provider<TimeProvider> timeProvider, Provider<AnalyticsProductHighlightDataMapper> highlightDataMapperProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerStateMapperProvider, Provider<ProductNotifications> productNotificationsProvider, Provider<ProductUIConfigsObserverDelegate> productUIConfigsDelegateProvider, Provider<ProductImpressionReporter> productImpressionReporterProvider, Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider, Provider<NotificationController> notificationControllerProvider) {
    return new BrowseItemsViewModel_Factory(savedStateHandleProvider, argumentsResolverProvider, analyticsManagerProvider, basketManagerProvider, appSchedulersProvider, uriParserProvider, productsForCategoryUseCaseProvider, promotionsProductsUseCaseProvider, advertisingBannersUseCaseProvider, preferenceStoreProvider, communicationsBlockUseCaseProvider, communicationsBlockAnalyticsProvider, featureEnabledUseCaseProvider, quickAddEligibilityUseCaseProvider, alternativesViewModelDelegateProvider, pageViewReporterHelperProvider, filtersAnalyticsProvider, quickAddPageViewReporterProvider, basketQuantityUseCaseProvider, timeProvider, highlightDataMapperProvider, bannerAnalyticsReporterProvider, horizontalBannerStateMapperProvider, productNotificationsProvider, productUIConfigsDelegateProvider, productImpressionReporterProvider, dynamicProductUpdateObserverProvider, notificationControllerProvider);
  }

  /**
   * Called each time a view model is needed. There is no caching, so two calls give two view
   * models even if every provider returns the same singletons.
   */
  @Override
  public BrowseItemsViewModel get() {
    // Java evaluates these arguments left to right, so the saved-state handle is fetched first and
    // the notification controller last. An exception from any provider aborts the call before the
    // view model exists, and the providers after it are never asked. Providers earlier in the list
    // may already have created their objects by then.
    return newInstance(savedStateHandleProvider.get(), argumentsResolverProvider.get(), analyticsManagerProvider.get(), basketManagerProvider.get(), appSchedulersProvider.get(), uriParserProvider.get(), productsForCategoryUseCaseProvider.get(), promotionsProductsUseCaseProvider.get(), advertisingBannersUseCaseProvider.get(), preferenceStoreProvider.get(), communicationsBlockUseCaseProvider.get(), communicationsBlockAnalyticsProvider.get(), featureEnabledUseCaseProvider.get(), quickAddEligibilityUseCaseProvider.get(), alternativesViewModelDelegateProvider.get(), pageViewReporterHelperProvider.get(), filtersAnalyticsProvider.get(), quickAddPageViewReporterProvider.get(), basketQuantityUseCaseProvider.get(), timeProvider.get(), highlightDataMapperProvider.get(), bannerAnalyticsReporterProvider.get(), horizontalBannerStateMapperProvider.get(), productNotificationsProvider.get(), productUIConfigsDelegateProvider.get(), productImpressionReporterProvider.get(), dynamicProductUpdateObserverProvider.get(), notificationControllerProvider.get());
  }

  /**
   * Static, so it needs no factory instance. It does no validation: null arguments reach the
   * view-model constructor as given, and any check is left to that constructor.
   */
  public static BrowseItemsViewModel newInstance(SavedStateHandle savedStateHandle,
      BrowseItemsArgumentsResolver argumentsResolver, AnalyticsManager analyticsManager,
      BasketManager basketManager, AppSchedulers appSchedulers, UriParser uriParser,
      GetProductsForCategoryUseCase productsForCategoryUseCase,
      GetPromotionsProductsUseCase promotionsProductsUseCase,
      GetAdvertisingBannersUseCase advertisingBannersUseCase, PreferenceStore preferenceStore,
      ObserveCommunicationsBlockUseCase communicationsBlockUseCase,
      CommunicationsBlockAnalytics communicationsBlockAnalytics,
      IsFeatureEnabledUseCase featureEnabledUseCase,
      IsEligibleForQuickAddUseCase quickAddEligibilityUseCase,
      IAlternativesViewModelDelegate alternativesViewModelDelegate,
      PageViewEventReporterHelper pageViewReporterHelper, FiltersAnalytics filtersAnalytics,
      QuickAddPageViewReporter quickAddPageViewReporter,
      ObserveBasketQuantityUseCase basketQuantityUseCase, TimeProvider timeProvider,
      AnalyticsProductHighlightDataMapper highlightDataMapper,
      BannerAnalyticsReporter bannerAnalyticsReporter,
      HorizontalBannerUIStateMapper horizontalBannerStateMapper,
      ProductNotifications productNotifications,
      ProductUIConfigsObserverDelegate productUIConfigsDelegate,
      ProductImpressionReporter productImpressionReporter,
      DynamicProductUpdateObserver dynamicProductUpdateObserver,
      NotificationController notificationController) {
    // Arguments are matched to the BrowseItemsViewModel constructor by position. Adding, removing
    // or reordering a constructor parameter needs the same change here, in get, in both provider
    // parameter lists and in the field list, or values end up in the wrong slots or the class
    // stops compiling.
    return new BrowseItemsViewModel(savedStateHandle, argumentsResolver, analyticsManager, basketManager, appSchedulers, uriParser, productsForCategoryUseCase, promotionsProductsUseCase, advertisingBannersUseCase, preferenceStore, communicationsBlockUseCase, communicationsBlockAnalytics, featureEnabledUseCase, quickAddEligibilityUseCase, alternativesViewModelDelegate, pageViewReporterHelper, filtersAnalytics, quickAddPageViewReporter, basketQuantityUseCase, timeProvider, highlightDataMapper, bannerAnalyticsReporter, horizontalBannerStateMapper, productNotifications, productUIConfigsDelegate, productImpressionReporter, dynamicProductUpdateObserver, notificationController);
  }
}
