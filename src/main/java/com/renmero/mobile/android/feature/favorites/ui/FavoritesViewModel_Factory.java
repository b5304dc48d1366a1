/*
 * Builds FavoritesViewModel from twenty-three dependencies: coroutine dispatchers and Rx
 * schedulers, the basket manager and a basket quantity observer, login, feature flags, use cases
 * for favorite products, advertising banners and quick-add eligibility, an alternatives delegate,
 * analytics reporters and mappers, a URI parser, a time provider, product update and UI config
 * observers, product notifications and a notification controller. Every dependency is kept as a
 * Provider field. get() resolves all of them in constructor order and passes them to newInstance,
 * which calls the view model constructor and can also be used directly. A new view model is built
 * on every get().
 */
package com.renmero.mobile.android.feature.favorites.ui;

import com.renmero.mobile.android.core.common.login.Login;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController;
import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.core.util.rx.AppSchedulers;
import com.renmero.mobile.android.core.util.time.TimeProvider;
import com.renmero.mobile.android.feature.favorites.domain.usecase.GetFavoriteProductsUseCase;
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter;
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper;
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase;
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver;
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate;
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter;
import com.renmero.mobile.android.lib.product.ui.ProductNotifications;
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate;
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter;
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper;
import com.renmero.mobile.core.basket.data.BasketManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  /**
   * AppCoroutinesDispatchers here and AppSchedulers further down are both passed in, so the view
   * model receives a coroutine dispatcher set and an Rx scheduler set.
   */
  public Provider<AppCoroutinesDispatchers> dispatchersProvider;

  /**
   * BasketManager comes from the core.basket package, outside the com.renmero.mobile.android tree
   * that holds every other dependency here.
   */
  public Provider<BasketManager> basketManagerProvider;

  public Provider<Login> loginProvider;

  /**
   * Its value goes to the constructor parameter named isFeatureEnabled.
   */
  public Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider;

  /**
   * GetFavoriteProductsUseCase_Factory in the domain.usecase package builds this type from a
   * FavoritesRepository and an IsFeatureEnabledUseCase, so resolving this provider may resolve
   * those as well.
   */
  public Provider<GetFavoriteProductsUseCase> favoriteProductsUseCaseProvider;

  /**
   * GetAdvertisingBannersUseCase comes from lib.advertisement, the same library that supplies the
   * BannerAnalyticsReporter and HorizontalBannerUIStateMapper injected below.
   */
  public Provider<GetAdvertisingBannersUseCase> advertisingBannersUseCaseProvider;

  /**
   * Typed as the IAlternativesViewModelDelegate interface. The fragment side receives a separate
   * AlternativesFragmentDelegate through FavoritesFragment_MembersInjector, and the controller
   * receives an IAlternativesControllerDelegate.
   */
  public Provider<IAlternativesViewModelDelegate> alternativesDelegateProvider;

  public Provider<IsEligibleForQuickAddUseCase> quickAddEligibilityUseCaseProvider;

  public Provider<QuickAddPageViewReporter> quickAddReporterProvider;

  /**
   * AnalyticsManager sits beside several narrower reporters (QuickAddPageViewReporter,
   * BannerAnalyticsReporter, PageViewEventReporterHelper and ProductImpressionReporter), each
   * arriving through its own provider.
   */
  public Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Separate from basketManagerProvider: the view model receives both the BasketManager and an
   * ObserveBasketQuantityUseCase, as the 2nd and 11th arguments.
   */
  public Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider;

  public Provider<TimeProvider> timeProviderProvider;

  public Provider<AnalyticsProductHighlightDataMapper> highlightDataMapperProvider;

  /**
   * UriParser is a separate dependency; the factory adds no parsing of its own.
   */
  public Provider<UriParser> uriParserProvider;

  public Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider;

  /**
   * This field and the next two don't share names with their newInstance parameters, and
   * configsObserverDelegateProvider further down feeds productUIConfigsObserverDelegate. Only
   * position links each provider to its parameter.
   */
  public Provider<PageViewEventReporterHelper> pageViewReporterHelperProvider;

  public Provider<HorizontalBannerUIStateMapper> horizontalBannerMapperProvider;

  /**
   * notificationsProvider yields ProductNotifications, while notificationControllerProvider at the
   * end of the list yields a NotificationController; they are distinct types passed as distinct
   * arguments.
   */
  public Provider<ProductNotifications> notificationsProvider;

  /**
   * AppSchedulers arrives 19th, right after ProductNotifications and far from
   * AppCoroutinesDispatchers, which is 1st.
   */
  public Provider<AppSchedulers> schedulersProvider;

  /**
   * productUpdateObserverProvider yields a DynamicProductUpdateObserver, passed as
   * productUpdateObserver, 20th in the constructor call.
   */
  public Provider<DynamicProductUpdateObserver> productUpdateObserverProvider;

  public Provider<ProductUIConfigsObserverDelegate> configsObserverDelegateProvider;

  public Provider<ProductImpressionReporter> impressionReporterProvider;

  /**
   * This is the last dependency in every list; adding a new one after it means appending to the
   * constructor, create(), newInstance() and get() together.
   */
  public Provider<NotificationController> notificationControllerProvider;

  /**
   * This parameter order is the order used by create(), newInstance() and get(). Every one of the
   * twenty-three types is distinct, so a misplaced argument fails to compile instead of binding to
   * the wrong parameter.
   */
  public FavoritesViewModel_Factory(Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<BasketManager> basketManagerProvider, Provider<Login> loginProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<GetFavoriteProductsUseCase> favoriteProductsUseCaseProvider, Provider<GetAdvertisingBannersUseCase> advertisingBannersUseCaseProvider, Provider<IAlternativesViewModelDelegate> alternativesDelegateProvider, Provider<IsEligibleForQuickAddUseCase> quickAddEligibilityUseCaseProvider, Provider<QuickAddPageViewReporter> quickAddReporterProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider, Provider<TimeProvider> timeProviderProvider, Provider<AnalyticsProductHighlightDataMapper> highlightDataMapperProvider, Provider<UriParser> uriParserProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<PageViewEventReporterHelper> pageViewReporterHelperProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerMapperProvider, Provider<ProductNotifications> notificationsProvider, Provider<AppSchedulers> schedulersProvider, Provider<DynamicProductUpdateObserver> productUpdateObserverProvider, Provider<ProductUIConfigsObserverDelegate> configsObserverDelegateProvider, Provider<ProductImpressionReporter> impressionReporterProvider, Provider<NotificationController> notificationControllerProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.basketManagerProvider = basketManagerProvider;
    this.loginProvider = loginProvider;
    this.featureEnabledUseCaseProvider = featureEnabledUseCaseProvider;
    this.favoriteProductsUseCaseProvider = favoriteProductsUseCaseProvider;
    this.advertisingBannersUseCaseProvider = advertisingBannersUseCaseProvider;
    this.alternativesDelegateProvider = alternativesDelegateProvider;
    this.quickAddEligibilityUseCaseProvider = quickAddEligibilityUseCaseProvider;
    this.quickAddReporterProvider = quickAddReporterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.observeBasketQuantityUseCaseProvider = observeBasketQuantityUseCaseProvider;
    this.timeProviderProvider = timeProviderProvider;
    this.highlightDataMapperProvider = highlightDataMapperProvider;
    this.uriParserProvider = uriParserProvider;
    this.bannerAnalyticsReporterProvider = bannerAnalyticsReporterProvider;
    this.pageViewReporterHelperProvider = pageViewReporterHelperProvider;
    this.horizontalBannerMapperProvider = horizontalBannerMapperProvider;
    this.notificationsProvider = notificationsProvider;
    this.schedulersProvider = schedulersProvider;
    this.productUpdateObserverProvider = productUpdateObserverProvider;
    this.configsObserverDelegateProvider = configsObserverDelegateProvider;
    this.impressionReporterProvider = impressionReporterProvider;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  /**
   * Stores the providers only; nothing is resolved until get() is called.
   */
  public static FavoritesViewModel_Factory create(Provider<AppCoroutinesDispatchers> dispatchersProvider, Provider<BasketManager> basketManagerProvider, Provider<Login> loginProvider, Provider<IsFeatureEnabledUseCase> featureEnabledUseCaseProvider, Provider<GetFavoriteProductsUseCase> favoriteProductsUseCaseProvider, Provider<GetAdvertisingBannersUseCase> advertisingBannersUseCaseProvider, Provider<IAlternativesViewModelDelegate> alternativesDelegateProvider, Provider<IsEligibleForQuickAddUseCase> quickAddEligibilityUseCaseProvider, Provider<QuickAddPageViewReporter> quickAddReporterProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider, Provider<TimeProvider> timeProviderProvider, Provider<AnalyticsProductHighlightDataMapper> highlightDataMapperProvider, Provider<UriParser> uriParserProvider, Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider, Provider<PageViewEventReporterHelper> pageViewReporterHelperProvider, Provider<HorizontalBannerUIStateMapper> horizontalBannerMapperProvider, Provider<ProductNotifications> notificationsProvider, Provider<AppSchedulers> schedulersProvider, Provider<DynamicProductUpdateObserver> productUpdateObserverProvider, Provider<ProductUIConfigsObserverDelegate> configsObserverDelegateProvider, Provider<ProductImpressionReporter> impressionReporterProvider, Provider<NotificationController> notificationControllerProvider) {
    return new FavoritesViewModel_Factory(dispatchersProvider, basketManagerProvider, loginProvider, featureEnabledUseCaseProvider, favoriteProductsUseCaseProvider, advertisingBannersUseCaseProvider, alternativesDelegateProvider, quickAddEligibilityUseCaseProvider, quickAddReporterProvider, analyticsManagerProvider, observeBasketQuantityUseCaseProvider, timeProviderProvider, highlightDataMapperProvider, uriParserProvider, bannerAnalyticsReporterProvider, pageViewReporterHelperProvider, horizontalBannerMapperProvider, notificationsProvider, schedulersProvider, productUpdateObserverProvider, configsObserverDelegateProvider, impressionReporterProvider, notificationControllerProvider);
  }

  /**
   * Positional wrapper over the view model constructor. Worked mapping: the 16th value, from
   * pageViewReporterHelperProvider, becomes reporterHelper; the 17th, from
   * horizontalBannerMapperProvider, becomes horizontalBannerUIStateMapper; the 23rd and last
   * becomes notificationController.
   */
  public static FavoritesViewModel newInstance(AppCoroutinesDispatchers dispatchers,
      BasketManager basketManager, Login login, IsFeatureEnabledUseCase isFeatureEnabled,
      GetFavoriteProductsUseCase favoriteProductsUseCase,
      GetAdvertisingBannersUseCase advertisingBannersUseCase,
      IAlternativesViewModelDelegate alternativesDelegate,
      IsEligibleForQuickAddUseCase quickAddEligibilityUseCase,
      QuickAddPageViewReporter quickAddReporter, AnalyticsManager analyticsManager,
      ObserveBasketQuantityUseCase observeBasketQuantityUseCase, TimeProvider timeProvider,
      AnalyticsProductHighlightDataMapper highlightDataMapper, UriParser uriParser,
      BannerAnalyticsReporter bannerAnalyticsReporter, PageViewEventReporterHelper reporterHelper,
      HorizontalBannerUIStateMapper horizontalBannerUIStateMapper,
      ProductNotifications notifications, AppSchedulers schedulers,
      DynamicProductUpdateObserver productUpdateObserver,
      ProductUIConfigsObserverDelegate productUIConfigsObserverDelegate,
      ProductImpressionReporter productImpressionReporter,
      NotificationController notificationController) {
    return new FavoritesViewModel(dispatchers, basketManager, login, isFeatureEnabled, favoriteProductsUseCase, advertisingBannersUseCase, alternativesDelegate, quickAddEligibilityUseCase, quickAddReporter, analyticsManager, observeBasketQuantityUseCase, timeProvider, highlightDataMapper, uriParser, bannerAnalyticsReporter, reporterHelper, horizontalBannerUIStateMapper, notifications, schedulers, productUpdateObserver, productUIConfigsObserverDelegate, productImpressionReporter, notificationController);
  }

  @Override
  public FavoritesViewModel get() {
    // Calls the twenty-three providers once each, from dispatchers to notification controller. An
    // exception from any provider aborts construction and leaves the later providers unqueried.
    // Nothing is cached between calls, so two get() calls yield two view models.
    return newInstance(dispatchersProvider.get(), basketManagerProvider.get(), loginProvider.get(), featureEnabledUseCaseProvider.get(), favoriteProductsUseCaseProvider.get(), advertisingBannersUseCaseProvider.get(), alternativesDelegateProvider.get(), quickAddEligibilityUseCaseProvider.get(), quickAddReporterProvider.get(), analyticsManagerProvider.get(), observeBasketQuantityUseCaseProvider.get(), timeProviderProvider.get(), highlightDataMapperProvider.get(), uriParserProvider.get(), bannerAnalyticsReporterProvider.get(), pageViewReporterHelperProvider.get(), horizontalBannerMapperProvider.get(), notificationsProvider.get(), schedulersProvider.get(), productUpdateObserverProvider.get(), configsObserverDelegateProvider.get(), impressionReporterProvider.get(), notificationControllerProvider.get());
  }
}
