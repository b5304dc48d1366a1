/*
 * Loads a fixed list of products by id and keeps them, along with basket, favorite, regular, list,
 * alternatives and UI-config changes, in one LiveData state for a product list screen. Each state
 * change reads the current value and replaces it with the result of one of its with* methods,
 * always on the main thread. Loading runs on the IO dispatcher: products are fetched, passed
 * through basketManager.restrictProducts, and then published, or turned into an error state. Page
 * view ids from product range page views are held in a StateFlow and read by basket edits and
 * promotion clicks for analytics. One-shot navigation requests go out through a SharedFlow of
 * events.
 */
package com.renmero.mobile.android.common.activity.productlistfromuri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.promotionTypeOf
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationController
import com.renmero.mobile.android.core.ui.salt.legacy.notification.view.NotificationObservable
import com.renmero.mobile.android.core.util.BookedSlot
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.product.domain.usecase.GetProductsUseCase
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.ProductNotifications
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.webservices.rest.errorhandler.exception.ConflictException
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageEventMapper
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Created through the assisted Factory, so the product ids arrive at runtime and everything else
 * is injected. Notifications, UI configs and impression reporting are handled by the injected
 * objects this class delegates to.
 */
class ProductListFromUriViewModel @AssistedInject constructor(
    @Assisted private val productIds: List<ProductId>,
    private val basketManager: BasketManager,
    private val getProducts: GetProductsUseCase,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val alternativesViewModelDelegate: IAlternativesViewModelDelegate,
    private val dispatchers: AppCoroutinesDispatchers,
    private var preferenceStore: PreferenceStore,
    productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
    private val analyticsManager: AnalyticsManager,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val productImpressionReporterDelegate: ProductImpressionReporter,
    dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    productNotifications: ProductNotifications,
    notificationController: NotificationController,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    NotificationObservable by notificationController,
    ProductNotifications by productNotifications,
    ProductUIConfigsObserver by productUIConfigObserverDelegate,
    ProductImpressionReporter by productImpressionReporterDelegate {

    /**
     * Exposed straight from the delegate; fetchAlternatives and dismissAlternatives also mirror
     * its progress into viewState.
     */
    val alternatives = alternativesViewModelDelegate.alternatives

    /**
     * Stays null until the first product range page view record arrives, so analytics readers
     * below must cope with null.
     */
    private val pageViewIdState = MutableStateFlow<UUID?>(null)
    val pageViewIdFlow: StateFlow<UUID?> = pageViewIdState.asStateFlow()
    /**
     * Starts from a default state, so the first loadData call can apply withLoading to a real
     * value.
     */
    private val _viewState = MutableLiveData(ProductListFromUriState())
    val viewState: LiveData<ProductListFromUriState> get() = _viewState

    @AssistedFactory
    fun interface Factory {
        /**
         * The returned instance starts loading these ids as soon as it is constructed.
         */
        fun createViewModel(productIds: List<ProductId>): ProductListFromUriViewModel
    }

    /**
     * Created without replay or buffer, so an event emitted while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _eventFlow = MutableSharedFlow<Event<ProductListEvent>>()
    val eventFlow: SharedFlow<Event<ProductListEvent>> get() = _eventFlow

    /**
     * Every job started here runs in viewModelScope and is cancelled when the ViewModel is
     * cleared.
     */
    init {
        loadData()
        subscribeToBasketChanges()
        // Registers this instance as the callbacks, which routes regular, favorite and list
        // updates into the on*Update methods below.
        dynamicProductUpdateObserver.observe(viewModelScope, this)
        viewModelScope.launch {
            // Only page views of the product range page update the page view id
            pageViewEventReporterHelper.pageViewIdRecords().filter {
                it.pageId == PageId.PRODUCT_RANGE
            }.collect {
                updatePageViewId(it.pageViewId)
            }
        }
        // Each new UI config set is merged into the current state so that the product cells
        // re-render with it.
        productUIConfigObserverDelegate.subscribeToProductUIConfigsChanges(viewModelScope) {
            _viewState.value = _viewState.value?.withProductUIConfigs(it)
        }
        // The call resolves to the delegated NotificationObservable implementation, and it runs
        // for as long as viewModelScope lives.
        observeNotifications(viewModelScope, this)
    }

    /**
     * The impression reporter is updated first, then the id is stored, so later basket edits and
     * promotion clicks carry it as their analytics source.
     */
    override fun updatePageViewId(pageViewId: UUID) {
        productImpressionReporterDelegate.updatePageViewId(pageViewId)
        this.pageViewIdState.value = pageViewId
    }

    /**
     * Sets the loading state synchronously, so it must be called on the main thread, because
     * LiveData.setValue rejects other threads.
     */
    private fun loadData() {
        _viewState.value = _viewState.value?.withLoading()
        viewModelScope.launch(dispatchers.io) {
            try {
                // blockingGet is safe to call here only because this runs on the IO dispatcher; a
                // null result makes !! throw, and the Throwable branch below turns that into an
                // error state.
                val products = getProducts(productIds).blockingGet()!!

                val productsWithAdditionalInfo = basketManager.restrictProducts(products)

                withContext(dispatchers.main) {
                    // The switch to main is required because the state is set with setValue.
                    _viewState.value = _viewState.value?.withProducts(productsWithAdditionalInfo)
                }
            } catch (e: CancellationException) {
                // Cancellation is propagated, any other failure is shown as an error
                throw e
            } catch (e: Throwable) {
                // This Throwable catch comes after the CancellationException catch, so cancelling
                // the scope never shows up as a screen error.
                withContext(dispatchers.main) {
                    showError(e)
                }
            }
        }
    }

    /**
     * While loading, the product is marked as pending; on error the mark is removed; on success
     * the alternatives are attached to that product. No section engine is passed.
     */
    fun fetchAlternatives(productId: ProductId, slot: BookedSlot?) {
        alternativesViewModelDelegate.loadAlternatives(
            productId = productId,
            sectionEngine = null,
            scope = viewModelScope,
            onLoading = {
                _viewState.value = _viewState.value?.withPendingProduct(
                    productId,
                )
            },
            onError = {
                _viewState.value = _viewState.value?.withoutPendingProduct(
                    productId,
                )
            },
            onLoaded = {
                _viewState.value = _viewState.value?.withAlternatives(it, productId)
            },
        )
    }

    /**
     * Called by the dynamic product update observer; this and the two handlers below each merge a
     * single event into the current state.
     */
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        _viewState.value = _viewState.value?.withRegularUpdate(regularUpdateEvent)
    }

    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        _viewState.value = _viewState.value?.withFavoriteUpdate(favoriteUpdateEvent)
    }

    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        _viewState.value = _viewState.value?.withListUpdate(listUpdateEvent)
    }

    /**
     * Each emitted quantity value is ignored; the state is rebuilt from basketManager itself, on
     * the main thread.
     */
    fun subscribeToBasketChanges() {
        viewModelScope.launch(dispatchers.io) {
            observeBasketQuantity().collect {
                withContext(dispatchers.main) {
                    _viewState.value = _viewState.value?.withBasket(basketManager)
                }
            }
        }
    }

    /**
     * The impression is reported only when the analytics data carries a product list. The click
     * event still goes out either way, and when the product has no restriction group, a null id is
     * passed to the restriction lookup.
     */
    fun onProductClicked(product: ProductItem, position: Int, analyticsData: AnalyticsProductListData) {
        analyticsData.productList?.let {
            reportProductListImpression(
                productItem = product,
                sequence = position,
                analyticsProductList = it,
            )
        }

        viewModelScope.launch(dispatchers.main) {
            _eventFlow.emit(
                Event(
                    ProductListEvent.ProductClicked(
                        retailerProductReference = product.retailerProductReference,
                        isSponsored = product.isFeatured,
                        restrictionMessageGroup = basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
                        analyticsProductListData = analyticsData,
                        position = position,
                    ),
                ),
            )
        }
    }

    /**
     * The analytics event is recorded only once a page view id exists. For example, if this runs
     * before any product range page view record, then pageViewIdFlow.value is null, nothing is
     * recorded, and StartPromotionFragment carries a null eventId.
     */
    fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        val pageViewId = pageViewIdFlow.value
        val eventId = pageViewId?.let {
            analyticsManager.recordEvent(
                SelectItemPromotionClickEvent(
                    pageViewId = it,
                    retailerProductId = productItem.retailerProductReference,
                    productName = productItem.description,
                    productId = productItem.productId,
                    index = index.toString(),
                    promotionReference = promotionReference.toString(),
                    retailerPromotionReference = retailerPromotionReference,
                    promotionName = productItem.leadPromotion?.description.orEmpty(),
                    list = productListName,
                ),
            )
        }
        viewModelScope.launch(dispatchers.main) {
            _eventFlow.emit(Event(ProductListEvent.StartPromotionFragment(promotionReference, promotionTypeOf(productItem), eventId)))
        }
    }

    /**
     * When the preference reads true, the quantity goes up by one. When it reads false, the basket
     * is left alone and a StartLogin event is emitted instead.
     */
    fun addProductToBasket(
        item: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        when {
            preferenceStore.get() -> addProductFromSection(item, addedFromSection, analyticsData)
            else -> {
                viewModelScope.launch(dispatchers.main) {
                    _eventFlow.emit(Event(ProductListEvent.StartLogin))
                }
            }
        }
    }

    /**
     * Removes a single unit by passing a delta of -1; unlike adding, it does not check the
     * preference.
     */
    fun removeProduct(
        item: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        changeBasketQuantity(item, -1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    /**
     * Adds a single unit; it is reached only through addProductToBasket once the preference check
     * has passed.
     */
    private fun addProductFromSection(
        item: ProductItem,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        changeBasketQuantity(item, 1, addedFromSection = addedFromSection, analyticsData = analyticsData)
    }

    /**
     * Neither removeProduct nor addProductFromSection passes addedByFunction, so it is null for
     * them. The analytic source id is null until a page view id has arrived.
     */
    fun changeBasketQuantity(
        item: ProductItem,
        delta: Int,
        addedByFunction: AddedByFunction? = null,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        basketManager.editBasketQuantity(
            pageId = PageId.PRODUCT_RANGE,
            analyticSourceId = pageViewIdFlow.value,
            product = item,
            featuredProduct = item.isFeatured,
            adjustBy = delta,
            addedByFunction = addedByFunction,
            addedFromSection = addedFromSection,
            addRemoveProductActionType = AddRemoveProductActionType.FOP,
            analyticsData = analyticsData,
        )
    }

    /**
     * A ConflictException is shown as an empty product list instead of an error, so the screen
     * shows no products and no error state.
     */
    private fun showError(e: Throwable) {
        if (e is ConflictException) {
            _viewState.value = _viewState.value?.withProducts(listOf())
        } else {
            _viewState.value = _viewState.value?.withError(e)
        }
    }

    /**
     * The state is cleared only when the delegate invokes the callback.
     */
    fun dismissAlternatives() {
        alternativesViewModelDelegate.hideAlternatives {
            _viewState.value = _viewState.value?.withoutAlternatives()
        }
    }

    /**
     * The ellipsis click is reported first, and then the event to open the product bottom sheet is
     * emitted.
     */
    fun onMoreClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
        pageViewEventReporterHelper.reportEvent {
            PageEventMapper.trackProductEllipsisClicked(it, product)
        }

        viewModelScope.launch(dispatchers.main) {
            _eventFlow.emit(Event(ProductListEvent.ShowProductBottomSheet(product, analyticsData)))
        }
    }

    /**
     * Runs the whole load again, first returning the state to loading.
     */
    fun reload() {
        loadData()
    }
}
