/*
 * Creates ShopInShopViewModel instances that combine one caller-supplied String with sixteen
 * provided dependencies. get(String) asks each provider once, casts the results and passes them
 * with the string to newInstance, which calls the constructor, so each call returns a new view
 * model. Unlike a plain Dagger Factory, get takes the string as an argument, so it is supplied at
 * creation time.
 */
package com.renmero.mobile.android.feature.shopinshop.ui;

import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController;
import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.feature.shopinshop.domain.GetShopInShopUseCase;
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
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ShopInShopViewModel_Factory {
    /**
     * These sixteen raw providers are public and are set outside this class. Every one must be
     * non-null before get(String) runs, and a provider that returns the wrong type fails at its
     * cast with ClassCastException.
     */
    public Provider analyticsManagerProvider;
    public Provider basketManagerProvider;
    public Provider getShopInShopUseCaseProvider;
    public Provider isFeatureEnabledUseCaseProvider;
    public Provider uriParserProvider;
    public Provider isEligibleForQuickAddUseCaseProvider;
    /**
     * newInstance declares this as the IAlternativesViewModelDelegate interface type, so any
     * implementation the provider yields is accepted.
     */
    public Provider alternativesViewModelDelegateProvider;
    public Provider pageViewEventReporterHelperProvider;
    public Provider quickAddPageViewReporterProvider;
    public Provider observeBasketQuantityUseCaseProvider;
    public Provider analyticsProductHighlightDataMapperProvider;
    public Provider productImpressionReporterProvider;
    public Provider productUIConfigsObserverDelegateProvider;
    public Provider dynamicProductUpdateObserverProvider;
    public Provider productNotificationsProvider;
    public Provider notificationControllerProvider;

    /**
     * The string comes first and is passed to the constructor unchanged, with no null check here.
     * The dependencies follow in the same order get reads them.
     */
    public static ShopInShopViewModel newInstance(String str, AnalyticsManager analyticsManager, BasketManager basketManager, GetShopInShopUseCase getShopInShopUseCase, IsFeatureEnabledUseCase isFeatureEnabledUseCase, UriParser uriParser, IsEligibleForQuickAddUseCase isEligibleForQuickAddUseCase, IAlternativesViewModelDelegate iAlternativesViewModelDelegate, PageViewEventReporterHelper pageViewEventReporterHelper, QuickAddPageViewReporter quickAddPageViewReporter, ObserveBasketQuantityUseCase observeBasketQuantityUseCase, AnalyticsProductHighlightDataMapper analyticsProductHighlightDataMapper, ProductImpressionReporter productImpressionReporter, ProductUIConfigsObserverDelegate productUIConfigsObserverDelegate, DynamicProductUpdateObserver dynamicProductUpdateObserver, ProductNotifications productNotifications, NotificationController notificationController) {
        return new ShopInShopViewModel(str, analyticsManager, basketManager, getShopInShopUseCase, isFeatureEnabledUseCase, uriParser, isEligibleForQuickAddUseCase, iAlternativesViewModelDelegate, pageViewEventReporterHelper, quickAddPageViewReporter, observeBasketQuantityUseCase, analyticsProductHighlightDataMapper, productImpressionReporter, productUIConfigsObserverDelegate, dynamicProductUpdateObserver, productNotifications, notificationController);
    }

    /**
     * Called once for each view model wanted; passing the same string again still yields a
     * separate instance.
     */
    public ShopInShopViewModel get(String str) {
        // Java evaluates the arguments left to right, so providers are asked from the analytics
        // manager to the notification controller. If one throws, the later ones are not asked and
        // no view model is built.
        return newInstance(str, (AnalyticsManager) analyticsManagerProvider.get(), (BasketManager) basketManagerProvider.get(), (GetShopInShopUseCase) getShopInShopUseCaseProvider.get(), (IsFeatureEnabledUseCase) isFeatureEnabledUseCaseProvider.get(), (UriParser) uriParserProvider.get(), (IsEligibleForQuickAddUseCase) isEligibleForQuickAddUseCaseProvider.get(), (IAlternativesViewModelDelegate) alternativesViewModelDelegateProvider.get(), (PageViewEventReporterHelper) pageViewEventReporterHelperProvider.get(), (QuickAddPageViewReporter) quickAddPageViewReporterProvider.get(), (ObserveBasketQuantityUseCase) observeBasketQuantityUseCaseProvider.get(), (AnalyticsProductHighlightDataMapper) analyticsProductHighlightDataMapperProvider.get(), (ProductImpressionReporter) productImpressionReporterProvider.get(), (ProductUIConfigsObserverDelegate) productUIConfigsObserverDelegateProvider.get(), (DynamicProductUpdateObserver) dynamicProductUpdateObserverProvider.get(), (ProductNotifications) productNotificationsProvider.get(), (NotificationController) notificationControllerProvider.get());
    }
}
