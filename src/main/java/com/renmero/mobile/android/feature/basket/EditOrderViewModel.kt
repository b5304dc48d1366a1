/*
 * Drives the edit-order basket screen from a single cart stream. collectCart subscribes to the
 * server's cart, and every cart, banner change, popup or layout switch goes through onCart. onCart
 * rebuilds the whole BasketViewState from the last cart and this view model's own fields. User
 * actions either call use cases, whose outcome arrives as a new cart on that stream, or post
 * one-shot BasketEvents for the fragment. The loading flag is raised by refreshes and by emptying
 * the basket, and is lowered only when a cart or an error arrives.
 */
package com.renmero.mobile.android.feature.basket

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.datamodel.MoneyPresentationFormatter
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.toPromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.util.UriParser
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.feature.basket.domain.model.FailedPayments
import com.renmero.mobile.android.feature.basket.domain.usecase.EditBasketQuantityUseCase
import com.renmero.mobile.android.feature.basket.ui.BasketBaseFragment
import com.renmero.mobile.android.feature.basket.ui.BasketEvent
import com.renmero.mobile.android.feature.basket.ui.BasketPopupItem
import com.renmero.mobile.android.feature.basket.ui.BasketViewState
import com.renmero.mobile.android.feature.basket.ui.BasketViewType
import com.renmero.mobile.android.lib.advertisement.analytics.BannerAnalyticsReporter
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerType
import com.renmero.mobile.android.lib.advertisement.domain.usecase.GetAdvertisingBannersUseCase
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.ui.mapper.HorizontalBannerUIStateMapper
import com.renmero.mobile.android.lib.advertisement.util.toHorizontalBanners
import com.renmero.mobile.android.lib.basket.domain.usecase.EmptyCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.GetCartUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.split.ObserveCartUseCase
import com.renmero.mobile.android.lib.checkout.navigation.CheckoutSummaryParams
import com.renmero.mobile.android.lib.checkout.ui.model.CheckoutDetails
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import com.renmero.mobile.android.lib.orderdetails.usecase.CancelOrderUseCase
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.summarywidget.usecase.GetSummaryWidgetContentFromCartUseCase
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.Cart
import com.renmero.mobile.feature.basket.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

/**
 * The basket while a placed order is edited or reordered ([EditOrderFragment][com.renmero.mobile.android.feature.basket.ui.EditOrderFragment]):
 * the cart's products in a list or a grid, their quantities changed, removed, the basket emptied, the edit or the
 * order cancelled, and Continue to the checkout summary. The cart comes from the server through [ObserveCartUseCase];
 * each change goes through the basket manager, whose new cart redraws the list. Below the products, the basket page's
 * advert banners (v1/adverts/trolley); a tapped banner is reported and opens its link.
 */
