/*
 * Drives a product details screen by merging the product's details, similar, related and featured
 * products, ad banners, a communications block and financing plans into one immutable view state
 * exposed as a StateFlow. Each source loads in its own coroutine started from init, so results
 * arrive in any order. User callbacks either patch that state, call basket, favorite or regulars
 * use cases, or emit one-shot events on a SharedFlow. A page view id arrives later from the
 * page-view helper, and most analytics reads it. A mutable restriction-group contribution,
 * adjusted on every basket edit, decides when a grouped product counts as full.
 */
package com.renmero.mobile.android.feature.productdetails.ui

import android.content.res.Resources
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.ItemPromotion
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotedCampaign
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.Regular
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.product.ProductDetails
import com.renmero.mobile.android.core.common.domain.model.toPromotionType
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.DisplayedProductInfo
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.usecase.CanAddProductToBasketUseCase
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.result.Result as AppResult
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.core.util.time.TimeProvider
import com.renmero.mobile.android.feature.productdetails.R
import com.renmero.mobile.android.feature.productdetails.domain.usecase.CombineRelatedWithFeaturedProductsUseCase
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetBopFeaturedProductsUseCase
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetFinancingPlansForBopUseCase
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetProductDetailsUseCase
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetRelatedProductsUseCase
import com.renmero.mobile.android.feature.productdetails.domain.usecase.GetSimilarProductsUseCase
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.model.ProductsAdBanner
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.BannerImagePresentationMapper
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.util.bottomHorizontalBanners
import com.renmero.mobile.android.lib.advertisement.util.productsAdBanners
import com.renmero.mobile.android.lib.advertisement.util.topHorizontalBanners
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.communicationsblock.analytics.CommunicationsBlockAnalytics
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase
import com.renmero.mobile.android.lib.communicationsblock.ui.CommunicationsBlockPresentationMapper
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.favorites.domain.usecase.ChangeFavoriteStatusUseCase
import com.renmero.mobile.android.lib.order.domain.usecase.GetOrdersCountForLast90DaysUseCase
import com.renmero.mobile.android.lib.product.domain.model.ProductImageRequest
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.ProductUiMapper
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.mapper.LegalBadgeMapper
import com.renmero.mobile.android.lib.product.ui.mapper.ProductItemPresentationMapper
import com.renmero.mobile.android.lib.product.ui.mapper.ReferencePriceUIMapper
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.model.toQuickAddProductItem
import com.renmero.mobile.android.lib.regulars.RegularsAnalytics
import com.renmero.mobile.android.lib.regulars.RemoveFromRegularsUseCase
import com.renmero.mobile.android.lib.shoppinglists.analytics.ShoppingListAnalytics
import com.renmero.mobile.android.lib.subscription.domain.GetActiveSubscriptionUseCase
import com.renmero.mobile.android.network.ImageUrlProvider
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.AnalyticsReportHelper
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.AnalyticsProductListImpl
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenName
import com.renmero.mobile.android.service.analytics.events.ImpressionScreenSection
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PromoImpressionMapper
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.events.ShareProductClickEvent
import com.renmero.mobile.android.service.analytics.events.performance.PerformanceEvent
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.QuickAddCallbacks
import com.renmero.mobile.core.basket.domain.usecase.CheckBasketMaxNumberItemsReachedUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import org.joda.money.Money
import timber.log.Timber
import java.util.UUID

