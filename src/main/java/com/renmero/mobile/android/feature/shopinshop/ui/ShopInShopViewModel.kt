/*
 * Drives one shop-in-shop page screen: it loads the page for the URL key given through the
 * assisted factory, then merges basket, quick-add, alternatives, product-config, regular, list and
 * favourite updates into a single ShopInShopState, and sends one-off navigation requests as Event
 * objects. Each state change replaces the LiveData value with a copy built by a with-prefixed
 * method of the current state, so every writer starts from the latest value. Analytics calls are
 * keyed to the page view id from PageViewEventReporterHelper and are skipped when it is null. The
 * grid flag and the tracked-id set are shared by loading, impression and click handling, so what
 * these report depends on whether a page has loaded yet.
 */
package com.renmero.mobile.android.feature.shopinshop.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.NavigationBar
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.toPromotionType
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.shopinshop.domain.GetShopInShopUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.contentexperience.domain.entity.ContentExperienceClickEvent
import com.renmero.mobile.android.lib.contentexperience.domain.entity.ContentExperienceImpressionEvent
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.ProductItemWithId
import com.renmero.mobile.android.lib.quickadd.domain.analytics.QuickAddPageViewReporter
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase
import com.renmero.mobile.android.lib.quickadd.ui.QuickAddResult
import com.renmero.mobile.android.lib.quickadd.ui.model.toQuickAddProductItem
import com.renmero.mobile.android.lib.shopinshop.analytics.ComponentClickEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.ComponentImpressionEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.GridComponentImpressionEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.HeroImageClickEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.NavigationBarMenuClickEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.ShopInShopPageViewEvent
import com.renmero.mobile.android.lib.staticcontent.analytics.RichTextLinkClickEvent
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Built only through Factory, since the URL key is an assisted parameter; notification
 * observation, product notifications and impression reporting are handed to the injected objects
 * through Kotlin interface delegation, so calls such as observeNotifications and
 * reportProductListImpression run on those delegates.
 */