class EditOrderViewModel @AssistedInject constructor(
    @Assisted("isEditing") private val isEditing: Boolean,
    @Assisted("isReordering") private val isReordering: Boolean,
    @Assisted private val instantShopItems: List<InstantShopItem>?,
    @Assisted private val orderReference: OrderReference?,
    @Assisted private val source: PageViewEvent.Source?,
    private val resources: Resources,
    private val observeCart: ObserveCartUseCase,
    private val getCart: GetCartUseCase,
    private val editBasketQuantity: EditBasketQuantityUseCase,
    private val emptyCart: EmptyCartUseCase,
    private val cancelOrder: CancelOrderUseCase,
    private val basketManager: BasketManager,
    private val getSummaryWidgetContent: GetSummaryWidgetContentFromCartUseCase,
    private val moneyFormatter: MoneyPresentationFormatter,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val preferenceStore: PreferenceStore,
    private val getAdverts: GetAdvertisingBannersUseCase,
    private val horizontalBannerUIStateMapper: HorizontalBannerUIStateMapper,
    private val bannerAnalyticsReporter: BannerAnalyticsReporter,
    private val uriParser: UriParser,
    productImpressionReporterDelegate: ProductImpressionReporter,
) : AutoClearViewModel(),
    ProductImpressionReporter by productImpressionReporterDelegate,
    BasketBaseFragment.BasketActions {

    /**
     * Starts as Loading, so the screen shows progress until the first cart or error. After that it
     * holds either the latest built basket or the stream's error.
     */
    private val mutableViewState = MutableLiveData<Resource<BasketViewState>>(Resource.Loading)
    val viewState: LiveData<Resource<BasketViewState>> get() = mutableViewState

    /**
     * Lowered only by onCart or by the stream's catch. refreshBasket and confirmClearBasket raise
     * it again.
     */
    private val mutableLoadingState = MutableLiveData(true)
    val loadingState: LiveData<Boolean> get() = mutableLoadingState

    /**
     * One-shot navigation and dialog requests for the fragment; each send replaces the value held
     * before it.
     */
    private val mutableEvents = MutableLiveData<Event<BasketEvent>>()
    val events: LiveData<Event<BasketEvent>> get() = mutableEvents

    /**
     * Stays null until onScreenShown, so actions taken before that pass a null page view id to
     * quantity changes, emptying and banner reports.
     */
    private var pageViewId: UUID? = null
    /**
     * The last cart received. redraw rebuilds from it, and actions that need the order id or the
     * products read it, doing nothing while it is null.
     */
    private var cart: Cart? = null
    /**
     * Survives new carts: buildBasket finds the same product again by retailer product id, or
     * drops the popup if that product is gone.
     */
    private var popupItem: BasketPopupItem? = null
    /**
     * Null until the adverts load. Every rebuild copies it into the view state, and the mapper is
     * given this previous state when it builds a new one.
     */
    private var horizontalBanner: HorizontalBannerState? = null
    /**
     * The running cart collection. refreshBasket starts a new one only when this one has ended,
     * for example after an error stopped it.
     */
    private var cartJob: Job? = null

    /**
     * Read from preferences on every rebuild, so switchLayout only has to flip the stored flag and
     * redraw.
     */
    private val viewType: BasketViewType
        get() = if (preferenceStore.isBasketGridViewSelected) BasketViewType.GRID else BasketViewType.LIST

    init {
        collectCart()
        loadBanners()
    }

    private fun collectCart() {
        cartJob = viewModelScope.launch {
            // catch ends the flow after an error, so no further carts arrive until refreshBasket
            // starts a new collection.
            observeCart(false)
                .catch { error ->
                    Timber.e(error)
                    mutableLoadingState.value = false
                    mutableViewState.value = Resource.Error(error)
                }
                .collect { cart -> onCart(cart) }
        }
    }

    private fun loadBanners() {
        viewModelScope.launch {
            // A failed advert load is ignored: the basket shows without banners, and the load is
            // not retried.
            val result = getAdverts(BannerType.Trolley)
            if (result is Result.Success) {
                horizontalBanner = horizontalBannerUIStateMapper.buildState(
                    horizontalBanner,
                    result.value.banners.toHorizontalBanners(),
                    result.value.randomizeInitialHorizontalAdvert,
                    BannerLocation.TROLLEY,
                )
                // Does nothing if no cart has arrived yet. The banner state is still drawn by the
                // first onCart, so the two loads may finish in either order.
                redraw()
            }
        }
    }

    private fun onCart(cart: Cart) {
        this.cart = cart
        mutableLoadingState.value = false
        // Every cart replaces the whole view state, so the list follows the server's cart after
        // each change.
        mutableViewState.value = Resource.Success(BasketViewState(buildBasket(cart)))
    }

    private fun buildBasket(cart: Cart): BasketViewState.Basket {
        // Only the first checkout group is shown; products in any other group do not appear on
        // this screen.
        val group = cart.checkoutGroups.firstOrNull()
        // True when either the server marks the cart as an order edit or the screen was opened for
        // editing.
        val editing = cart.isOrderEdit || isEditing
        // An order being edited keeps its screen (and its cancel buttons) with no products left.
        if (group == null || (group.products.isEmpty() && !editing)) {
            // A cart with no checkout group shows the empty basket even while editing. Instant
            // shop and failed payments are not offered in this state.
            return BasketViewState.Basket.Empty(
                instantShopAvailable = false,
                failedPayments = FailedPayments(emptyList(), ""),
                shoppingNotificationsMessage = resources.getString(R.string.basket_shopping_notification),
            )
        }
        val products = group.products
        // Finds the open popup's product in the new cart so that its index and data are current.
        // For example, if the product moves from index 3 to 2 after another is removed, this gives
        // BasketPopupItem(product, 2). If the product is gone, indexOfFirst returns -1, getOrNull
        // returns null and the popup closes.
        popupItem = popupItem?.let { current ->
            val index = products.indexOfFirst { it.retailerProductId == current.product.retailerProductId }
            products.getOrNull(index)?.let { BasketPopupItem(it, index) }
        }
        return BasketViewState.Basket.WithItemsOrEditing(
            checkoutDetails = CheckoutDetails(
                totalEstimated = moneyFormatter.format(group.totals.total),
                totalEstimatedTaxation = null,
                loyaltyPoints = null,
                isEditingOrder = editing,
                fulfillment = group.checkout.fulfillment,
            ),
            title = resources.getString(R.string.edit_order_title),
            productGroups = group.itemsPerGroup,
            viewType = viewType,
            switchLayoutEnabled = true,
            instantShopItems = instantShopItems?.takeIf { it.isNotEmpty() },
            taxesNotIncludedWarning = cart.taxesNotIncludedMessage,
            isEditing = editing,
            isChangeSlotAvailable = editing && isFeatureEnabled(FeatureFlag.SLOT_CHANGE_WHILE_EDIT_ORDER),
            summaryWidgetContent = getSummaryWidgetContent(group, true, false),
            horizontalBanner = horizontalBanner,
            separationBySellerEnabled = group.splitByGroupsEnabled && isFeatureEnabled(FeatureFlag.SEPARATION_BY_SELLER),
            popupItem = popupItem,
            isComposeFopEnabled = isFeatureEnabled(FeatureFlag.COMPOSE_FOP),
        )
    }

    private fun redraw() {
        // Rebuilds from the last cart with the current popup, banner and layout. Before the first
        // cart it does nothing.
        cart?.let(::onCart)
    }

    private fun send(event: BasketEvent) {
        mutableEvents.value = Event(event)
    }

    /** Asks the server for the cart again; its answer redraws the screen. */
    fun refreshBasket() {
        // Lowered again when the next cart or error reaches the collection.
        mutableLoadingState.value = true
        // Restarts the collection only if it has ended, so a retry after an error listens again
        // while a live collection is not doubled.
        if (cartJob?.isActive != true) collectCart()
        // The fetched value is not used here; the screen is redrawn only by carts that reach the
        // collection above.
        viewModelScope.launch { getCart() }
    }

    fun retry() = refreshBasket()

    fun onScreenShown() {
        // Keeps the first id for this view model's lifetime, so showing the screen again does not
        // start a new page view.
        pageViewId = pageViewId ?: UUID.randomUUID()
    }

    fun onPaused() = pauseImpressions()

    fun changeQuantity(delta: Int, product: ProductItem, analyticsData: AnalyticsProductListData) {
        // pageViewId is still null here if the screen has not yet been shown.
        editBasketQuantity(pageViewId, delta, product, null, analyticsData, true)
    }

    fun addToBasket(product: ProductItem, analyticsData: AnalyticsProductListData) =
        changeQuantity(1, product, analyticsData)

    fun removeFromBasket(product: ProductItem, analyticsData: AnalyticsProductListData) =
        changeQuantity(-product.basketInfo.itemQuantity, product, analyticsData)

    fun removeAll(products: List<ProductItem>) =
        products.forEachIndexed { index, product -> removeFromBasket(product, AnalyticsProductListData(null, index)) }

    /** Takes the products instant shop added out of the basket again. */
    override fun removeInstantShopItems(items: List<InstantShopItem>) {
        // Reads every checkout group, not only the first one shown, and yields nothing while no
        // cart has arrived.
        val products = cart?.checkoutGroups?.flatMap { it.products }.orEmpty()
        // Matches instant shop items to basket products by the id inside the retailer product id.
        removeAll(products.filter { product -> items.any { it.productId == product.retailerProductId.id } })
    }

    fun addToList(screenId: UUID?, product: ProductItem, analyticsData: AnalyticsProductListData) =
        send(BasketEvent.ShowProductBottomSheet(product, analyticsData))

    fun openProduct(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        // The list impression is reported only when the analytics data names a product list.
        analyticsData.productList?.let { reportProductListImpression(product, sequence, it) }
        openProductAt(product, sequence, analyticsData)
    }

    private fun openProductAt(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        // A product outside the current catalog shows a message instead of opening its details.
        if (!product.isInCurrentCatalog) {
            send(BasketEvent.ShowOutOfRangeMessage)
            return
        }
        send(BasketEvent.OpenProductDetails(product, null, analyticsData, sequence, analyticsData.productList?.listName))
    }

    fun openPromotion(
        screenId: UUID?,
        productItem: ProductItem,
        index: Int,
        promotionReference: PromotionReference,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        // Only the promotion reference, the type derived from the product and the screen id are
        // passed on.
        send(BasketEvent.ShowPromotion(promotionReference, productItem.toPromotionType(), screenId))
    }

    fun trackProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) =
        reportInfoImpression(impression, isAlternativeProduct)

    fun reportImpression(impression: ProductInfo) = reportInfoImpression(impression)

    fun showTimeRestrictedToast(text: String) {
        // Only logs the text; this method posts nothing to the screen.
        Timber.i(text)
    }

    fun onShowMoreClicked() = Unit

    fun onHeaderClicked() = Unit

    /** Shows the product's details popup over the grid. */
    fun showPopupItem(product: ProductItem, analyticsData: AnalyticsProductListData) {
        // The index is kept only until the next cart, when buildBasket replaces it with the
        // product's position in that cart.
        popupItem = BasketPopupItem(product, analyticsData.index)
        redraw()
    }

    fun dismissPopupItem() {
        popupItem = null
        redraw()
    }

    fun switchLayout(screenId: UUID?) {
        // Flips the stored choice, turning a list into a grid and a grid into a list; viewType
        // reads it back during the redraw.
        preferenceStore.isBasketGridViewSelected = viewType == BasketViewType.LIST
        resetImpressions()
        redraw()
    }

    private fun resetImpressions() = clearImpressions()

    fun emptyBasket() = send(BasketEvent.ShowEmptyBasketDialog)

    fun confirmClearBasket(screenId: UUID?) {
        mutableLoadingState.value = true
        // Falls back to the page view id when the dialog gives no screen id. The loading flag
        // drops when the emptied cart arrives.
        viewModelScope.launch { emptyCart(screenId ?: pageViewId) }
    }

    fun cancelClearBasket(screenId: UUID?) = Unit

    fun changeSlot() = send(BasketEvent.BookSlotEvent)

    /** Continue: on to the checkout summary for the order being edited. */
    override fun onContinueClicked() {
        // Continue does nothing without a cart or a first checkout group.
        val orderId = cart?.checkoutGroups?.firstOrNull()?.orderId ?: return
        send(BasketEvent.CheckoutEvent(orderId, CheckoutSummaryParams.PreviousNavigationStep.BASKET))
    }

    /** Gives up the changes: the order goes back to what was placed, and the settings' orders open. */
    fun cancelEdit() {
        // With no order to restore, the screen is still closed by sending the event at once.
        val reference = editedOrder() ?: return send(BasketEvent.CancelEditBasketEvent)
        viewModelScope.launch {
            // The event follows only after cancelOrderEdit returns; if that call throws, the event
            // is not sent.
            basketManager.cancelOrderEdit(reference)
            send(BasketEvent.CancelEditBasketEvent)
        }
    }

    /** Cancels the placed order being edited, then shows its details. */
    fun cancelOrder() {
        val reference = editedOrder() ?: return send(BasketEvent.CancelOrderFailedEvent)
        viewModelScope.launch {
            // A thrown exception and a result whose isSuccess is false both end in
            // CancelOrderFailedEvent.
            val cancelled = runCatching { cancelOrder(reference) }.getOrNull()
            send(if (cancelled?.isSuccess == true) BasketEvent.CancelOrderEvent(reference) else BasketEvent.CancelOrderFailedEvent)
        }
    }

    private fun editedOrder(): OrderReference? =
        orderReference ?: basketManager.currentBasket?.activeOrderReference ?: cart?.checkoutGroups?.firstOrNull()?.orderId

    fun onBannerShown(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) =
        bannerAnalyticsReporter.reportImpression(pageViewId, banner, bannerImageUrl, BannerLocation.TROLLEY, bannerIndex)

    /** Reports the tap, then opens the banner's link, if it has one. */
    fun onBannerClicked(banner: Banner, bannerImageUrl: String?, bannerIndex: Int?) {
        // The id returned by the click report travels with the deep link event.
        val bannerId = bannerAnalyticsReporter.reportClick(pageViewId, banner, bannerImageUrl, BannerLocation.TROLLEY, bannerIndex)
        // A banner without a deep link is still reported but opens nothing.
        banner.deepLink?.let { deepLink -> send(BasketEvent.LaunchAdBannerDeepLink(uriParser(deepLink), bannerId)) }
    }

    fun updateHorizontalBanner(state: HorizontalBannerState) {
        // Kept so that rebuilds from later carts show the state the banner reported rather than
        // the one built at load.
        horizontalBanner = state
        redraw()
    }

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("isEditing") isEditing: Boolean,
            @Assisted("isReordering") isReordering: Boolean,
            instantShopItems: List<InstantShopItem>?,
            orderReference: OrderReference?,
            source: PageViewEvent.Source?,
        ): EditOrderViewModel
    }
}
