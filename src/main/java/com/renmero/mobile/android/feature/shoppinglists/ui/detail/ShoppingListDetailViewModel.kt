/*
 * Drives the detail screen for one shopping list: it loads the list through GetListUseCase and
 * keeps a single ShoppingListDetailsViewState in LiveData, replacing it with the result of one of
 * its with… methods on each load, basket change, favourite or regular update, UI-config change or
 * alternatives step. One-off actions such as navigation and error pop-ups go out separately as
 * Event-wrapped ShoppingListDetailEvent values. Rx work is subscribed on the io scheduler and
 * observed on the main one, while the observers started in init run in viewModelScope. Analytics
 * in addAllProductsToBasket, openProductBottomSheet, openPromotions and trackListPageAttributes
 * are skipped when the page view id is null, but the action itself still runs.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.detail

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.toPromotionType
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.AddShoppingListToBasketResult
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.NotificationData
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.shoppinglists.R
import com.renmero.mobile.android.feature.shoppinglists.analytics.events.ShoppingListEvent
import com.renmero.mobile.android.feature.shoppinglists.usecase.AddListToBasketUseCase
import com.renmero.mobile.android.feature.shoppinglists.usecase.GetListUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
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
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.changeProductQuantity
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

/**
 * Handles product-update and UI-config callbacks itself and hands impression reporting, product
 * notifications and notification observation to the injected objects through Kotlin interface
 * delegation; listId comes from the assisted factory and the rest is injected.
 */
