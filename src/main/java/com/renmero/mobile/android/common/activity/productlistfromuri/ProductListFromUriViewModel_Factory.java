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
 * Builds ProductListFromUriViewModel from a caller-supplied product id list plus thirteen
 * dependencies taken from providers.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductListFromUriViewModel_Factory {
  // All thirteen providers are public and start unset. Each must be assigned before get is called,
  // or get throws NullPointerException on the first missing one.
  public Provider<BasketManager> basketManagerProvider;

  public Provider<GetProductsUseCase> getProductsUseCaseProvider;

  public Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  public Provider<IAlternativesViewModelDelegate> alternativesViewModelDelegateProvider;

  public Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider;

  public Provider<PreferenceStore> preferenceStoreProvider;

  public Provider<ProductUIConfigsObserverDelegate> productUIConfigsObserverDelegateProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider;

  public Provider<ProductImpressionReporter> productImpressionReporterProvider;

  public Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider;

  public Provider<ProductNotifications> productNotificationsProvider;

  public Provider<NotificationController> notificationControllerProvider;

  // Each call asks every provider again, so dependencies that are not shared come out fresh per
  // view model. productIds is passed through unchecked, so an empty or null list reaches the
  // constructor as is.
  public ProductListFromUriViewModel get(List productIds) {
    return newInstance(productIds, basketManagerProvider.get(), getProductsUseCaseProvider.get(), pageViewEventReporterHelperProvider.get(), alternativesViewModelDelegateProvider.get(), appCoroutinesDispatchersProvider.get(), preferenceStoreProvider.get(), productUIConfigsObserverDelegateProvider.get(), analyticsManagerProvider.get(), observeBasketQuantityUseCaseProvider.get(), productImpressionReporterProvider.get(), dynamicProductUpdateObserverProvider.get(), productNotificationsProvider.get(), notificationControllerProvider.get());
  }

  // Argument order has to match the ProductListFromUriViewModel constructor, with productIds
  // first.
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
    return new ProductListFromUriViewModel(productIds, basketManager, getProductsUseCase, pageViewEventReporterHelper, alternativesViewModelDelegate, appCoroutinesDispatchers, preferenceStore, productUIConfigsObserverDelegate, analyticsManager, observeBasketQuantityUseCase, productImpressionReporter, dynamicProductUpdateObserver, productNotifications, notificationController);
  }
}