@HiltViewModel(assistedFactory = ProductDetailsViewModel.Factory::class)
class ProductDetailsViewModel @AssistedInject constructor(
    @Assisted private var currentGroupContribution: Double,
    @Assisted private val reachedFromFeaturedProduct: Boolean,
    @Assisted private val retailerProductReference: RetailerProductReference,
    @Assisted private val analyticsData: AnalyticsProductListData,
    @Assisted private val productClickedIndex: Int?,
    @Assisted private val promotedCampaign: PromotedCampaign?,
    private val appCoroutinesDispatchers: AppCoroutinesDispatchers,
    private val basketManager: BasketManager,
    private val preferenceStore: PreferenceStore,
    private val config: Config,
    private val analyticsManager: AnalyticsManager,
    private val shoppingListAnalytics: ShoppingListAnalytics,
    private val getProductDetails: GetProductDetailsUseCase,
    private val getNewAdvertsBanners: GetAdvertisingBannersUseCase,
    private val changeFavoriteStatus: ChangeFavoriteStatusUseCase,
    private val removeFromRegulars: RemoveFromRegularsUseCase,
    private val observeCommunicationsBlock: ObserveCommunicationsBlockUseCase,
    private val communicationsBlockAnalytics: CommunicationsBlockAnalytics,
    private val certificationLabelMapper: CertificationLabelMapper,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val uriParser: UriParser,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val consentedPreferencesStore: ConsentedPreferencesStore,
    private val quickAddPageViewReporter: QuickAddPageViewReporter,
    private val getOrdersCountForLast90Days: GetOrdersCountForLast90DaysUseCase,
    private val getActiveSubscription: GetActiveSubscriptionUseCase,
    val imageUrlProvider: ImageUrlProvider,
    private val moneyPresentationFormatter: MoneyPresentationFormatter,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    val bannerImagePresentationMapper: BannerImagePresentationMapper,
    val referencePriceUIMapper: ReferencePriceUIMapper,
    productImpressionReporterDelegate: ProductImpressionReporter,
    private val getFinancingPlans: GetFinancingPlansForBopUseCase,
    private val getSimilarProducts: GetSimilarProductsUseCase,
    private val getRelatedProducts: GetRelatedProductsUseCase,
    val productUiMapper: ProductUiMapper,
    private val communicationsBlockPresentationMapper: CommunicationsBlockPresentationMapper,
    private val resources: Resources,
    private val getFeaturedProducts: GetBopFeaturedProductsUseCase,
    private val combineRelatedWithFeaturedProducts: CombineRelatedWithFeaturedProductsUseCase,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val timeProvider: TimeProvider,
    private val analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper,
    val legalBadgeMapper: LegalBadgeMapper,
    schedulers: AppSchedulers,
    private val regularsAnalytics: RegularsAnalytics,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    val productItemPresentationMapper: ProductItemPresentationMapper,
    val navHelper: ProductDetailsNavHelper,
    private val checkBasketMaxNumberItemsReached: CheckBasketMaxNumberItemsReachedUseCase,
    productNotifications: ProductNotifications,
    notificationController: NotificationController,
    private val canAddProductToBasket: CanAddProductToBasketUseCase,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    QuickAddCallbacks,
    ProductDetailsCallbacks,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    ProductUIConfigsObserver by productUIConfigObserverDelegate,
    ProductImpressionReporter by productImpressionReporterDelegate {

    // Holds null until the first non-null id arrives. onCommunicationsBlockClicked and
    // onPharmacyBadgeActionClick read this flow, while other analytics read the pageViewId
    // property. Both are written by the init collector, this flow first.
    private val pageViewIdFlow = MutableStateFlow<UUID?>(null)
    val pageViewIdState = pageViewIdFlow.asStateFlow()
    // Every change goes through update, which may rerun its lambda if another writer got in first.
    // Each lambda therefore only computes a new copy from the value it is given.
    private val mutableViewState = MutableStateFlow(ProductDetailsViewState.INITIAL)
    val viewState = mutableViewState.asStateFlow()
    // Created with no replay and no buffer. emit suspends until every current collector has taken
    // the event, and an event emitted while nothing collects is dropped. That is why each emit
    // below runs inside its own viewModelScope launch instead of blocking the caller.
    private val eventFlow = MutableSharedFlow<ProductDetailsEvent>()
    val sharedEventFlow = eventFlow.asSharedFlow()

    // Filled by onPromotionDetailsClick and emptied only by flushPromotionImpressions. Being a
    // HashSet, impressions that compare equal are stored once even if the user opens the same
    // promotion details repeatedly.
    private val pendingPromoImpressions = hashSetOf<PageComponentEvent.PageComponent>()

    // The START event is posted from init before any page view id exists. The mapper installed in
    // subscribePerformanceEvents replaces each event's pageViewId with the uuid the reporter hands
    // it, and onPageViewIdChanged posts the id to this reporter.
    private val performanceReporter = AnalyticsReportHelper<PerformanceEvent>(schedulers)

    // Read by most tracking calls and by basket edits as the analytic source id. It stays null
    // until onPageViewIdChanged runs, which is the only writer.
    var pageViewId: UUID? = null
        private set

    // Non-null while a favorite or regulars request is in flight. onFavoriteClick and
    // onRegularsClick return early while it is set, so a double tap cannot start a second request.
    private var favoriteJob: Job? = null
    private var regularsJob: Job? = null

    // The page view id collector is launched first so an id emitted early is not missed. The
    // remaining loaders each launch independent work and merge their own slice of state when done.
    init {
        viewModelScope.launch {
            // Null ids are filtered out, so once an id has been set it is never reset to null. The
            // flow value is written before onPageViewIdChanged so readers of pageViewIdState see
            // the id as early as possible.
            pageViewEventReporterHelper.observePageViewId()
                .filter { it != null }
                .collect { id ->
                    pageViewIdFlow.value = id
                    id?.let(::onPageViewIdChanged)
                }
        }

        // Loading the product also triggers the financing plan lookup, the product detail view
        // analytics and the performance STOP event once details arrive.
        loadProduct(product = retailerProductReference)

        fetchSimilarProducts()

        fetchRelatedAndFeaturedProducts()

        loadAdvertsBanners()

        // Registers this ViewModel as the update callback for the lifetime of viewModelScope.
        // List, regular and favorite changes made elsewhere then reach onListUpdate,
        // onRegularUpdate and onFavoriteUpdate.
        dynamicProductUpdateObserver.observe(viewModelScope, this)

        subscribeToCommunicationsBlock()

        subscribeToBasket()

        // Subscribing before posting START means the reporter's subscription is already in place
        // when the first performance event is posted.
        subscribePerformanceEvents()

        reportPerformanceEvent(PerformanceEvent.Trigger.START)

        // Notifications shown through showNotification are observed here and tied to
        // viewModelScope, so they stop with the ViewModel.
        observeNotifications(viewModelScope, this)
    }

    // Requests product-details banners keyed by the product reference string. On success it stores
    // the result in adBanners, keeping only ProductsAdBanner entries, and builds the top and
    // bottom horizontal carousels. On failure it only logs and leaves any earlier banner state in
    // place.
    private fun loadAdvertsBanners() {
        viewModelScope.launch {
            val bannersResult = getNewAdvertsBanners(
                BannerType.ProductDetails,
                retailerProductReference.toString(),
            )

            if (bannersResult is AppResult.Success) {
                val banners = bannersResult.value
                mutableViewState.update {
                    // Each builder receives the previous carousel state so the mapper can carry it
                    // forward. The randomize flag from the response decides how the first visible
                    // advert is picked.
                    it.copy(
                        adBanners = banners.copy(
                            banners = banners.banners.filterIsInstance<ProductsAdBanner>(),
                        ),
                        horizontalBannerStateTop = buildHorizontalBannerState(
                            previousState = it.horizontalBannerStateTop,
                            advertisingBanners = banners.banners.topHorizontalBanners(),
                            randomizeInitialHorizontalAdvert = banners.randomizeInitialHorizontalAdvert,
                        ),
                        horizontalBannerStateBottom = buildHorizontalBannerState(
                            previousState = it.horizontalBannerStateBottom,
                            advertisingBanners = banners.banners.bottomHorizontalBanners(),
                            randomizeInitialHorizontalAdvert = banners.randomizeInitialHorizontalAdvert,
                        ),
                    )
                }
            }
            if (bannersResult is AppResult.Failure) {
                Timber.d(bannersResult.error)
            }
        }
    }

    // Forwards the impression with the current pageViewId, which is still null if the banner
    // appears before the page view id has been delivered.
    override fun onBannerShown(
        banner: Banner,
        bannerImageUrl: String?,
        index: Int?,
    ) {
        bannerAnalyticsReporter.reportImpression(pageViewId, banner, bannerImageUrl, BannerLocation.PRODUCT_DETAILS, index)
    }

    // Clears recorded impressions before a new load so impressions from a previous product do not
    // carry over. CancellationException is rethrown so cancelling viewModelScope ends the
    // coroutine rather than showing an error state. Any other throwable becomes a failure.
    private fun loadProduct(product: RetailerProductReference) {
        clearImpressions()
        viewModelScope.launch {
            val result = try {
                Result.success(getProductDetails(product))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // On success the order is: start the financing-plan lookup in its own coroutine,
            // attach basket quantities and the max-quantity flag, merge into state, report the
            // view, then post STOP. STOP is posted after the state update, so the measured load
            // covers both fetch and mapping.
            result.onSuccess { productDetails ->
                fetchPaymentInstalments(productDetails)

                val productDetailsWithBasketInfo =
                    productDetails.copy(
                        product = withBasketInfo(productDetails.product),
                    )

                mutableViewState.update {
                    // The feature flags are read once per load, so a flag change shows only on the
                    // next load. The last argument is true only when a current basket exists and
                    // its hasOrder is true; a null basket gives false.
                    it.withProductDetails(
                        productDetailsWithBasketInfo,
                        isFeatureEnabled(FeatureFlag.REGULARS),
                        isFeatureEnabled(FeatureFlag.KOREAN_COUNTRY_OF_ORIGIN),
                        getCertificationLabels(productDetailsWithBasketInfo),
                        productUIConfigObserverDelegate.getCurrentConfigs(),
                        legalBadgeMapper.map(productDetails.product.productIcons),
                        isFeatureEnabled(FeatureFlag.BLOCK_UNVERIFIED_REVIEWS),
                        basketManager.currentBasket?.hasOrder == true,
                    )
                }

                reportProductDetailViewEvent(productDetails.product)

                reportPerformanceEvent(PerformanceEvent.Trigger.STOP)
            }
            // A failed load replaces the content with an error state. Similar, related and banner
            // results are loaded independently and may still arrive.
            result.onFailure { error ->
                mutableViewState.update { it.withError(error) }
                Timber.d(error)
            }
        }
    }

    // Order count and subscription status are fetched on the io dispatcher, then the event is
    // tracked on main. pageViewId is read when the event is built, after both lookups, so a page
    // view id that arrived meanwhile is included.
    private fun reportProductDetailViewEvent(product: ProductItem) {
        viewModelScope.launch(appCoroutinesDispatchers.io) {
            val ordersCount = getOrdersCountForLast90Days()
            val hasActiveSubscription = getActiveSubscription()
            withContext(appCoroutinesDispatchers.main) {
                analyticsManager.track(
                    PageEventMapper.productDetailViewEvent(
                        pageViewId,
                        product,
                        analyticsData,
                        productClickedIndex,
                        promotedCampaign,
                        reachedFromFeaturedProduct,
                        joinPromotionNames(product.promotions),
                        ordersCount,
                        hasActiveSubscription,
                        consentedPreferencesStore,
                    ),
                )
            }
        }
    }

    // Similar products pass through basketManager.restrictProducts before they are stored, so
    // their quantity restriction state matches the current basket.
    private fun fetchSimilarProducts() {
        viewModelScope.launch {
            val similarProducts = getSimilarProducts(retailerProductReference)
            mutableViewState.update { it.withSimilarProducts(basketManager.restrictProducts(similarProducts)) }
        }
    }

    // Related products and BOP featured products are fetched one after the other, not in parallel.
    // They are combined into one list and restricted against the basket before they are stored.
    private fun fetchRelatedAndFeaturedProducts() {
        viewModelScope.launch {
            val relatedProducts = getRelatedProducts(retailerProductReference)
            val bopFeaturedProducts = getFeaturedProducts(retailerProductReference)

            val relatedAndFeaturedProducts =
                combineRelatedWithFeaturedProducts(relatedProducts, bopFeaturedProducts)
            mutableViewState.update {
                it.withRelatedAndFeaturedProducts(basketManager.restrictProducts(relatedAndFeaturedProducts))
            }
        }
    }

    // The communications block source is an Rx observable bridged to a Flow. Every emission
    // replaces the block's UI model for as long as viewModelScope lives.
    private fun subscribeToCommunicationsBlock() {
        viewModelScope.launch {
            observeCommunicationsBlock.observe()
                .asFlow()
                .collect { communicationsBlock ->
                    mutableViewState.update {
                        // When the emitted wrapper holds no value, the UI model becomes null and
                        // the block disappears from the screen.
                        it.copy(communicationsBlockUiModel = communicationsBlock.value?.let(communicationsBlockPresentationMapper::map))
                    }
                }
        }
    }

    // Returns the tracking id from the analytics call, which onCommunicationsBlockClicked forwards
    // with the deep link.
    fun trackCommunicationsBlock(
        communicationsBlock: CommunicationsBlock,
        pageViewId: UUID,
    ) = communicationsBlockAnalytics.trackClick(communicationsBlock, pageViewId)

    // Does nothing until a page view id is known. With an id, the click is always tracked, but a
    // navigation event is emitted only when the block has a deep link.
    override fun onCommunicationsBlockClicked(communicationsBlock: CommunicationsBlock) {
        pageViewIdFlow.value?.let {
            val trackingId = trackCommunicationsBlock(communicationsBlock, it)
            communicationsBlock.deepLink?.let { deeplink -> emitCommunicationsBlockEvent(deeplink, trackingId) }
        }
    }

    // The emitted quantity itself is ignored. Every emission recomputes basket info for the main
    // product and both product lists from basketManager.
    fun subscribeToBasket() {
        viewModelScope.launch {
            observeBasketQuantity()
                .collect { refreshBasketItems() }
        }
    }

    private fun getCertificationLabels(productDetails: ProductDetails) =
        certificationLabelMapper(productDetails.product.productIcons)

    // With the QUICK_ADD flag off it sets false without calling the eligibility use case.
    // Otherwise a failed eligibility check is logged and treated as not eligible, while
    // cancellation is rethrown as in loadProduct.
    private fun loadQuickAddEnabled() {
        if (!isFeatureEnabled(FeatureFlag.QUICK_ADD)) {
            mutableViewState.update { it.withQuickAddEnabled(false) }
            return
        }

        viewModelScope.launch {
            val result = try {
                Result.success(isEligibleForQuickAdd())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.exceptionOrNull()?.let { Timber.e(it, "isQuickAddEnabled(): failed") }
            val isQuickAddEnabled = result.getOrDefault(false)
            mutableViewState.update { it.withQuickAddEnabled(isQuickAddEnabled) }
        }
    }

    fun refreshQuickAddEligibility() {
        loadQuickAddEnabled()
    }

    // Only a CheckEligibility result re-checks eligibility; null and any other result leave the
    // state unchanged.
    fun onQuickAddResult(result: QuickAddResult?) {
        if (result == QuickAddResult.CheckEligibility) {
            loadQuickAddEnabled()
        }
    }

    // Pushes the id to the delegated page-view handling, the property read by analytics, the
    // communications block tracker and the performance reporter, in that order.
    fun onPageViewIdChanged(pageViewId: UUID) {
        updatePageViewId(pageViewId)
        this.pageViewId = pageViewId
        communicationsBlockAnalytics.subscribeToBlock(pageViewId)
        performanceReporter.postPageViewId(pageViewId)
    }

    fun clearBanners() {
        bannerAnalyticsReporter.reset()
    }

    // Rebuilds both carousels from the stored adBanners, which hold only ProductsAdBanner entries.
    // It returns without change when no banner response has been stored yet. The previous carousel
    // states are passed again so the mapper can keep the current position.
    fun refreshAdvertisingBanners() {
        val banners = mutableViewState.value.adBanners ?: return
        mutableViewState.update {
            it.copy(
                horizontalBannerStateTop = buildHorizontalBannerState(
                    previousState = it.horizontalBannerStateTop,
                    advertisingBanners = banners.banners.topHorizontalBanners(),
                    randomizeInitialHorizontalAdvert = banners.randomizeInitialHorizontalAdvert,
                ),
                horizontalBannerStateBottom = buildHorizontalBannerState(
                    previousState = it.horizontalBannerStateBottom,
                    advertisingBanners = banners.banners.bottomHorizontalBanners(),
                    randomizeInitialHorizontalAdvert = banners.randomizeInitialHorizontalAdvert,
                ),
            )
        }
    }

    // Clicks from the main product's own promotion section. The list name is built from the
    // PRODUCT_DETAILS screen and OTHER section, and the promotion name and type come from the
    // caller.
    override fun onPromotionClick(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        promotionName: String,
        promotionType: PromotionType,
        retailerPromotionReference: RetailerPromotionReference,
    ) = handlePromotionClick(
        productItem = productItem,
        promotionReference = promotionReference,
        index = index,
        promotionName = promotionName,
        promotionType = promotionType,
        productListName = AnalyticsProductListImpl.Sectioned(
            ImpressionScreenName.PRODUCT_DETAILS,
            ImpressionScreenSection.OTHER,
        ).listName,
        retailerPromotionReference = retailerPromotionReference,
    )

    // Stores an impression at position 0 for later sending instead of reporting it now;
    // flushPromotionImpressions sends the batch.
    override fun onPromotionDetailsClick(productId: String, promotion: ProductDetails.Promotion) {
        pendingPromoImpressions.add(PromoImpressionMapper.toPromoImpression(productId, 0, promotion))
    }

    // Copies the set to a list before clearing, so the event built by the reportEvent lambda keeps
    // its own impressions even if the lambda runs after clear. Nothing is reported when the set is
    // empty.
    fun flushPromotionImpressions() {
        if (pendingPromoImpressions.isNotEmpty()) {
            val impressions = pendingPromoImpressions.toList()
            pageViewEventReporterHelper.reportEvent { PageComponentEvent(it, impressions) }
            pendingPromoImpressions.clear()
        }
    }

    fun reportPageDetails() {
        pageViewEventReporterHelper.reportEvent { PageEventMapper.pageDetailsEvent(it) }
    }

    // Reports only once product details are loaded, because the event needs the product's category
    // path. Earlier ratings are dropped.
    fun reportProductRating(rating: Int) {
        mutableViewState.value.productDetails?.let { productDetails ->
            pageViewEventReporterHelper.reportEvent {
                PageEventMapper.productRatingEvent(
                    it,
                    retailerProductReference.toString(),
                    productDetails.product.categoryPath,
                    rating,
                )
            }
        }
    }

    // Clicks from product lists on this screen. The promotion name is the lead promotion's
    // description, or an empty string when there is none, and the type is derived from the
    // product.
    override fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) = handlePromotionClick(
        productItem = productItem,
        promotionReference = promotionReference,
        index = index,
        promotionName = productItem.leadPromotion?.description.orEmpty(),
        promotionType = productItem.toPromotionType(),
        productListName = productListName,
        retailerPromotionReference = retailerPromotionReference,
    )

    // The select-promotion event is tracked only when a page view id exists. The navigation event
    // is emitted either way, so a click before the id arrives still navigates but goes untracked.
    // The index is sent as its string form, for example 3 becomes "3".
    private fun handlePromotionClick(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        promotionName: String,
        promotionType: PromotionType,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        pageViewId?.let {
            analyticsManager.track(
                SelectItemPromotionClickEvent(
                    it,
                    productItem.retailerProductReference,
                    productItem.description,
                    productItem.productId,
                    index.toString(),
                    promotionReference.toString(),
                    retailerPromotionReference,
                    promotionName,
                    productListName,
                )
            )
        }
        viewModelScope.launch {
            eventFlow.emit(
                value = ProductDetailsEvent.PromotionClickedEvent(
                    promotionReference,
                    promotionType,
                )
            )
        }
    }

    // Example: promotions with ids 12 and 34 give "12,34". An empty list gives null rather than an
    // empty string.
    private fun joinPromotionNames(promotions: List<ItemPromotion>): String? =
        when {
            promotions.isEmpty() -> null
            else -> promotions.joinToString(",") { it.id.toString() }
        }

    // The quantity restriction value is looked up from the product's restriction group id, passing
    // null when the product has no group, and travels with the navigation event.
    override fun onProductClicked(product: ProductItem, index: Int, analyticsData: AnalyticsProductListData) {
        reportProductSequence(product, index)
        viewModelScope.launch {
            eventFlow.emit(
                ProductDetailsEvent.ProductClickedEvent(
                    product.retailerProductReference,
                    basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
                    product.isFeatured,
                    analyticsData,
                    index,
                )
            )
        }
    }

    // Logged-out users get a login event and nothing else. With a regular already active, the
    // regular is removed optimistically before the request. Otherwise an event asks the UI to
    // start the add flow. Nothing happens when product details are not loaded.
    override fun onRegularsClick() {
        if (!preferenceStore.isLoggedIn()) {
            viewModelScope.launch {
                eventFlow.emit(ProductDetailsEvent.LaunchLoginEvent)
            }
            return
        }
        if (regularsJob != null) return
        mutableViewState.value.productDetails?.product?.let { product ->
            val regular = product.regular
            if (regular != null && regular.isActive) {
                // The state is cleared of the regular before the request, so the UI changes at
                // once. A failure only shows an error toast; the cleared regular is not put back
                // here.
                val newProduct = product.copy(regular = null)
                mutableViewState.update { it.withProduct(newProduct) }
                // regularsJob is reset inside both the success and failure branches before the
                // result is handled. A new click can start another request as soon as the remove
                // call returns.
                regularsJob = viewModelScope.launch {
                    val result = try {
                        removeFromRegulars(product, pageViewId, analyticsData)
                        regularsJob = null
                        Result.success(Unit)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        regularsJob = null
                        Result.failure(e)
                    }
                    if (result.isSuccess) {
                        regularsAnalytics.reportToastNotificationDisplayed(
                            pageViewId,
                            RegularsAnalytics.ToastNotificationDisplayedStatus.RegularRemoved,
                        )
                        val text = resources.getString(R.string.regular_removed)
                        showNotification(NotificationData.Status.SUCCESS, text, showCloseButton = true)
                    }
                    if (result.exceptionOrNull() != null) {
                        regularsAnalytics.reportToastNotificationDisplayed(
                            pageViewId,
                            RegularsAnalytics.ToastNotificationDisplayedStatus.NetworkError,
                        )
                        val text = resources.getString(R.string.error_generic)
                        showNotification(NotificationData.Status.ERROR, text, showCloseButton = true)
                    }
                }
            } else {
                viewModelScope.launch {
                    eventFlow.emit(value = ProductDetailsEvent.AddToRegularsClickedEvent(product, analyticsData))
                }
            }
        }
    }

    // Sends the basket edit tagged as INPUT_QUANTITY, then sets the counter to the expected total
    // without waiting for the basket. Example: quantity 2 and delta 3 show 5. The basket
    // subscription later overwrites it with the real value.
    override fun onQuantityChanged(
        delta: Int,
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        updateBasket(
            item = product,
            delta = delta,
            addedByFunction = AddedByFunction.INPUT_QUANTITY,
            analyticsData = analyticsData,
        )
        viewModelScope.launch {
            mutableViewState.update {
                it.withCounterState(product, product.basketInfo.itemQuantity + delta)
            }
        }
    }

    override fun onImageClick(productImageRequest: ProductImageRequest) {
        viewModelScope.launch {
            eventFlow.emit(ProductDetailsEvent.ImageClickEvent(productImageRequest))
        }
    }

    // Each event is timestamped from timeProvider and typed as a BOP load. pageViewId is null for
    // the START event posted from init.
    private fun reportPerformanceEvent(trigger: PerformanceEvent.Trigger) {
        val performanceEvent = PerformanceEvent(
            pageViewId,
            timeProvider.now(),
            PerformanceEvent.Type.Load.Bop,
            trigger,
        )
        performanceReporter.postEvent(performanceEvent)
    }

    // Registered with autoClear so the subscription is disposed with the ViewModel. The mapper
    // stamps the page view id onto each event and the second lambda sends it to analytics.
    private fun subscribePerformanceEvents() {
        autoClear(
            performanceReporter.subscribeReports(
                { uuid, event -> event.copy(pageViewId = uuid) },
                { performanceEvent -> analyticsManager.track(performanceEvent) },
            )
        )
    }

    fun onNotificationsDismissed() {
        dismissNotifications()
    }

    // Emits a list event for the main product only when details are loaded. pageViewId may still
    // be null.
    override fun onListClick() {
        mutableViewState.value.productDetails?.product?.let { product ->
            viewModelScope.launch {
                eventFlow.emit(
                    ProductDetailsEvent.ListClickedEvent(product, pageViewId, analyticsData)
                )
            }
        }
    }

    // Only the main product whose reference matches the event gets the new isInList value. Both
    // lists go through applyListUpdate, and a null result is stored as an empty list. Nothing
    // happens before details load.
    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        viewState.value.productDetails?.let {
            val updatedProduct = if (listUpdateEvent.retailerProductReference == it.product.retailerProductReference) {
                it.product.copy(isInList = listUpdateEvent.isInList)
            } else {
                it.product
            }
            val updatedSimilar = applyListUpdate(viewState.value.similarProducts, listUpdateEvent).orEmpty()
            val updatedRelated = applyListUpdate(viewState.value.relatedAndFeaturedProducts, listUpdateEvent).orEmpty()
            mutableViewState.update { state ->
                state.withProductAndLists(updatedProduct, updatedSimilar, updatedRelated)
            }
        }
    }

    // Same pattern as onListUpdate, but it replaces the matching product's regular, which may be
    // null.
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        viewState.value.productDetails?.let {
            val updatedProduct = if (regularUpdateEvent.retailerProductReference == it.product.retailerProductReference) {
                it.product.copy(regular = regularUpdateEvent.regular)
            } else {
                it.product
            }
            val updatedSimilar = applyRegularUpdate(viewState.value.similarProducts, regularUpdateEvent).orEmpty()
            val updatedRelated = applyRegularUpdate(viewState.value.relatedAndFeaturedProducts, regularUpdateEvent).orEmpty()
            mutableViewState.update { state ->
                state.withProductAndLists(updatedProduct, updatedSimilar, updatedRelated)
            }
        }
    }

    // Same pattern as onListUpdate, applied to the favorite flag.
    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        viewState.value.productDetails?.let {
            val updatedProduct = if (favoriteUpdateEvent.retailerProductReference == it.product.retailerProductReference) {
                it.product.copy(isFavorite = favoriteUpdateEvent.isFavorite)
            } else {
                it.product
            }
            val updatedSimilar = applyFavoriteUpdate(viewState.value.similarProducts, favoriteUpdateEvent).orEmpty()
            val updatedRelated = applyFavoriteUpdate(viewState.value.relatedAndFeaturedProducts, favoriteUpdateEvent).orEmpty()
            mutableViewState.update { state ->
                state.withProductAndLists(updatedProduct, updatedSimilar, updatedRelated)
            }
        }
    }

    fun onMaxQuantityReached() {
        showMaxQuantityNotification()
    }

    fun showReviewErrorSnackbar(message: String) {
        viewModelScope.launch {
            showNotification(NotificationData.Status.ERROR, message)
        }
    }

    override fun formatPrice(price: Money): String = moneyPresentationFormatter.format(price)

    // Passes the single product through restrictProducts and takes the first result, so it relies
    // on a one-item input coming back non-empty. It then stores whether the product is at its
    // maximum quantity.
    private fun withBasketInfo(productItem: ProductItem): ProductItem {
        val item = basketManager.restrictProducts(listOf(productItem)).first()
        return item.copy(
            basketInfo = item.basketInfo.copy(maxQuantityReached = isMaxQuantityReached(item)),
        )
    }

    // Branches are checked in order. A restriction group decides alone whenever one is set, before
    // the product's own limit is checked.
    private fun isMaxQuantityReached(item: ProductItem): Boolean {
        val itemQuantityRestrictionGroup = item.quantityRestrictionGroup
        val maxQuantity = item.maxAvailableQuantity
        val itemQuantity = item.basketInfo.itemQuantity

        return when {
            // A restriction group is full once its total contribution exceeds 100
            itemQuantityRestrictionGroup != null ->
                (currentGroupContribution + itemQuantityRestrictionGroup.unitValue).toInt() > 100.0

            // Applies only to products already in the basket with a known limit. Example: quantity
            // 3 with a maximum of 3 is full, and quantity 2 is not.
            itemQuantity > 0 && maxQuantity != null -> itemQuantity >= maxQuantity

            else -> itemQuantity == config.maxItemQuantity
        }
    }

    // Reports the toast to regulars analytics before showing it, inside viewModelScope.
    private fun showAddedRegularNotification() {
        viewModelScope.launch {
            regularsAnalytics.reportToastNotificationDisplayed(
                pageViewId,
                RegularsAnalytics.ToastNotificationDisplayedStatus.RegularAdded,
            )
            val text = resources.getString(R.string.regular_added)
            showNotification(NotificationData.Status.SUCCESS, text, showCloseButton = true)
        }
    }

    // Writes the new regular into state and always shows the added notification, including when
    // regular is null.
    fun updateRegular(regular: Regular?) {
        mutableViewState.update { it.withRegular(regular) }
        showAddedRegularNotification()
    }

    fun emitCommunicationsBlockEvent(uri: Uri, trackingId: UUID?) {
        viewModelScope.launch {
            eventFlow.emit(ProductDetailsEvent.CommunicationsBlockClickedEvent(uri, trackingId))
        }
    }

    override fun onPharmacyBadgeClicked() {
        onPharmacyBadgeActionClick()
    }

    // Carries whatever pageViewIdFlow holds at emit time, which is null before the first id.
    override fun onPharmacyBadgeActionClick() {
        viewModelScope.launch {
            eventFlow.emit(
                ProductDetailsEvent.PharmacyBadgeActionClickEvent(pageViewIdFlow.value),
            )
        }
    }

    // Logged-out users get a login event. While a favorite request is in flight, clicks are
    // ignored. Otherwise the flag is flipped in state at once, the request starts, the UI receives
    // the new value and analytics is reported. Nothing happens before details load.
    override fun onFavoriteClick() {
        if (!preferenceStore.isLoggedIn()) {
            viewModelScope.launch {
                eventFlow.emit(ProductDetailsEvent.LaunchLoginEvent)
            }
            return
        }
        if (favoriteJob != null) return
        mutableViewState.value.productDetails?.let { productDetails ->
            val product = productDetails.product
            val newFavorite = !product.isFavorite
            val newProduct = product.copy(isFavorite = newFavorite)
            mutableViewState.update { it.withProduct(newProduct) }
            favoriteJob = viewModelScope.launch {
                // Passes the product's favorite status from before the toggle; newProduct carries
                // the flipped value.
                changeFavoriteStatus(product.retailerProductReference, product.isFavorite)
                favoriteJob = null
            }
            viewModelScope.launch {
                eventFlow.emit(ProductDetailsEvent.FavouriteClickedEvent(newFavorite))
            }
            // Analytics for the change is reported right away, without waiting for
            // changeFavoriteStatus to finish.
            updateFavorite(product, newFavorite)
        }
    }

    // Logged-out users get a login event. A product already at its maximum is only marked
    // maxQuantityReached in state with no basket call. Otherwise one unit is added with no
    // addedByFunction tag.
    override fun onAddToBasket(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
        if (!preferenceStore.isLoggedIn()) {
            viewModelScope.launch {
                eventFlow.emit(ProductDetailsEvent.LaunchLoginEvent)
            }
        } else if (isMaxQuantityReached(product)) {
            val basketInfo = product.basketInfo.copy(maxQuantityReached = true)
            mutableViewState.update { it.withProduct(product.copy(basketInfo = basketInfo)) }
        } else {
            updateBasket(
                item = product,
                delta = 1,
                analyticsData = analyticsData,
            )
        }
    }

    // Has no login or maximum check and always removes one unit through updateBasket.
    override fun onRemoveFromBasket(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) = updateBasket(
        item = product,
        delta = -1,
        analyticsData = analyticsData,
    )

    override fun onAddToShoppingList(
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
    ) {
        viewModelScope.launch {
            eventFlow.emit(
                ProductDetailsEvent.ListClickedEvent(product, pageViewId, analyticsData)
            )
        }
    }

    // Reports the quick-add page view before navigation. The analytics data pairs the
    // PRODUCT_DETAILS page id with highlight data mapped from the product.
    override fun onQuickAddClicked(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        quickAddPageViewReporter.reportPageView()

        val quickAddAnalyticsData = QuickAddAnalyticsData(
            PageId.PRODUCT_DETAILS,
            analyticsProductListData,
            analyticsProductHighlightDataMapper.toHighlightData(productItem),
        )
        viewModelScope.launch {
            eventFlow.emit(
                ProductDetailsEvent.NavigateToQuickAdd(
                    toQuickAddProductItem(productItem),
                    quickAddAnalyticsData,
                )
            )
        }
    }

    // The share click is tracked only when a page view id exists, but the share event carrying the
    // product's shareUrl is emitted whenever details are loaded.
    override fun onShareClick() {
        mutableViewState.value.productDetails?.let {
            pageViewId?.let { id ->
                analyticsManager.track(
                    ShareProductClickEvent(
                        it.product.retailerProductReference.toString(),
                        it.product.description,
                        id,
                    ),
                )
            }
            viewModelScope.launch {
                eventFlow.emit(ProductDetailsEvent.ShareItemClickedEvent(it.shareUrl))
            }
        }
    }

    // The write-review event is reported before any check. Branch order matters: login comes
    // first. When blocking of unverified reviews is on, only verified purchasers may continue and
    // others see a warning. When blocking is on but details are not loaded, nothing further
    // happens.
    override fun onWriteReviewClick() {
        pageViewEventReporterHelper.reportEvent { PageEventMapper.writeReviewEvent(it) }
        when {
            !preferenceStore.isLoggedIn() -> {
                viewModelScope.launch {
                    eventFlow.emit(ProductDetailsEvent.LaunchLoginEvent)
                }
            }
            mutableViewState.value.isBlockingUnverifiedReviewsEnabled -> {
                mutableViewState.value.productDetails?.let {
                    if (!it.product.isVerifiedPurchase) {
                        viewModelScope.launch {
                            val text = resources.getString(R.string.review_purchase_required)
                            showNotification(NotificationData.Status.WARNING, text, showCloseButton = true)
                        }
                    } else {
                        viewModelScope.launch {
                            eventFlow.emit(ProductDetailsEvent.WriteReviewClickedEvent(retailerProductReference))
                        }
                    }
                }
            }
            else -> {
                viewModelScope.launch {
                    eventFlow.emit(ProductDetailsEvent.WriteReviewClickedEvent(retailerProductReference))
                }
            }
        }
    }

    // Reports the show-more-reviews event and navigates to all reviews for this screen's product
    // reference, whatever product was clicked.
    override fun onReviewsClick() {
        pageViewEventReporterHelper.reportEvent { PageEventMapper.showMoreReviewsEvent(it) }
        viewModelScope.launch { eventFlow.emit(ProductDetailsEvent.NavigateToAllReviews(retailerProductReference)) }
    }

    override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) =
        reportInfoImpression(impression, isAlternativeProduct)

    override fun onTimeRestrictedProductClicked(timeRestrictedToastText: String) {
        showTimeRestrictedToast(timeRestrictedToastText)
    }

    override fun showTimeRestrictedToast(product: ProductItem) {
        showTimeRestrictedToast(productItemPresentationMapper.timeRestrictedText(product).toString())
    }

    // Accepts the change only if the basket-wide item limit is not hit and, for increases, the
    // product is not already at its maximum. Example: delta -1 passes even with maxQuantityReached
    // set, while delta +1 fails. On refusal it shows a generic error, resets the counter to the
    // current quantity and returns false.
    fun tryEditQuantity(
        delta: Int,
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
    ): Boolean {
        if (!checkBasketMaxNumberItemsReached(product.basketInfo.itemQuantity, delta) &&
            (delta <= 0 || !product.basketInfo.maxQuantityReached)
        ) {
            onQuantityChanged(delta, product, null, analyticsData = analyticsData)
            return true
        }
        viewModelScope.launch {
            val text = resources.getString(R.string.error_generic)
            showNotification(NotificationData.Status.ERROR, text, showCloseButton = true)
        }
        viewModelScope.launch {
            mutableViewState.update {
                it.withCounterState(product, product.basketInfo.itemQuantity)
            }
        }
        return false
    }

    // The group contribution is changed before the basket edit is requested, so it already
    // reflects the change when isMaxQuantityReached next runs. The edit is attributed to the
    // product details page, and to a featured product when the screen was reached from one.
    private fun updateBasket(
        item: ProductItem,
        delta: Int,
        addedByFunction: AddedByFunction? = null,
        analyticsData: AnalyticsProductListData,
    ) {
        calculateGroupContribution(item, delta)
        basketManager.editBasketQuantity(
            pageId = PageId.PRODUCT_DETAILS,
            analyticSourceId = pageViewId,
            product = item,
            featuredProduct = reachedFromFeaturedProduct,
            adjustBy = delta,
            addedByFunction = addedByFunction,
            analyticsData = analyticsData,
            addRemoveProductActionType = AddRemoveProductActionType.BOP,
        )
    }

    // Only products in a restriction group change the total. Example: unitValue 12.5 with delta -1
    // subtracts 12.5, and delta +2 adds 25.0.
    private fun calculateGroupContribution(item: ProductItem, delta: Int) {
        item.quantityRestrictionGroup?.let { group ->
            currentGroupContribution += group.unitValue * delta
        }
    }

    // Recomputes basket info and restrictions for the main product and both lists from the basket
    // manager's current basket. It does nothing before details have loaded.
    private fun refreshBasketItems() {
        viewState.value.productDetails?.let {
            val productWithBasketInfo = withBasketInfo(it.product)

            val similarProductsWithBasketInfo = basketManager.restrictProducts(viewState.value.similarProducts)
            val relatedAndFeaturedProductsWithBasketInfo =
                basketManager.restrictProducts(viewState.value.relatedAndFeaturedProducts)

            mutableViewState.update { state ->
                state.withProductAndLists(
                    productWithBasketInfo,
                    similarProductsWithBasketInfo,
                    relatedAndFeaturedProductsWithBasketInfo,
                )
            }
        }
    }

    // Disposes the communications block tracker before the base class clears its own resources.
    override fun onCleared() {
        communicationsBlockAnalytics.dispose()
        super.onCleared()
    }

    // Sends favorite added or removed analytics for the given item with this screen's analytics
    // data; pageViewId may be null.
    fun updateFavorite(item: ProductItem, newFavorite: Boolean) {
        val displayedProductInfo = DisplayedProductInfo(item, analyticsData)
        if (newFavorite) {
            shoppingListAnalytics.reportFavoriteAdded(pageViewId, displayedProductInfo)
        } else {
            shoppingListAnalytics.reportFavoriteRemoved(pageViewId, displayedProductInfo)
        }
    }

    fun composeBopEnabled() = isFeatureEnabled(FeatureFlag.COMPOSE_BOP)

    // Dagger pairs assisted parameters by type, not position. The order here may differ from the
    // constructor because each assisted type appears only once; index becomes productClickedIndex.
    @AssistedFactory
    interface Factory {
        fun create(
            retailerProductReference: RetailerProductReference,
            currentGroupContribution: Double,
            reachedFromFeaturedProduct: Boolean,
            analyticsData: AnalyticsProductListData,
            index: Int?,
            promotedCampaign: PromotedCampaign?,
        ): ProductDetailsViewModel
    }

    // Keeps only ProductsAdBanner entries from the given banners and builds the carousel state for
    // the product details location, carrying the previous state forward.
    private fun buildHorizontalBannerState(
        previousState: HorizontalBannerState?,
        advertisingBanners: List<Banner>,
        randomizeInitialHorizontalAdvert: Boolean,
    ) = horizontalBannerUIStateMapper.buildState(
        previousState,
        advertisingBanners.productsAdBanners(),
        randomizeInitialHorizontalAdvert,
        BannerLocation.PRODUCT_DETAILS,
    )

    override fun onBannerAppeared(horizontalBannerState: HorizontalBannerState) {
        mutableViewState.update { it.copy(horizontalBannerStateBottom = horizontalBannerState) }
    }

    override fun onBannerDisappeared(horizontalBannerState: HorizontalBannerState) {
        mutableViewState.update { it.copy(horizontalBannerStateTop = horizontalBannerState) }
    }

    // Banners without a deep link are neither tracked nor navigated. Otherwise the click is
    // reported first so its tracking id can travel with the navigation event, along with whether
    // the banner is horizontal.
    override fun onBannerClick(
        banner: Banner,
        bannerImageUrl: String?,
        index: Int?,
    ) {
        banner.deepLink?.let { url ->
            val deepLink = uriParser(url)
            val trackingId = bannerAnalyticsReporter.reportClick(
                pageViewId,
                banner,
                bannerImageUrl,
                BannerLocation.PRODUCT_DETAILS,
                index,
            )
            viewModelScope.launch {
                eventFlow.emit(
                    value = ProductDetailsEvent.LaunchAdBannerDeepLink(
                        deepLink,
                        trackingId,
                        banner.format == BannerFormat.HORIZONTAL,
                    ),
                )
            }
        }
    }

    // Does nothing until financing plans have loaded into state.
    override fun onShowFinancingOptionsButtonClicked() {
        mutableViewState.value.financingPlans?.let {
            viewModelScope.launch { eventFlow.emit(ProductDetailsEvent.ShowInstalmentsDialog(it)) }
        }
    }

    // Skips the request when the product lists no financing plan ids. Otherwise it sends the ids
    // with the current price amount as a decimal string, for example "12.99". Plans land in state
    // on success, and a failure is only logged.
    private fun fetchPaymentInstalments(productDetails: ProductDetails) {
        val financingPlanIds = productDetails.product.retailerFinancingPlanIds
        if (financingPlanIds.isNotEmpty()) {
            viewModelScope.launch {
                val params = GetFinancingPlansForBopUseCase.Params(
                    financingPlanIds,
                    productDetails.product.price.current.amount.toString(),
                )
                val result = getFinancingPlans(params)
                if (result is AppResult.Success) {
                    mutableViewState.update { it.withFinancingPlans(result.value) }
                }
                if (result is AppResult.Failure) {
                    Timber.d(result.error)
                }
            }
        }
    }
}