class ShoppingListDetailViewModel @AssistedInject constructor(
    @Assisted private val listId: ListReference,
    private val analyticsManager: AnalyticsManager,
    private val getList: GetListUseCase,
    private val addListToBasket: AddListToBasketUseCase,
    private val schedulers: AppSchedulers,
    internal val resources: Resources,
    private val basketManager: BasketManager,
    private val alternativesDelegate: IAlternativesViewModelDelegate,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    productImpressionReporterDelegate: ProductImpressionReporter,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    productNotifications: ProductNotifications,
    notificationController: NotificationController,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    ProductUIConfigsObserver,
    ProductImpressionReporter by productImpressionReporterDelegate,
    ProductNotifications by productNotifications,
    NotificationObservable by notificationController {

    /**
     * Starts with a default state so the ?. updates below have a value to build on; every change
     * reads the current value and writes back the result of one of its with… methods.
     */
    private val _viewState = MutableLiveData(ShoppingListDetailsViewState())
    val viewState: LiveData<ShoppingListDetailsViewState>
        get() = _viewState

    /**
     * Carries one-shot UI actions wrapped in Event, kept apart from the lasting view state.
     */
    private val _events = MutableLiveData<Event<ShoppingListDetailEvent>>()
    val events: LiveData<Event<ShoppingListDetailEvent>>
        get() = _events

    /**
     * Exposed straight from the delegate; this class only mirrors alternatives into the view state
     * through the callbacks in loadProductAlternatives.
     */
    val alternatives = alternativesDelegate.alternatives

    /**
     * Loading starts first, so the state shows loading before any observer fires; each
     * basket-quantity emission re-applies quantities from basketManager, and the other observers
     * are given viewModelScope, so coroutines they launch there end when it is cancelled.
     */
    init {
        loadShoppingList()
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        viewModelScope.launch {
            observeBasketQuantity().collect {
                refreshBasketState()
            }
        }
        observeProductUIConfigs(coroutineScope = viewModelScope, onConfigUpdate = ::applyProductUIConfigs)
        observeNotifications(scope = viewModelScope, notificationObservable = this)
    }

    /**
     * The two analytics events need a non-null page view id, but the whole list is added to the
     * basket either way.
     */
    fun addAllProductsToBasket(pageViewId: UUID?) {
        pageViewId?.let {
            analyticsManager.recordEvent(PageEventMapper.trackAddAllToTrolleyClicked(it, listId))
            analyticsManager.recordEvent(ShoppingListEvent(listId, ShoppingListEvent.Action.AllProductsAddedToBasket))
        }
        // Observed on the main scheduler because LiveData setValue in the result handlers must run
        // on the main thread; the disposable goes to addDisposable from the base class.
        val disposable = addListToBasket.addToBasket(viewModelScope, pageViewId, listId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                { handleAddToBasketResult(it) },
                { showAddToBasketError(it) },
            )
        addDisposable(disposable)
    }

    /**
     * No missing items means GoToBasket, otherwise the whole result is passed on; e.g. a result
     * with 2 entries in missingItems gives GoToMissingItems carrying that result.
     */
    private fun handleAddToBasketResult(result: AddShoppingListToBasketResult) {
        if (result.missingItems.isEmpty()) {
            _events.value = Event(ShoppingListDetailEvent.GoToBasket)
        } else {
            _events.value = Event(ShoppingListDetailEvent.GoToMissingItems(result))
        }
    }

    /**
     * Logs the failure and shows a localized pop-up message; the view state is left as it was.
     */
    private fun showAddToBasketError(throwable: Throwable) {
        Timber.e(throwable, "An error occurred while adding list $listId to basket")
        _events.value = Event(ShoppingListDetailEvent.ShowPopUpError(resources.getString(R.string.shopping_list_add_to_basket_error)))
    }

    /**
     * Also called from init and from onListUpdate; marks the state loading before the request,
     * then either applies the list or stores the error.
     */
    fun loadShoppingList() {
        _viewState.value = _viewState.value?.withLoading()
        val disposable = getList.execute(listId)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe(
                ::applyShoppingList,
                ::applyListLoadError,
            )
        addDisposable(disposable)
    }

    /**
     * Basket quantities are re-applied right after the list so the newly loaded items show what is
     * already in the basket.
     */
    private fun applyShoppingList(shoppingList: com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList) {
        _viewState.value = _viewState.value?.withShoppingList(shoppingList)
        refreshBasketState()
    }

    /**
     * Stores the throwable in the state through withError; no retry is started here.
     */
    private fun applyListLoadError(throwable: Throwable) {
        Timber.e(throwable, "An error occurred while loading shopping list $listId")
        _viewState.value = _viewState.value?.withError(throwable)
    }

    /**
     * Reads quantities from basketManager at call time; runs after each list load and on each
     * basket-quantity emission.
     */
    private fun refreshBasketState() {
        _viewState.value = _viewState.value?.withBasketQuantities(basketManager)
    }

    /**
     * Regular and favourite changes are applied to the current state without a reload, unlike list
     * updates.
     */
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        _viewState.value = _viewState.value?.withRegularUpdate(regularUpdateEvent)
    }

    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        _viewState.value = _viewState.value?.withFavoriteUpdate(favoriteUpdateEvent)
    }

    /**
     * Any list update event, whatever it holds, causes a full reload rather than a local change to
     * the state.
     */
    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        loadShoppingList()
    }

    /**
     * Forwards to the UI-config delegate; init passes viewModelScope and applyProductUIConfigs.
     */
    fun observeProductUIConfigs(coroutineScope: CoroutineScope, onConfigUpdate: (ProductUIConfigs) -> Unit) {
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(coroutineScope, onConfigUpdate)
    }

    private fun applyProductUIConfigs(productUIConfigs: ProductUIConfigs) {
        _viewState.value = _viewState.value?.withProductUIConfigs(productUIConfigs)
    }

    /**
     * The delegate hides the alternatives and then, through the callback, they are dropped from
     * the view state.
     */
    fun requestAlternativesRefresh() {
        alternativesDelegate.hideAlternatives(::onAlternativesRefreshed)
    }

    private fun onAlternativesRefreshed() {
        _viewState.value = _viewState.value?.withoutAlternatives()
    }

    /**
     * All three callbacks are bound to productId, so loading, failure and results are stored
     * against that one product.
     */
    fun loadProductAlternatives(productId: ProductId) {
        alternativesDelegate.loadAlternatives(
            productId,
            null,
            viewModelScope,
            { markProductLoading(productId) },
            { markProductFailed(productId) },
            { applyProductAlternatives(productId, it) },
        )
    }

    private fun markProductLoading(productId: ProductId) {
        _viewState.value = _viewState.value?.withProductLoading(productId)
    }

    private fun markProductFailed(productId: ProductId) {
        _viewState.value = _viewState.value?.withProductLoadingFailed(productId)
    }

    private fun applyProductAlternatives(productId: ProductId, list: List<ProductItemWithId>) {
        _viewState.value = _viewState.value?.withAlternatives(list, productId)
    }

    /**
     * Launched in viewModelScope so the notification call runs in a coroutine tied to this view
     * model.
     */
    fun noAlternativesClicked() {
        viewModelScope.launch {
            showNotification(
                NotificationData.Status.WARNING,
                resources.getText(R.string.shopping_list_no_alternatives),
                true,
            )
        }
    }

    /**
     * Records a page-attributes event whose single LIST_ID attribute holds the list id as a
     * string.
     */
    fun trackListPageAttributes(pageViewId: UUID?) {
        pageViewId?.let {
            val event = PageAttributesEvent(
                pageViewId = it,
                attributes = listOf(
                    PageAttributesEvent.Attribute(
                        type = PageAttributesEvent.Attribute.Type.LIST_ID,
                        values = listOf(listId.toString()),
                    ),
                ),
            )
            analyticsManager.recordEvent(event)
        }
    }

    /**
     * Delta 1 passes the delta > 0 check, so the product-added event is recorded too.
     */
    fun addProductToBasket(pageViewId: UUID?, product: ProductItem, addedFromSection: String?, analyticsData: AnalyticsProductListData) {
        updateProductQuantity(pageViewId, 1, product, addedfromSection = addedFromSection, analyticsData = analyticsData)
    }

    /**
     * Delta -1 changes the basket without the product-added event.
     */
    fun removeProductFromBasket(pageViewId: UUID?, product: ProductItem, addedFromSection: String?, analyticsData: AnalyticsProductListData) {
        updateProductQuantity(pageViewId, -1, product, addedfromSection = addedFromSection, analyticsData = analyticsData)
    }

    /**
     * Sends the change to basketManager tagged with the shopping-list page, the FOP action type
     * and isPromo from product.isFeatured; the view state is not changed here, quantities reach it
     * only through refreshBasketState.
     */
    fun updateProductQuantity(
        pageViewId: UUID?,
        delta: Int,
        product: ProductItem,
        addedByFunction: AddedByFunction? = null,
        addedfromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        // Only additions are tracked; zero or negative deltas skip this event.
        if (delta > 0) {
            trackProductAddedToBasket()
        }
        basketManager.changeProductQuantity(
            pageId = PageId.SHOPPING_LIST_DETAIL,
            pageViewId = pageViewId,
            product = product,
            isPromo = product.isFeatured,
            quantityDelta = delta,
            addedByFunction = addedByFunction,
            addedFromSection = addedfromSection,
            analyticsProductListData = analyticsData,
            analyticsActionType = AddRemoveProductActionType.FOP,
        )
    }

    /**
     * Recorded whether or not a page view id exists.
     */
    fun trackProductAddedToBasket() {
        analyticsManager.recordEvent(ShoppingListEvent(listId, ShoppingListEvent.Action.ProductAddedToBasket))
    }

    /**
     * Emits GoToListActions only when the current state holds a list with a non-null name;
     * otherwise the call does nothing.
     */
    fun openListActions() {
        viewState.value?.shoppingList?.name?.let {
            _events.value = Event(ShoppingListDetailEvent.GoToListActions(it))
        }
    }

    fun openProduct(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        // The impression is reported only when analyticsData carries a product list.
        analyticsData.analyticsProductList?.let { reportProductListImpression(productItem = product, sequence = sequence, analyticsProductList = it) }
        // The restriction group id may be null; the value looked up here travels with the event as
        // contribution.
        val contribution = basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id)
        _events.value = Event(ShoppingListDetailEvent.GoToProduct(product, contribution, analyticsData))
    }

    fun openProductBottomSheet(pageViewId: UUID?, product: ProductItem, analyticsData: AnalyticsProductListData) {
        pageViewId?.let {
            // Only the ellipsis click needs the page view id; the bottom sheet event is sent
            // either way.
            analyticsManager.recordEvent(PageEventMapper.trackProductEllipsisClicked(pageViewId, product))
        }
        _events.value = Event(ShoppingListDetailEvent.ShowProductBottomSheet(product, analyticsData))
    }

    fun openPromotions(
        pageViewId: UUID?,
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        // Holds whatever recordEvent returns for the click event, or null without a page view id,
        // so GoToPromotions may carry a null source.
        val sourceEventId = pageViewId?.let {
            analyticsManager.recordEvent(
                SelectItemPromotionClickEvent(
                    pageViewId,
                    productItem.retailerProductReference,
                    productItem.description,
                    productItem.productId,
                    index.toString(),
                    promotionReference.toString(),
                    retailerPromotionReference,
                    productItem.leadPromotion?.description.orEmpty(),
                    productListName,
                ),
            )
        }
        // The promotion type comes from the product itself, not from promotionReference.
        val type = productItem.toPromotionType()
        _events.value = Event(ShoppingListDetailEvent.GoToPromotions(promotionReference, type, sourceEventId))
    }

    /**
     * GoToBasket has no payload, so it is a single object; the other cases carry what the screen
     * needs to act.
     */
    sealed class ShoppingListDetailEvent {

        data class ShowPopUpError(val msg: String) : ShoppingListDetailEvent()

        data class GoToListActions(val listName: String) : ShoppingListDetailEvent()

        data class GoToProduct(val item: ProductItem, val contribution: Double, val analyticsData: AnalyticsProductListData) : ShoppingListDetailEvent()

        object GoToBasket : ShoppingListDetailEvent()

        data class GoToMissingItems(val result: AddShoppingListToBasketResult) : ShoppingListDetailEvent()

        /**
         * sourceEventId is null when no click event was recorded in openPromotions.
         */
        data class GoToPromotions(val promotionReference: PromotionReference, val promotionType: PromotionType, val sourceEventId: UUID?) : ShoppingListDetailEvent()

        data class ShowProductBottomSheet(val item: ProductItem, val analyticsData: AnalyticsProductListData) : ShoppingListDetailEvent()
    }

    /**
     * The caller supplies only listId; Dagger injects the other constructor parameters.
     */
    @AssistedFactory
    interface Factory {
        fun create(listId: ListReference): ShoppingListDetailViewModel
    }
}
