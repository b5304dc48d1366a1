/*
 * Builds ProductListFromUriViewModel instances that need a list of product ids, known only at call
 * time, in addition to thirteen injected dependencies. The constructor stores one Provider per
 * dependency. get(productIds) resolves every provider at call time and forwards the ids plus the
 * resolved values to newInstance, which calls the view model constructor in a fixed argument
 * order. Because the providers are queried on each get(), two view models from the same factory
 * share a dependency only if its binding returns the same instance. The raw list is passed on as
 * given; nothing here copies or checks it.
 */
package com.renmero.mobile.android.common.activity.productlistfromuri;

import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController;
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase;
import com.renmero.mobile.android.lib.product.domain.usecase.GetProductsUseCase;
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver;
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate;
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter;
import com.renmero.mobile.android.lib.product.ui.ProductNotifications;
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;
import com.renmero.mobile.core.basket.data.BasketManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import javax.inject.Provider;

/**
 * This class has no no-argument get(), because the product ids must come from the caller.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductListFromUriViewModel_Factory {
  // Each field holds a provider rather than a value, so no dependency is created until get() runs.
  private final Provider<BasketManager> basketManagerProvider;

  private final Provider<GetProductsUseCase> getProductsUseCaseProvider;

  private final Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  private final Provider<IAlternativesViewModelDelegate> alternativesViewModelDelegateProvider;

  private final Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<ProductUIConfigsObserverDelegate> productUIConfigsObserverDelegateProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider;

  private final Provider<ProductImpressionReporter> productImpressionReporterProvider;

  private final Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider;

  private final Provider<ProductNotifications> productNotificationsProvider;

  private final Provider<NotificationController> notificationControllerProvider;

  // Stores the thirteen providers without calling them. A null provider is accepted here and only
  // fails when get() dereferences it.
  public ProductListFromUriViewModel_Factory(Provider<BasketManager> basketManagerProvider, Provider<GetProductsUseCase> getProductsUseCaseProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<IAlternativesViewModelDelegate> alternativesViewModelDelegateProvider, Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<ProductUIConfigsObserverDelegate> productUIConfigsObserverDelegateProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider, Provider<ProductImpressionReporter> productImpressionReporterProvider, Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider, Provider<ProductNotifications> productNotificationsProvider, Provider<NotificationController> notificationControllerProvider) {
    this.basketManagerProvider = basketManagerProvider;
    this.getProductsUseCaseProvider = getProductsUseCaseProvider;
    this.pageViewEventReporterHelperProvider = pageViewEventReporterHelperProvider;
    this.alternativesViewModelDelegateProvider = alternativesViewModelDelegateProvider;
    this.appCoroutinesDispatchersProvider = appCoroutinesDispatchersProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.productUIConfigsObserverDelegateProvider = productUIConfigsObserverDelegateProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.observeBasketQuantityUseCaseProvider = observeBasketQuantityUseCaseProvider;
    this.productImpressionReporterProvider = productImpressionReporterProvider;
    this.dynamicProductUpdateObserverProvider = dynamicProductUpdateObserverProvider;
    this.productNotificationsProvider = productNotificationsProvider;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  // Example: get(ids) with a two-element list calls each of the thirteen providers once and
  // returns a new view model holding that same list object. Calling get twice builds two view
  // models and queries every provider twice. A null list is handed to the constructor unchanged.
  public ProductListFromUriViewModel get(List productIds) {
    return newInstance(productIds, basketManagerProvider.get(), getProductsUseCaseProvider.get(), pageViewEventReporterHelperProvider.get(), alternativesViewModelDelegateProvider.get(), appCoroutinesDispatchersProvider.get(), preferenceStoreProvider.get(), productUIConfigsObserverDelegateProvider.get(), analyticsManagerProvider.get(), observeBasketQuantityUseCaseProvider.get(), productImpressionReporterProvider.get(), dynamicProductUpdateObserverProvider.get(), productNotificationsProvider.get(), notificationControllerProvider.get());
  }

  // Same effect as the constructor, with the same argument order.
  public static ProductListFromUriViewModel_Factory create(Provider<BasketManager> basketManagerProvider, Provider<GetProductsUseCase> getProductsUseCaseProvider, Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider, Provider<IAlternativesViewModelDelegate> alternativesViewModelDelegateProvider, Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<ProductUIConfigsObserverDelegate> productUIConfigsObserverDelegateProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider, Provider<ProductImpressionReporter> productImpressionReporterProvider, Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider, Provider<ProductNotifications> productNotificationsProvider, Provider<NotificationController> notificationControllerProvider) {
    return new ProductListFromUriViewModel_Factory(basketManagerProvider, getProductsUseCaseProvider, pageViewEventReporterHelperProvider, alternativesViewModelDelegateProvider, appCoroutinesDispatchersProvider, preferenceStoreProvider, productUIConfigsObserverDelegateProvider, analyticsManagerProvider, observeBasketQuantityUseCaseProvider, productImpressionReporterProvider, dynamicProductUpdateObserverProvider, productNotificationsProvider, notificationControllerProvider);
  }

  // Takes dependencies that are already resolved, so a view model can be built without any
  // providers. The ids come first, then the dependencies in field order.
  public static ProductListFromUriViewModel newInstance(List productIds,
      BasketManager basketManager, GetProductsUseCase getProductsUseCase,
      PageViewEventReporterHelper pageViewEventReporterHelper,
      IAlternativesViewModelDelegate alternativesViewModelDelegate,
      AppCoroutinesDispatchers appCoroutinesDispatchers, PreferenceStore preferenceStore,
      ProductUIConfigsObserverDelegate productUIConfigsObserverDelegate,
      AnalyticsManager analyticsManager, ObserveBasketQuantityUseCase observeBasketQuantityUseCase,
      ProductImpressionReporter productImpressionReporter,
      DynamicProductUpdateObserver dynamicProductUpdateObserver,
      ProductNotifications productNotifications, NotificationController notificationController) {
    // Arguments are positional, so this order must stay in step with the
    // ProductListFromUriViewModel constructor's parameters.
    return new ProductListFromUriViewModel(productIds, basketManager, getProductsUseCase, pageViewEventReporterHelper, alternativesViewModelDelegate, appCoroutinesDispatchers, preferenceStore, productUIConfigsObserverDelegate, analyticsManager, observeBasketQuantityUseCase, productImpressionReporter, dynamicProductUpdateObserver, productNotifications, notificationController);
  }
}
