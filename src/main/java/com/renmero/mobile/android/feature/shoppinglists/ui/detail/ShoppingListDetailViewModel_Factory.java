/*
 * Builds ShoppingListDetailViewModel instances that take a ListReference at call time alongside
 * thirteen dependencies taken from Providers. get receives the ListReference and calls get() on
 * each provider in the constructor's argument order. It then passes everything to newInstance,
 * which only calls the constructor. The provider fields are public and not assigned anywhere in
 * this class, so they must be set before get is called.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail;

import android.content.res.Resources;

import com.renmero.mobile.android.core.common.reference.ListReference;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController;
import com.renmero.mobile.android.core.util.rx.AppSchedulers;
import com.renmero.mobile.android.feature.shoppinglists.usecase.AddListToBasketUseCase;
import com.renmero.mobile.android.feature.shoppinglists.usecase.GetListUseCase;
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase;
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver;
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate;
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter;
import com.renmero.mobile.android.lib.product.ui.ProductNotifications;
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.core.basket.data.BasketManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShoppingListDetailViewModel_Factory {
    /**
     * Fields are in alphabetical order, not the constructor's; get puts the values into
     * constructor order.
     */
    public Provider<AddListToBasketUseCase> addListToBasketUseCaseProvider;
    public Provider<AnalyticsManager> analyticsManagerProvider;
    public Provider<IAlternativesViewModelDelegate> alternativesViewModelDelegateProvider;
    public Provider<AppSchedulers> appSchedulersProvider;
    public Provider<BasketManager> basketManagerProvider;
    public Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider;
    public Provider<GetListUseCase> getListUseCaseProvider;
    public Provider<NotificationController> notificationControllerProvider;
    public Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider;
    public Provider<ProductImpressionReporter> productImpressionReporterProvider;
    public Provider<ProductNotifications> productNotificationsProvider;
    public Provider<ProductUIConfigsObserverDelegate> productUIConfigsObserverDelegateProvider;
    /**
     * Supplies the Resources the view model receives; fetched again on each get call like every
     * other provider.
     */
    public Provider<Resources> resourcesProvider;

    /**
     * Static, so code that already holds every dependency can build a view model without the
     * providers. The ListReference comes first, then the injected values.
     */
    public static ShoppingListDetailViewModel newInstance(ListReference listReference, AnalyticsManager analyticsManager, GetListUseCase getListUseCase, AddListToBasketUseCase addListToBasketUseCase, AppSchedulers appSchedulers, Resources resources, BasketManager basketManager, IAlternativesViewModelDelegate iAlternativesViewModelDelegate, ObserveBasketQuantityUseCase observeBasketQuantityUseCase, ProductImpressionReporter productImpressionReporter, ProductUIConfigsObserverDelegate productUIConfigsObserverDelegate, DynamicProductUpdateObserver dynamicProductUpdateObserver, ProductNotifications productNotifications, NotificationController notificationController) {
        return new ShoppingListDetailViewModel(listReference, analyticsManager, getListUseCase, addListToBasketUseCase, appSchedulers, resources, basketManager, iAlternativesViewModelDelegate, observeBasketQuantityUseCase, productImpressionReporter, productUIConfigsObserverDelegate, dynamicProductUpdateObserver, productNotifications, notificationController);
    }

    /**
     * Every call asks each provider again. Whether a call gets fresh or shared instances depends
     * on how each provider was bound, not on this method.
     */
    public ShoppingListDetailViewModel get(ListReference params) {
        return newInstance(params, this.analyticsManagerProvider.get(), this.getListUseCaseProvider.get(), this.addListToBasketUseCaseProvider.get(), this.appSchedulersProvider.get(), this.resourcesProvider.get(), this.basketManagerProvider.get(), this.alternativesViewModelDelegateProvider.get(), this.observeBasketQuantityUseCaseProvider.get(), this.productImpressionReporterProvider.get(), this.productUIConfigsObserverDelegateProvider.get(), this.dynamicProductUpdateObserverProvider.get(), this.productNotificationsProvider.get(), this.notificationControllerProvider.get());
    }
}