class ShopInShopViewModel @AssistedInject constructor(
    @Assisted private val shopInShopUrlKey: String,
    private val analyticsManager: AnalyticsManager,
    private val basketManager: BasketManager,
    private val getShopInShop: GetShopInShopUseCase,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val uriParser: UriParser,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val alternativesViewModelDelegate: IAlternativesViewModelDelegate,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val quickAddPageViewReporter: QuickAddPageViewReporter,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper,
    private val productImpressionReporterDelegate: ProductImpressionReporter,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    private val productNotifications: ProductNotifications,
    private val notificationController: NotificationController,
) : AutoClearViewModel(), DynamicProductUpdateCallbacks,
    ProductUIConfigsObserver,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    ProductImpressionReporter by productImpressionReporterDelegate {
    /**
     * Starts with a non-null state holding only the COMPOSE_FOP flag, read once at construction;
     * every later writer uses ?. on this value, so an update made before the page loads still
     * applies to this initial state.
     */
    private val stateLiveData: MutableLiveData<ShopInShopState> = MutableLiveData(
        ShopInShopState(isComposeFopEnabled = isFeatureEnabled.isEnabled(FeatureFlag.COMPOSE_FOP)),
    )
    /**
     * False until a page loads successfully, so impressions, clicks and page views handled earlier
     * are reported as non-grid; a later reload can change it.
     */
    private var isGridLayout = false
    private val eventLiveData: MutableLiveData<Event<ShopInShopEvent>> = MutableLiveData()
    private val alternativesLiveData = alternativesViewModelDelegate.alternatives
    /**
     * Holds both component ids and shop-in-shop page ids, so an id recorded by either impression
     * or page-view tracking counts as tracked for both; entries are never removed, so a repeated
     * id is skipped for the rest of the ViewModel's life.
     */
    private var trackedShopInShopIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Starts the page load first, then the basket, dynamic-product, product-config and
     * notification subscriptions, all tied to viewModelScope so they stop when the ViewModel is
     * cleared.
     */
    init {
        loadShopInShop(shopInShopUrlKey)
        subscribeToBasketChanges()
        dynamicProductUpdateObserver.observe(
            viewModelScope,
            this,
        )
        observeProductUIConfigs(viewModelScope) { configs ->
            applyProductUIConfigs(configs)
        }
        observeNotifications(viewModelScope, this)
    }

    /**
     * Read-only view of the state for the UI; the alternatives and event getters below follow the
     * same pattern.
     */
    val stateLiveData1: LiveData<ShopInShopState>
        get() = stateLiveData

    val alternativesLiveData1
        get() = alternativesLiveData

    val eventLiveData1: LiveData<Event<ShopInShopEvent>>
        get() = eventLiveData

    /**
     * May be null; each tracker that reads it skips its event in that case rather than sending one
     * without an id.
     */
    val pageViewId: UUID?
        get() = pageViewEventReporterHelper.getPageViewId()

    fun isEligibleForQuickAdd(): Boolean {
        // Blocks until the eligibility is known; a failure counts as not eligible.
        return runBlocking { quickAddEligibility() }
    }

    /**
     * Checks the QUICK_ADD flag first, so the use case is never called while the flag is off.
     */
    private suspend fun quickAddEligibility(): Boolean {
        if (!isFeatureEnabled.isEnabled(FeatureFlag.QUICK_ADD)) return false
        return runCatching { isEligibleForQuickAdd.invoke() }
            .onFailure { Timber.e(it, "isEligibleForQuickAdd(): failed") }
            .getOrDefault(false)
    }

    /**
     * Reuses the URL key from construction; the grid flag and the tracked ids are kept, so
     * components already seen are not reported again after a reload.
     */
    fun reloadShopInShop() {
        loadShopInShop(shopInShopUrlKey)
    }

    fun refreshQuickAddEligibility() {
        checkQuickAddEligibility()
    }

    /**
     * Records the id before reporting. A grid component on a grid page sends a
     * GridComponentImpressionEvent plus the ComponentImpressionEvent, while any other case sends
     * only the latter. For example, two calls for component "a" on a grid page give two events on
     * the first call and none on the second.
     */
    fun onComponentImpression(shopInShopId: String, component: Component) {
        if (trackedShopInShopIds.contains(component.id)) {
            return
        }

        trackedShopInShopIds.add(component.id)

        if (component.isGrid && isGridLayout) {
            pageViewEventReporterHelper.reportEvent {
                GridComponentImpressionEvent(pageViewId = it, component)
            }
        }

        pageViewEventReporterHelper.reportEvent {
            ComponentImpressionEvent(
                pageViewId = it,
                component = component,
                grid = isGridLayout,
            )
        }
    }

    /**
     * Tracks only links inside RICH_TEXT components, and only when a page view id exists; it never
     * starts navigation.
     */
    fun onRichTextLinkClicked(
        target: Uri,
        component: Component,
        richTextLinkIndex: Int,
    ) {
        if (component.type == ComponentType.RICH_TEXT) {
            pageViewId?.let {
                analyticsManager.track(
                    RichTextLinkClickEvent(
                        pageViewId = it,
                        component = component,
                        target = target,
                        richTextLinkIndex = richTextLinkIndex,
                    ),
                )
            }
        }
    }

    /**
     * Uses the pageViewId argument, not the property: when it is null no click event is tracked
     * and GoToPromotion carries a null id, but navigation is still requested. The index is sent as
     * a string, and the promotion name is empty when the product has no lead promotion.
     */
    fun onPromotionClicked(
        pageViewId: UUID?,
        product: ProductItem,
        promotionId: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        trackContentExperienceClick(product)
        // also returns the id unchanged, so the navigation event carries the same id that was
        // tracked.
        val promotionPageViewId = pageViewId?.also {
            analyticsManager.track(
                SelectItemPromotionClickEvent(
                    pageViewId = it,
                    retailerProductId = product.retailerProductReference,
                    productName = product.description,
                    productId = product.productId,
                    index = index.toString(),
                    promotionReference = promotionId.toString(),
                    retailerPromotionReference = retailerPromotionReference,
                    promotionName = product.leadPromotion?.description.orEmpty(),
                    list = productListName,
                ),
            )
        }

        eventLiveData.value = Event(
            ShopInShopEvent.GoToPromotion(
                promotionId = promotionId,
                promotionType = product.toPromotionType(),
                pageViewId = promotionPageViewId,
            ),
        )
    }

    /**
     * Reports the list impression only when analyticsData has a product list. It then sends
     * ProductClicked with the basket's quantity restriction for the product's restriction group,
     * whose id may be null, and marks the product as featured when it has a promoted campaign.
     */
    fun onProductClicked(
        product: ProductItem,
        sequence: Int,
        analyticsData: AnalyticsProductListData,
    ) {
        analyticsData.analyticsProductList?.let {
            reportProductListImpression(
                product,
                sequence,
                it,
            )
        }
        trackContentExperienceClick(product)
        eventLiveData.value = Event(
            ShopInShopEvent.ProductClicked(
                product.retailerProductReference,
                basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
                product.promotedCampaign != null,
                product.isAvailable,
                product.promotedCampaign,
                analyticsData,
                sequence,
            ),
        )
    }

    /**
     * Only CheckEligibility triggers a recheck; null or any other result is ignored.
     */
    fun onQuickAddResult(quickAddResult: QuickAddResult?) {
        if (quickAddResult == QuickAddResult.CheckEligibility) {
            checkQuickAddEligibility()
        }
    }

    /**
     * The bottom sheet is requested even when pageViewId is null; only the ellipsis-click tracking
     * is skipped.
     */
    fun showProductBottomSheet(
        pageViewId: UUID?,
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
    ) {
        trackContentExperienceClick(product)
        pageViewId?.let { analyticsManager.track(PageEventMapper.trackProductEllipsisClicked(it, product)) }
        eventLiveData.value = Event(
            ShopInShopEvent.ShowProductBottomSheet(
                product = product,
                analyticsData = analyticsData,
            ),
        )
    }

    /**
     * Adds one unit and leaves addedByFunction null; trackProductRemoval below mirrors this with
     * -1.
     */
    fun trackProductAddition(
        pageViewId: UUID?,
        product: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        trackContentExperienceClick(product)
        trackBasketQuantityChange(pageViewId, product, +1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    fun trackProductRemoval(
        pageViewId: UUID?,
        product: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        trackContentExperienceClick(product)
        trackBasketQuantityChange(pageViewId, product, -1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    /**
     * Despite the name, this changes the basket: BasketManager adjusts the product's quantity by
     * quantityDelta, with the page view id as the analytic source, the product marked featured
     * when it has a promoted campaign, and the action typed as FOP.
     */
    fun trackBasketQuantityChange(
        pageViewId: UUID?,
        product: ProductItem,
        quantityDelta: Int,
        addedByFunction: AddedByFunction? = null,
        addedFromSection: String? = null,
        analyticsData: AnalyticsProductListData,
    ) {
        basketManager.editBasketQuantity(
            pageId = PageId.SHOP_IN_SHOP,
            analyticSourceId = pageViewId,
            product = product,
            featuredProduct = product.promotedCampaign != null,
            adjustBy = quantityDelta,
            addedByFunction = addedByFunction,
            addedFromSection = addedFromSection,
            analyticsData = analyticsData,
            addRemoveProductActionType = AddRemoveProductActionType.FOP,
        )
    }

    /**
     * The two trackers and the deeplink are independent. A click can send a ComponentClickEvent, a
     * HeroImageClickEvent, both or neither, depending on the component type and on a page view id
     * being present, while the deeplink is emitted whenever the link is non-blank, even without an
     * id.
     */
    fun trackComponentClick(component: Component) {
        if (component.type.isClickable) {
            pageViewId?.let {
                analyticsManager.track(
                    ComponentClickEvent(
                        pageViewId = it,
                        component = component,
                        categoryType = CategoryType.ShopInShop,
                    ),
                )
            }
        }

        if (component.type == ComponentType.HERO_IMAGE) {
            pageViewId?.let {
                analyticsManager.track(
                    HeroImageClickEvent(
                        pageViewId = it,
                        component = component,
                        categoryType = CategoryType.ShopInShop,
                    ),
                )
            }
        }

        // The source is GRID_IMAGE when the loaded page uses the grid layout, otherwise
        // SUB_CATEGORY_IMAGE_CLICKED; before any load, isGridLayout is false.
        if (!component.link.isBlank()) {
            eventLiveData.value = Event(
                ShopInShopEvent.LaunchEventSubCategoryDeeplink(
                    uri = uriParser(component.link),
                    source = if (isGridLayout) {
                        PageViewEvent.Source.GRID_IMAGE
                    } else {
                        PageViewEvent.Source.SUB_CATEGORY_IMAGE_CLICKED
                    },
                    pageViewId = pageViewId,
                ),
            )
        }
    }

    /**
     * Reports the quick-add page view before emitting the navigation event, and builds the
     * analytics data with SHOP_IN_SHOP as the page and highlight data mapped from the product.
     */
    fun navigateToQuickAdd(
        productItem: ProductItem,
        analyticsProductListData: AnalyticsProductListData,
    ) {
        quickAddPageViewReporter.reportPageView()
        val quickAddData = QuickAddAnalyticsData(
            pageId = PageId.SHOP_IN_SHOP,
            analyticsProductListData = analyticsProductListData,
            highlightData = analyticsProductHighlightDataMapper.toHighlightData(productItem),
        )
        eventLiveData.value = Event(ShopInShopEvent.NavigateToQuickAdd(toQuickAddProductItem(productItem), quickAddData))
    }

    /**
     * The delegate loads alternatives in viewModelScope and reports back per product: loading
     * clears that product's alternatives, an error hides them, and a result stores the list under
     * that product id.
     */
    fun onAlternativesRequested(productId: ProductId) {
        alternativesViewModelDelegate.loadAlternatives(
            productId = productId,
            sectionEngine = null,
            scope = viewModelScope,
            onLoading = { clearAlternativesFor(productId) },
            onError = { hideAlternativesFor(productId) },
            onLoaded = { applyAlternatives(productId, it) },
        )
    }

    /**
     * Hides alternatives through the delegate, passing clearTransientState as the callback.
     */
    fun retryAlternatives() {
        alternativesViewModelDelegate.hideAlternatives { clearTransientState() }
    }

    /**
     * Sends only a scenario id, so it needs no page view id; impressions without a content
     * experience id are skipped.
     */
    fun trackContentExperienceImpression(impressionData: ProductInfo) {
        impressionData.contentExperienceId?.let {
            analyticsManager.track(
                ContentExperienceImpressionEvent(scenarioId = it),
            )
        }
    }

    /**
     * Reports only the number of bar items, not which item was clicked.
     */
    fun trackNavigationBarClick(navigationBar: NavigationBar) {
        pageViewId?.let {
            analyticsManager.track(
                NavigationBarMenuClickEvent(
                    pageViewId = it,
                    totalItems = navigationBar.items.size,
                ),
            )
        }
    }

    /**
     * Tracks only on grid-layout pages, and add returns false for an id already in the set, so
     * each page id is reported once. For example, the first grid load of page "p" tracks it, while
     * a reload, or an earlier component impression that recorded "p", sends nothing.
     */
    fun trackShopInShopPageView(shopInShopId: String, shopInShopName: String) {
        if (isGridLayout && trackedShopInShopIds.add(shopInShopId)) {
            analyticsManager.track(
                ShopInShopPageViewEvent(
                    shopInShopName = shopInShopName,
                    shopInShopId = shopInShopId,
                    categoryType = CategoryType.ShopInShop,
                ),
            )
        }
    }

    /**
     * Passes the callback to the delegate, which owns the subscription for the given scope.
     */
    fun observeProductUIConfigs(
        coroutineScope: CoroutineScope,
        onConfigUpdate: (ProductUIConfigs?) -> Unit,
    ) {
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(coroutineScope, onConfigUpdate)
    }

    /**
     * The COMPONENTIZED_SHOP_IN_SHOP flag is read once on the calling thread, before launching. A
     * success goes to the page handler, and any other failure becomes an error state.
     */
    private fun loadShopInShop(shopInShopUrlKey: String) {
        val shouldLoadNewData = isFeatureEnabled.isEnabled(FeatureFlag.COMPONENTIZED_SHOP_IN_SHOP)
        viewModelScope.launch {
            // Cancellation is rethrown instead of being reported as a load error.
            val result = try {
                Result.success(getShopInShop.getPage(shopInShopUrlKey, shouldLoadNewData))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onSuccess { handleShopInShopSuccessResult(it) }
                .onFailure { handleError(it) }
        }
    }

    /**
     * isGridLayout is set before the suspension, so tracking that runs meanwhile already sees the
     * new layout. Products are first passed through BasketManager.restrictProducts, and the state
     * receives the delegate's alternativesFor as a lookup function. The page view is tracked only
     * after the state is published.
     */
    private suspend fun handleShopInShopSuccessResult(shopInShopPage: ShopInShopPage) {
        isGridLayout = shopInShopPage.isGridLayout
        // Suspends on the check, so the page is only published after eligibility is known.
        val isQuickAddEligible = quickAddEligibility()

        val mappedPage = shopInShopPage.copy(
            products = shopInShopPage.products.let { basketManager.restrictProducts(it) },
        )
        stateLiveData.value = stateLiveData.value?.withPage(
            mappedPage,
            isQuickAddEligible,
            alternativesViewModelDelegate::alternativesFor,
        )

        trackShopInShopPageView(shopInShopId = shopInShopPage.id, shopInShopName = shopInShopPage.name)
    }

    /**
     * Does nothing until a page with at least one product is in the state, so a refresh before the
     * first load has no effect.
     */
    private fun checkQuickAddEligibility() {
        val products = stateLiveData.value?.page?.products
        if (!products.isNullOrEmpty()) {
            viewModelScope.launch {
                runCatching { quickAddEligibility() }
                    .onSuccess { isEligibleForQuickAdd -> updateQuickAddEligibility(isEligibleForQuickAdd) }
                    .onFailure { Timber.d(it) }
            }
        }
    }

    /**
     * The emitted quantity is ignored; each emission rebuilds the state from BasketManager.
     * setValue needs the main thread, which the main dispatcher of viewModelScope provides.
     */
    private fun subscribeToBasketChanges() {
        viewModelScope.launch {
            observeBasketQuantity().collect { _ ->
                stateLiveData.value =
                    stateLiveData.value?.withUpdatedBasket(basketManager)
            }
        }
    }

    /**
     * Publishes only when the flag actually changes, so observers are not notified of an unchanged
     * value.
     */
    private fun updateQuickAddEligibility(isQuickAddEligible: Boolean) {
        stateLiveData.value?.let {
            if (it.isQuickAddEligible != isQuickAddEligible) {
                stateLiveData.value = it.withQuickAddEligible(isQuickAddEligible)
            }
        }
    }

    /**
     * This and the helpers below each replace the state with a copy changed for one concern, and
     * each does nothing while the state is null.
     */
    private fun applyAlternatives(
        productId: ProductId,
        alternatives: List<ProductItemWithId>,
    ) {
        stateLiveData.value = stateLiveData.value?.withAlternatives(alternatives, productId)
    }

    private fun clearAlternativesFor(productId: ProductId) {
        stateLiveData.value = stateLiveData.value?.withAlternativesCleared(productId)
    }

    private fun hideAlternativesFor(productId: ProductId) {
        stateLiveData.value = stateLiveData.value?.withAlternativesHidden(productId)
    }

    private fun clearTransientState() {
        stateLiveData.value = stateLiveData.value?.withoutTransientState()
    }

    private fun applyProductUIConfigs(configs: ProductUIConfigs?) {
        stateLiveData.value = stateLiveData.value?.withProductUIConfigs(configs)
    }

    /**
     * Called by the dynamic product observer registered in init; this handler and the list and
     * favourite handlers fold each update into the current state.
     */
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        stateLiveData.value = stateLiveData.value?.withRegularUpdate(regularUpdateEvent)
    }

    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        stateLiveData.value = stateLiveData.value?.withListUpdate(listUpdateEvent)
    }

    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        stateLiveData.value = stateLiveData.value?.withFavoriteUpdate(favoriteUpdateEvent)
    }

    /**
     * Logs at debug level and builds the error state from the current state instead of starting a
     * new one.
     */
    private fun handleError(throwable: Throwable) {
        Timber.d(throwable)
        stateLiveData.value = stateLiveData.value?.withError(throwable)
    }

    /**
     * Shared by the promotion, product, ellipsis, add and remove paths; products without a content
     * experience id send nothing.
     */
    private fun trackContentExperienceClick(product: ProductItem) {
        product.contentExperienceId?.let {
            val event = ContentExperienceClickEvent(
                scenarioId = it,
            )
            analyticsManager.track(event)
        }
    }

    /**
     * Lets callers supply the URL key at creation, while Dagger provides the other dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun createViewModel(shopInShopUrlKey: String): ShopInShopViewModel
    }
}
