/*
 * Builds ProductDetailsViewModel instances from two sources: values known only at call time, and
 * dependencies drawn from injected providers. A caller passes six screen values to get. get
 * resolves one instance from each of the fifty provider fields and forwards everything to
 * newInstance, which calls the view model constructor with the caller values first and the
 * injected ones after. Nothing is cached, so each get call yields a separate view model and asks
 * every provider again. The provider fields are public and mutable, so get reads whatever
 * providers they hold at the moment of the call.
 */
package com.renmero.mobile.android.feature.productdetails.ui;

import android.content.res.Resources;

import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter;
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore;
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign;
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData;
import com.renmero.mobile.android.core.common.domain.usecase.CanAddProductToBasketUseCase;
import com.renmero.mobile.android.core.common.reference.RetailerProductReference;
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase;
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController;
import com.renmero.mobile.android.core.util.UriParser;
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers;
import com.renmero.mobile.android.core.util.rx.AppSchedulers;
import com.renmero.mobile.android.core.util.time.TimeProvider;
import com.renmero.mobile.android.feature.productdetails.domain.usecase.CombineRelatedWithFeaturedProductsUseCase;
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetBopFeaturedProductsUseCase;
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetFinancingPlansForBopUseCase;
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetProductDetailsUseCase;
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetRelatedProductsUseCase;
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetSimilarProductsUseCase;
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter;
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper;
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper;
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase;
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics;
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase;
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper;
import com.renmero.mobile.android.lib.config.model.Config;
import com.renmero.mobile.android.lib.favorites.domain.usecase.ChangeFavoriteStatusUseCase;
import com.renmero.mobile.android.lib.order.domain.usecase.GetOrdersCountForLast90DaysUseCase;
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver;
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter;
import com.renmero.mobile.android.lib.product.ui.ProductNotifications;
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper;
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate;
import com.renmero.mobile.android.lib.product.ui.mapper.LegalBadgeMapper;
import com.renmero.mobile.android.lib.product.ui.mapper.ProductItemPresentationMapper;
import com.renmero.mobile.android.lib.product.ui.mapper.ReferencePriceUIMapper;
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter;
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase;
import com.renmero.mobile.android.lib.regulars.RegularsAnalytics;
import com.renmero.mobile.android.lib.regulars.RemoveFromRegularsUseCase;
import com.renmero.mobile.android.lib.shoppinglists.analytics.ShoppingListAnalytics;
import com.renmero.mobile.android.lib.subscription.domain.GetActiveSubscriptionUseCase;
import com.renmero.mobile.android.network.ImageUrlProvider;
import com.renmero.mobile.android.service.analytics.AnalyticsManager;
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper;
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper;
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore;
import com.renmero.mobile.core.basket.data.BasketManager;
import com.renmero.mobile.core.basket.domain.usecase.CheckBasketMaxNumberItemsReachedUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Does not implement Dagger's Factory interface, whose get takes no arguments. Here get needs the
 * six caller values, so code holding this class calls get with them directly.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductDetailsViewModel_Factory {
  // The provider fields are declared in the same order in which get reads them and newInstance
  // takes them. When a dependency is added or removed, all three lists must change together, in
  // the same position.
  public Provider<AppCoroutinesDispatchers> appCoroutinesDispatchersProvider;

  public Provider<BasketManager> basketManagerProvider;

  public Provider<PreferenceStore> preferenceStoreProvider;

  public Provider<Config> configProvider;

  public Provider<AnalyticsManager> analyticsManagerProvider;

  public Provider<ShoppingListAnalytics> shoppingListAnalyticsProvider;

  public Provider<GetProductDetailsUseCase> getProductDetailsUseCaseProvider;

  public Provider<GetAdvertisingBannersUseCase> getAdvertisingBannersUseCaseProvider;

  public Provider<ChangeFavoriteStatusUseCase> changeFavoriteStatusUseCaseProvider;

  public Provider<RemoveFromRegularsUseCase> removeFromRegularsUseCaseProvider;

  public Provider<ObserveCommunicationsBlockUseCase> observeCommunicationsBlockUseCaseProvider;

  public Provider<CommunicationsBlockAnalytics> communicationsBlockAnalyticsProvider;

  // CertificationLabelMapper has no import, so it resolves from this same package.
  public Provider<CertificationLabelMapper> certificationLabelMapperProvider;

  public Provider<IsFeatureEnabledUseCase> isFeatureEnabledUseCaseProvider;

  public Provider<UriParser> uriParserProvider;

  public Provider<IsEligibleForQuickAddUseCase> isEligibleForQuickAddUseCaseProvider;

  public Provider<PageViewEventReporterHelper> pageViewEventReporterHelperProvider;

  public Provider<ConsentedPreferencesStore> consentedPreferencesStoreProvider;

  public Provider<QuickAddPageViewReporter> quickAddPageViewReporterProvider;

  public Provider<GetOrdersCountForLast90DaysUseCase> getOrdersCountForLast90DaysUseCaseProvider;

  public Provider<GetActiveSubscriptionUseCase> getActiveSubscriptionUseCaseProvider;

  // Despite the name, this field is a Provider<ImageUrlProvider>. get calls get() on it once and
  // passes the resulting ImageUrlProvider, not the provider itself.
  public Provider<ImageUrlProvider> imageUrlProvider;

  public Provider<MoneyPresentationFormatter> moneyPresentationFormatterProvider;

  public Provider<DynamicProductUpdateObserver> dynamicProductUpdateObserverProvider;

  public Provider<ProductUIConfigsObserverDelegate> productUIConfigsObserverDelegateProvider;

  public Provider<BannerImagePresentationMapper> bannerImagePresentationMapperProvider;

  public Provider<ReferencePriceUIMapper> referencePriceUIMapperProvider;

  public Provider<ProductImpressionReporter> productImpressionReporterProvider;

  public Provider<GetFinancingPlansForBopUseCase> getFinancingPlansForBopUseCaseProvider;

  public Provider<GetSimilarProductsUseCase> getSimilarProductsUseCaseProvider;

  public Provider<GetRelatedProductsUseCase> getRelatedProductsUseCaseProvider;

  public Provider<ProductUiMapper> productUiMapperProvider;

  public Provider<CommunicationsBlockPresentationMapper> communicationsBlockPresentationMapperProvider;

  // Supplies an Android Resources object, resolved anew on each get. Which Resources instance
  // comes back depends on how this provider is bound, not on this class.
  public Provider<Resources> resourcesProvider;

  public Provider<GetBopFeaturedProductsUseCase> getBopFeaturedProductsUseCaseProvider;

  public Provider<CombineRelatedWithFeaturedProductsUseCase> combineRelatedWithFeaturedProductsUseCaseProvider;

  public Provider<ObserveBasketQuantityUseCase> observeBasketQuantityUseCaseProvider;

  // Follows the same naming as imageUrlProvider: the field is a Provider<TimeProvider>, and the
  // view model receives the TimeProvider that one get() call returns.
  public Provider<TimeProvider> timeProvider;

  public Provider<AnalyticsProductHighlightDataMapper> analyticsProductHighlightDataMapperProvider;

  public Provider<LegalBadgeMapper> legalBadgeMapperProvider;

  public Provider<AppSchedulers> appSchedulersProvider;

  public Provider<RegularsAnalytics> regularsAnalyticsProvider;

  public Provider<BannerAnalyticsReporter> bannerAnalyticsReporterProvider;

  public Provider<HorizontalBannerUIStateMapper> horizontalBannerUIStateMapperProvider;

  public Provider<ProductItemPresentationMapper> productItemPresentationMapperProvider;

  // Typed as the ProductDetailsNavHelper interface. Which implementation the view model receives
  // is decided by the provider held here, not by this factory.
  public Provider<ProductDetailsNavHelper> navHelperProvider;

  public Provider<CheckBasketMaxNumberItemsReachedUseCase> checkBasketMaxNumberItemsReachedUseCaseProvider;

  public Provider<ProductNotifications> productNotificationsProvider;

  public Provider<NotificationController> notificationControllerProvider;

  public Provider<CanAddProductToBasketUseCase> canAddProductToBasketUseCaseProvider;

  // The six leading parameters come from the caller and pass through untouched, with no null
  // checks. basketTotalValue and purchasable are primitives and can never be null, but
  // listPosition, promotedCampaign and the other references can reach the view model as null.
  // Example: get(24.99, true, ref, listData, null, null) hands newInstance exactly 24.99, true,
  // ref, listData, null, null, followed by the resolved dependencies.
  public ProductDetailsViewModel get(double basketTotalValue, boolean purchasable,
      RetailerProductReference retailerProductReference, AnalyticsProductListData listData,
      Integer listPosition, PromotedCampaign promotedCampaign) {
    // Arguments are evaluated left to right, so providers are resolved in field order, starting
    // with the coroutine dispatchers and ending with the basket check. If any provider throws, the
    // ones after it are never asked and no view model is built. Whether a provider returns a
    // shared or a fresh object is up to that provider.
    return newInstance(basketTotalValue, purchasable, retailerProductReference, listData, listPosition, promotedCampaign, appCoroutinesDispatchersProvider.get(), basketManagerProvider.get(), preferenceStoreProvider.get(), configProvider.get(), analyticsManagerProvider.get(), shoppingListAnalyticsProvider.get(), getProductDetailsUseCaseProvider.get(), getAdvertisingBannersUseCaseProvider.get(), changeFavoriteStatusUseCaseProvider.get(), removeFromRegularsUseCaseProvider.get(), observeCommunicationsBlockUseCaseProvider.get(), communicationsBlockAnalyticsProvider.get(), certificationLabelMapperProvider.get(), isFeatureEnabledUseCaseProvider.get(), uriParserProvider.get(), isEligibleForQuickAddUseCaseProvider.get(), pageViewEventReporterHelperProvider.get(), consentedPreferencesStoreProvider.get(), quickAddPageViewReporterProvider.get(), getOrdersCountForLast90DaysUseCaseProvider.get(), getActiveSubscriptionUseCaseProvider.get(), imageUrlProvider.get(), moneyPresentationFormatterProvider.get(), dynamicProductUpdateObserverProvider.get(), productUIConfigsObserverDelegateProvider.get(), bannerImagePresentationMapperProvider.get(), referencePriceUIMapperProvider.get(), productImpressionReporterProvider.get(), getFinancingPlansForBopUseCaseProvider.get(), getSimilarProductsUseCaseProvider.get(), getRelatedProductsUseCaseProvider.get(), productUiMapperProvider.get(), communicationsBlockPresentationMapperProvider.get(), resourcesProvider.get(), getBopFeaturedProductsUseCaseProvider.get(), combineRelatedWithFeaturedProductsUseCaseProvider.get(), observeBasketQuantityUseCaseProvider.get(), timeProvider.get(), analyticsProductHighlightDataMapperProvider.get(), legalBadgeMapperProvider.get(), appSchedulersProvider.get(), regularsAnalyticsProvider.get(), bannerAnalyticsReporterProvider.get(), horizontalBannerUIStateMapperProvider.get(), productItemPresentationMapperProvider.get(), navHelperProvider.get(), checkBasketMaxNumberItemsReachedUseCaseProvider.get(), productNotificationsProvider.get(), notificationControllerProvider.get(), canAddProductToBasketUseCaseProvider.get());
  }

  // Can be called directly with ready instances, bypassing the providers. Its parameter list must
  // stay in step with both get and the view model constructor: the six caller values first, then
  // the dependencies in field order.
  public static ProductDetailsViewModel newInstance(double basketTotalValue, boolean purchasable,
      RetailerProductReference retailerProductReference, AnalyticsProductListData listData,
      Integer listPosition, PromotedCampaign promotedCampaign,
      AppCoroutinesDispatchers appCoroutinesDispatchers, BasketManager basketManager,
      PreferenceStore preferenceStore, Config config, AnalyticsManager analyticsManager,
      ShoppingListAnalytics shoppingListAnalytics,
      GetProductDetailsUseCase getProductDetailsUseCase,
      GetAdvertisingBannersUseCase getAdvertisingBannersUseCase,
      ChangeFavoriteStatusUseCase changeFavoriteStatusUseCase,
      RemoveFromRegularsUseCase removeFromRegularsUseCase,
      ObserveCommunicationsBlockUseCase observeCommunicationsBlockUseCase,
      CommunicationsBlockAnalytics communicationsBlockAnalytics,
      CertificationLabelMapper certificationLabelMapper,
      IsFeatureEnabledUseCase isFeatureEnabledUseCase, UriParser uriParser,
      IsEligibleForQuickAddUseCase isEligibleForQuickAddUseCase,
      PageViewEventReporterHelper pageViewEventReporterHelper,
      ConsentedPreferencesStore consentedPreferencesStore,
      QuickAddPageViewReporter quickAddPageViewReporter,
      GetOrdersCountForLast90DaysUseCase getOrdersCountForLast90DaysUseCase,
      GetActiveSubscriptionUseCase getActiveSubscriptionUseCase, ImageUrlProvider imageUrlProvider,
      MoneyPresentationFormatter moneyPresentationFormatter,
      DynamicProductUpdateObserver dynamicProductUpdateObserver,
      ProductUIConfigsObserverDelegate productUIConfigsObserverDelegate,
      BannerImagePresentationMapper bannerImagePresentationMapper,
      ReferencePriceUIMapper referencePriceUIMapper,
      ProductImpressionReporter productImpressionReporter,
      GetFinancingPlansForBopUseCase getFinancingPlansForBopUseCase,
      GetSimilarProductsUseCase getSimilarProductsUseCase,
      GetRelatedProductsUseCase getRelatedProductsUseCase, ProductUiMapper productUiMapper,
      CommunicationsBlockPresentationMapper communicationsBlockPresentationMapper,
      Resources resources, GetBopFeaturedProductsUseCase getBopFeaturedProductsUseCase,
      CombineRelatedWithFeaturedProductsUseCase combineRelatedWithFeaturedProductsUseCase,
      ObserveBasketQuantityUseCase observeBasketQuantityUseCase, TimeProvider timeProvider,
      AnalyticsProductHighlightDataMapper analyticsProductHighlightDataMapper,
      LegalBadgeMapper legalBadgeMapper, AppSchedulers appSchedulers,
      RegularsAnalytics regularsAnalytics, BannerAnalyticsReporter bannerAnalyticsReporter,
      HorizontalBannerUIStateMapper horizontalBannerUIStateMapper,
      ProductItemPresentationMapper productItemPresentationMapper,
      ProductDetailsNavHelper navHelper,
      CheckBasketMaxNumberItemsReachedUseCase checkBasketMaxNumberItemsReachedUseCase,
      ProductNotifications productNotifications, NotificationController notificationController,
      CanAddProductToBasketUseCase canAddProductToBasketUseCase) {
    // Forwards each argument in the position it arrived in. If the view model constructor is
    // reordered, the same change is needed here and in get, unless the types differ enough for the
    // compiler to flag the mismatch.
    return new ProductDetailsViewModel(basketTotalValue, purchasable, retailerProductReference, listData, listPosition, promotedCampaign, appCoroutinesDispatchers, basketManager, preferenceStore, config, analyticsManager, shoppingListAnalytics, getProductDetailsUseCase, getAdvertisingBannersUseCase, changeFavoriteStatusUseCase, removeFromRegularsUseCase, observeCommunicationsBlockUseCase, communicationsBlockAnalytics, certificationLabelMapper, isFeatureEnabledUseCase, uriParser, isEligibleForQuickAddUseCase, pageViewEventReporterHelper, consentedPreferencesStore, quickAddPageViewReporter, getOrdersCountForLast90DaysUseCase, getActiveSubscriptionUseCase, imageUrlProvider, moneyPresentationFormatter, dynamicProductUpdateObserver, productUIConfigsObserverDelegate, bannerImagePresentationMapper, referencePriceUIMapper, productImpressionReporter, getFinancingPlansForBopUseCase, getSimilarProductsUseCase, getRelatedProductsUseCase, productUiMapper, communicationsBlockPresentationMapper, resources, getBopFeaturedProductsUseCase, combineRelatedWithFeaturedProductsUseCase, observeBasketQuantityUseCase, timeProvider, analyticsProductHighlightDataMapper, legalBadgeMapper, appSchedulers, regularsAnalytics, bannerAnalyticsReporter, horizontalBannerUIStateMapper, productItemPresentationMapper, navHelper, checkBasketMaxNumberItemsReachedUseCase, productNotifications, notificationController, canAddProductToBasketUseCase);
  }
}
