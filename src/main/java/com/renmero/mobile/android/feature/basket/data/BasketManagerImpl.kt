/*
 * Holds the app's basket state and keeps it in sync with the basket service. Quantity edits from
 * editBasketQuantity are pushed into a subject, gathered into one shared list, debounced, merged
 * per product and sent as one update. The reply is published through publishBasket, which feeds
 * the basket, region and loading streams and rebuilds the per-product quantity map and limit
 * flags. The shared state is pendingUpdates with pendingUpdateCount, guarded by a lock on
 * pendingUpdates, plus pendingBasket; a basket is published only once every outstanding batch has
 * been answered. refreshCart waits for quantityUpdateInProgress to turn false, so a cart reload
 * does not run while edits are still batching.
 */
package com.renmero.mobile.android.feature.basket.data

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.order.OrderStatus
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.android.core.util.archcomponents.result.asSuccess
import com.renmero.mobile.android.core.util.archcomponents.result.getOrNull
import com.renmero.mobile.android.core.util.archcomponents.result.rxSingleResult
import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesDispatchers
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.basket.analytics.BasketAnalyticsHandler
import com.renmero.mobile.android.feature.basket.data.repository.BasketRepository
import com.renmero.mobile.android.lib.basket.domain.model.QuantityUpdate
import com.renmero.mobile.android.lib.basket.domain.model.RestrictionGroupRepository
import com.renmero.mobile.android.lib.basket.domain.model.addedByFunction
import com.renmero.mobile.android.lib.basket.domain.model.addedFromSection
import com.renmero.mobile.android.lib.basket.domain.model.needToReopenCart
import com.renmero.mobile.android.lib.checkout.model.data.network.ICheckoutRepository
import com.renmero.mobile.android.lib.config.model.Config
import com.renmero.mobile.android.lib.order.data.OrderEditRestClient
import com.renmero.mobile.android.lib.order.data.datasource.network.dto.V2OrdersDto
import com.renmero.mobile.android.lib.product.domain.ProductRepository
import com.renmero.mobile.android.lib.subscription.domain.GetActiveSubscriptionUseCase
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateAnalyticsDto
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Cart
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements BasketManager on top of the basket, checkout, order and product repositories,
 * exposing results as Rx subjects and coroutine flows that share the same published basket.
 */
@OpenForTesting
open class BasketManagerImpl(
    private val basketRepository: BasketRepository,
    private val orderEditRestClient: OrderEditRestClient,
    private val schedulers: AppSchedulers,
    private val appCoroutinesDispatchers: AppCoroutinesDispatchers,
    private val productRepository: ProductRepository,
    private val basketRestrictionGroupRepository: RestrictionGroupRepository,
    private val cartRestrictionGroupRepository: RestrictionGroupRepository,
    private val basketAnalyticsHandler: BasketAnalyticsHandler,
    private val checkoutRepository: ICheckoutRepository,
    private val config: Config,
    private val applicationScope: CoroutineScope,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val getActiveSubscription: GetActiveSubscriptionUseCase,
) : BasketManager {

    /**
     * Latest successful batch reply held back until every outstanding batch is answered, then
     * published and cleared.
     */
    private var pendingBasket: Basket? = null
    /**
     * Source id from the most recent editBasketQuantity call; a batch sent later uses whatever
     * value is here at send time, so the last caller wins for the whole batch.
     */
    private var analyticsSourceId: UUID? = null

    // number of quantity update batches that have not been answered yet
    private var pendingUpdateCount: Int = 0
    /**
     * True from the first queued edit until the last batch reply; emissions go through
     * applicationScope.launch, so readers see changes asynchronously.
     */
    private var quantityUpdateInProgress = MutableStateFlow(false)

    private val disposables = CompositeDisposable()
    /**
     * Plain basket from the update and refresh paths; decoratedBasketSubject below is filled only
     * through setDecoratedBasket.
     */
    private val basketSubject: BehaviorSubject<Basket> = BehaviorSubject.create()
    private val decoratedBasketSubject: BehaviorSubject<Basket> = BehaviorSubject.create()
    /**
     * Product items carrying basket quantities and limit flags; rebuilt by updateQuantityMap,
     * which is used only while the split API flag is off.
     */
    private val quantityMapSubject: BehaviorSubject<List<ProductItem>> = BehaviorSubject.create()
    /**
     * Product reference to quantity, emitted on both flag paths.
     */
    private val quantityMapState = MutableStateFlow<Map<RetailerProductReference, Int>>(emptyMap())
    /**
     * No replay or buffer, so emitCart suspends until current collectors take the cart and drops
     * it when there are none.
     */
    private val _basketEvents = MutableSharedFlow<Cart>()
    private val quantityUpdateSubject: BehaviorSubject<QuantityUpdate> = BehaviorSubject.create()
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * PublishSubject, so an error reaches only subscribers present when it is emitted.
     */
    private val errorSubject: PublishSubject<Throwable> = PublishSubject.create()
    /**
     * Region paired with whether the user changed it; null regions are never emitted.
     */
    private val regionSubject: BehaviorSubject<Pair<Region, Boolean>> = BehaviorSubject.create()
    /**
     * Also the seed of the scan in init, so the accumulator and drainUpdates both work on this one
     * instance.
     */
    private val pendingUpdates = mutableListOf<QuantityUpdate>()

    override val basketEvents: SharedFlow<Cart>
        get() = _basketEvents

    companion object {}

    /**
     * scan first emits its empty seed; isNotEmpty drops it, and debounce means a batch goes out
     * only after 750 ms with no new edit. Failed requests become results inside
     * updateBasketQuantities, so doOnError runs only for other errors, which end the stream.
     */
    init {
        // collect quantity changes and send them to the basket in batches
        quantityUpdateSubject
            .scan(pendingUpdates, ::appendQuantityUpdate)
            .debounce(750L, TimeUnit.MILLISECONDS)
            .filter(::isNotEmpty)
            .map(::drainUpdates)
            .flatMapSingle(::updateBasketQuantities)
            .doOnError(::handleCartUpdateError)
            .subscribe(::updatePendingBasketResult)
            .let { disposables += it }
    }

    /**
     * Adds one count per edit, e.g. three quick taps raise pendingUpdateCount by 3 before the
     * batch is drained.
     */
    private fun appendQuantityUpdate(pendingList: MutableList<QuantityUpdate>, newChange: QuantityUpdate) = pendingList.apply {
        setQuantityUpdateInProgress(true)
        loadingSubject.onNext(true)
        synchronized(pendingUpdates) {
            pendingUpdateCount++
            pendingUpdates.add(newChange)
        }
    }

    /**
     * Filters out the scan seed and any list already drained.
     */
    private fun isNotEmpty(list: MutableList<QuantityUpdate>) = list.isNotEmpty()

    /**
     * Swaps the per-edit counts for a single count for the batch: three edits give 3 + 1 - 3 = 1
     * left, which the matching reply removes. The merged list is built before clear, so clearing
     * the shared list does not empty the result.
     */
    private fun drainUpdates(list: MutableList<QuantityUpdate>): List<QuantityUpdate> = synchronized(pendingUpdates) {
        pendingUpdateCount += 1 - list.size
        mergeQuantityUpdates(list).also {
            pendingUpdates.clear()
        }
    }

    /**
     * Turns a failed request into an UpdateBasketResult with the error, so one failure does not
     * end the batching stream; runs on the io scheduler.
     */
    private fun updateBasketQuantities(quantityUpdates: List<QuantityUpdate>) = buildUpdateSingle(quantityUpdates)
        .map { UpdateBasketResult(basket = it, needToReopenCart = quantityUpdates.needToReopenCart()) }
        .onErrorResumeNext { error: Throwable -> Single.just(UpdateBasketResult(error = error)) }
        .subscribeOn(schedulers.io())

    /**
     * Reached only when the stream itself fails, after which no more batches are processed.
     */
    private fun handleCartUpdateError(error: Throwable) {
        setQuantityUpdateInProgress(false)
        onReloadBasketError(error)
    }

    /**
     * Any error is reported, but a basket from an earlier batch stays in pendingBasket. With two
     * batches in flight the first reply leaves the count at 1 and publishes nothing; the second
     * brings it to 0 and publishes its own or the held basket.
     */
    private fun updatePendingBasketResult(updateBasketResult: UpdateBasketResult) {
        updateBasketResult.error?.let { onReloadBasketError(it) }
        updateBasketResult.basket?.also { pendingBasket = it }

        val basket = synchronized(pendingUpdates) {
            pendingUpdateCount--

            if (pendingUpdateCount < 1) {
                // When every batch failed this republishes the current basket, which also resets
                // loading; if no basket was ever published nothing is emitted.
                pendingBasket ?: basketSubject.value
            } else {
                null
            }
        }

        if (basket != null) {
            publishBasket(basket)
            pendingBasket = null
        }

        // The cart reload runs even when this reply carried an error.
        if (updateBasketResult.needToReopenCart) {
            applicationScope.launch { fetchAndEmitCart() }
        }

        // Checked again under the lock, since an edit may have arrived while the basket was being
        // published.
        if (synchronized(pendingUpdates) { pendingUpdateCount < 1 }) {
            setQuantityUpdateInProgress(false)
        }
    }

    /**
     * Emitted from a coroutine, so a true and a false launched close together are not ordered by
     * this code.
     */
    private fun setQuantityUpdateInProgress(inProgress: Boolean) {
        applicationScope.launch { quantityUpdateInProgress.emit(inProgress) }
    }

    // merge quantity changes by product reference and calculate how many items there are
    private fun mergeQuantityUpdates(quantityUpdates: List<QuantityUpdate>): List<QuantityUpdate> =
        quantityUpdates.groupBy { it.productReference }
            .map { entry: Map.Entry<RetailerProductReference, List<QuantityUpdate>> ->
                val quantityUpdate = entry.value.map { it.quantity }.sum()

                // True when any edit for the product was marked recommended.
                val wasFeatured = entry.value.firstOrNull { it.isRecommended }?.isRecommended ?: false
                QuantityUpdate(
                    entry.key,
                    quantityUpdate,
                    wasFeatured,
                    entry.value.addedByFunction(),
                    entry.value.addedFromSection(),
                    entry.value.needToReopenCart()
                )
            }
            .filter { it.quantity != 0 }

    /**
     * Maps merged edits to request DTOs and sends them through updateBasket, which reports errors
     * to errorSubject as well.
     */
    private fun buildUpdateSingle(quantityUpdates: List<QuantityUpdate>) = quantityUpdates.map {
        BasketUpdateDto(
            it.productReference,
            it.quantity,
            it.isRecommended,
            it.toAnalyticsDto()
        )
    }.let { updateDtos ->
        updateBasket(analyticsSourceId, updateDtos)
    }

    /**
     * Analytics data is attached only when at least one of the two fields is set.
     */
    private fun QuantityUpdate.toAnalyticsDto(): BasketUpdateAnalyticsDto? =
        if (addedByFunction == null && addedFromSection == null) {
            null
        } else {
            BasketUpdateAnalyticsDto(addedByFunction, addedFromSection)
        }

    /**
     * Decorated basket, not the plain one returned by currentBasket.
     */
    override val basket: Basket?
        get() = decoratedBasketSubject.value

    override val decoratedBasketObservable: Observable<Basket>
        get() = decoratedBasketSubject

    override val basketObservable: Observable<Basket>
        get() = basketSubject

    override val loadingObservable: Observable<Boolean>
        get() = loadingSubject

    override val quantityObservable: Observable<List<ProductItem>>
        get() = quantityMapSubject

    override val quantityMapFlow: Flow<Map<RetailerProductReference, Int>>
        get() = quantityMapState

    override val errors: Observable<Throwable>
        get() = errorSubject

    override val regionChanges: Observable<Pair<Region, Boolean>>
        get() = regionSubject

    override val currentBasket: Basket?
        get() = basketSubject.value

    override val basketItems: List<Basket.Item>
        get() = currentBasket?.items ?: listOf()

    /**
     * Cancels the edit, then reloads the basket; either failure is returned as is and nothing is
     * published.
     */
    override suspend fun cancelOrderEdit(orderReference: OrderReference): Result<Basket, Throwable> {
        loadingSubject.onNext(true)

        val basketResult = when (val result = orderEditRestClient.cancelOrderEdit(orderReference)) {
            is Result.Success -> basketRepository.getBasket()
            is Result.Failure -> result
        }
        // Success publishes the reloaded basket, which also sets loading back to false.
        return when (basketResult) {
            is Result.Success -> {
                publishBasket(basketResult.value)
                basketResult.value.asSuccess()
            }
            is Result.Failure -> basketResult
        }
    }

    override fun getQuantityRestrictionValue(quantityRestrictionGroupId: String?): Double =
        basketRestrictionGroupRepository.getQuantity(quantityRestrictionGroupId)

    /**
     * Like updateBasket, but also publishes the returned basket and can reload the cart.
     */
    override fun updateAndEmitBasket(
        shipmentId: UUID?,
        basketUpdateDtos: List<BasketUpdateDto>,
        reloadCart: Boolean,
    ): Single<Basket> =
        rxSingleResult(appCoroutinesDispatchers.io()) { basketRepository.updateBasket(shipmentId, basketUpdateDtos) }
            .doOnSuccess {
                onUpdateBasketSuccess(reloadCart, it)
            }.doOnError(::onReloadBasketError)

    /**
     * The cart is fetched in a separate coroutine after publishing, so the Single does not wait
     * for it.
     */
    private fun onUpdateBasketSuccess(reloadCart: Boolean, it: Basket) {
        publishBasket(it)
        if (reloadCart) applicationScope.launch { fetchAndEmitCart() }
    }

    override suspend fun startOrderEdit(orderReference: OrderReference): Result<Basket, Throwable> {
        loadingSubject.onNext(true)

        val basketResult = when (val result = orderEditRestClient.startOrderEdit(orderReference)) {
            is Result.Success -> basketRepository.getBasket()
            is Result.Failure -> result
        }
        return when (basketResult) {
            is Result.Success -> {
                publishBasket(basketResult.value)
                basketResult.value.asSuccess()
            }
            is Result.Failure -> basketResult
        }
    }

    /**
     * Clears quantities first, so screens show empty counts while the basket loads. It returns
     * once the request is subscribed and does not wait for the basket.
     */
    override suspend fun refreshBasket(regionChangeFromUser: Boolean) {
        clearBasketItems()
        loadingSubject.onNext(true)

        rxSingleResult(appCoroutinesDispatchers.io()) { basketRepository.getBasket() }
            .subscribeOn(schedulers.io())
            .subscribe({
                publishBasket(it, regionChangeFromUser)
            }, {
                onReloadBasketError(it)
            })
            .also { disposables += it }
    }

    /**
     * Waits until no quantity batch is outstanding; fetchAndEmitCart can then run alongside the
     * basket reload started by refreshBasket.
     */
    override suspend fun refreshCart(regionChangeFromUser: Boolean) {
        quantityUpdateInProgress.first { !it }
        refreshBasket(regionChangeFromUser)
        fetchAndEmitCart()
    }

    override fun editBasketQuantity(
        pageId: PageId,
        analyticSourceId: UUID?,
        product: ProductItem,
        featuredProduct: Boolean,
        adjustBy: Int,
        addedByFunction: AddedByFunction?,
        addedFromSection: String?,
        sourceSection: String?,
        analyticsData: AnalyticsProductListData,
        addRemoveProductActionType: AddRemoveProductActionType,
        needToReopenCart: Boolean,
    ) {
        // Basket was empty and first item added
        if (basketItems.isEmpty() && adjustBy == 1) {
            // Checked before this edit is queued, so earlier edits still waiting in the batch do
            // not count.
            basketAnalyticsHandler.trackFirstItemAdded()
        }
        // Runs on its own; the order count request does not hold back the quantity update.
        applicationScope.launch {
            basketAnalyticsHandler.trackQuantityChange(
                pageId,
                product,
                adjustBy,
                sourceSection,
                analyticsData,
                addRemoveProductActionType,
                currentBasket?.orderReference,
                getOrdersCountForLast90Days().getOrNull(),
                getActiveSubscription()
            )
        }
        analyticsSourceId = analyticSourceId
        // Changes the restriction total at once, before the server answers: unitValue 0.5 with
        // adjustBy -2 subtracts 1.0.
        product.quantityRestrictionGroup?.also {
            basketRestrictionGroupRepository.updateQuantity(it.id, it.unitValue * adjustBy)
        }
        // Queued for batching; the basket is sent only after the debounce window.
        quantityUpdateSubject.onNext(
            QuantityUpdate(
                productReference = product.retailerProductReference,
                quantity = adjustBy,
                isRecommended = featuredProduct,
                addedByFunction = addedByFunction,
                addedFromSection = addedFromSection,
                needToReopenCart = needToReopenCart
            )
        )
    }

    /**
     * Limit flags are worked out from the cart's own restriction repository, not the basket one.
     */
    override suspend fun emitCart(cart: Cart) {
        _basketEvents.emit(restrictCart(cart))
    }

    /**
     * Copies the cart and replaces every product list, grouped and unassigned, with its restricted
     * version.
     */
    private fun restrictCart(cart: Cart) = cart.copy(
        checkoutGroups = cart.checkoutGroups.map { group ->
            group.copy(itemsPerGroup = group.itemsPerGroup.map { itemsPerGroup -> itemsPerGroup.copy(products = itemsPerGroup.products.restrictCartProducts()) })
        },
        unassignedProducts = cart.unassignedProducts.restrictCartProducts()
    )

    /**
     * The repository is loaded with this list before restrictions are applied, so each list is
     * judged against its own products only.
     */
    private fun List<ProductItem>.restrictCartProducts(): List<ProductItem> {
        cartRestrictionGroupRepository.setProducts(this)
        return applyRestrictions(this, cartRestrictionGroupRepository)
    }

    /**
     * Ends loading and forwards the error; used by every failure path here.
     */
    override fun onReloadBasketError(error: Throwable) {
        Timber.d(error)
        loadingSubject.onNext(false)
        errorSubject.onNext(error)
    }

    override fun setLoading(isLoading: Boolean) {
        loadingSubject.onNext(isLoading)
    }

    /**
     * Region and loading go out before the basket, so listeners see loading end with the new
     * basket.
     */
    override fun publishBasket(basket: Basket, regionChangeFromUser: Boolean) {
        emitRegion(basket.region, regionChangeFromUser)
        loadingSubject.onNext(false)
        basketSubject.onNext(basket)

        val quantityMap = basket.items
            .associate { it.retailerProductReference to it.quantity }

        // With the split API flag on, the restriction repository gets basket items and only the
        // quantity map flow is updated; otherwise product items are rebuilt through
        // updateQuantityMap.
        if (isFeatureEnabled(FeatureFlag.ENABLE_BASKET_SPLIT_API)) {
            basketRestrictionGroupRepository.setBasketItems(basket.items)
            emitQuantityMap(quantityMap)
        } else {
            updateQuantityMap(quantityMap)
        }
    }

    /**
     * Loading is switched on here; errors from the returned Single go to onReloadBasketError.
     */
    override fun getBasketDecorated(checkoutId: UUID?, updateAnalytics: Boolean?, shoppingMode: String?): Single<Basket> {
        loadingSubject.onNext(true)
        return rxSingleResult(appCoroutinesDispatchers.io()) {
            // Flag off: the decorated basket is also published as the plain basket.
            if (!isFeatureEnabled(FeatureFlag.ENABLE_BASKET_SPLIT_API)) {
                val result = basketRepository.getBasketDecorated(checkoutId, updateAnalytics, shoppingMode)
                if (result is Result.Success) {
                    publishBasket(result.value)
                    setDecoratedBasket(result.value)
                }
                return@rxSingleResult result
            }

            // Flag on: the checkout basket sets only the decorated subject and region;
            // basketSubject is left unchanged.
            val result = checkoutRepository.getCheckoutBasket(checkoutId, shoppingMode)
            if (result is Result.Success) {
                setDecoratedBasket(result.value)
                emitRegion(result.value.region, false)
                loadingSubject.onNext(false)
            }
            result
        }.doOnError(::onReloadBasketError)
    }

    /**
     * Sends the update without publishing; callers that need the basket streams updated use
     * updateAndEmitBasket.
     */
    override fun updateBasket(shipmentId: UUID?, basketUpdateDtos: List<BasketUpdateDto>): Single<Basket> =
        rxSingleResult(appCoroutinesDispatchers.io()) { basketRepository.updateBasket(shipmentId, basketUpdateDtos) }
            .doOnError(::onReloadBasketError)

    /**
     * Returns the repository's isLimitReached answer for the given delta.
     */
    override fun updateQuantityRestriction(restrictionGroupId: String, delta: Double): Boolean =
        basketRestrictionGroupRepository.isLimitReached(restrictionGroupId, delta)

    /**
     * Emits a copy with checkout errors and warnings removed; does nothing when no basket has been
     * published, and leaves the decorated basket unchanged.
     */
    override fun resetCheckout() {
        currentBasket?.also { c ->
            basketSubject.onNext(
                c.copy(
                    checkout = c.checkout.copy(errors = null, warnings = null)
                )
            )
        }
    }

    /**
     * Overlays current basket quantities, then limit flags, on the given products.
     */
    override fun restrictProducts(products: List<ProductItem>): List<ProductItem> =
        applyRestrictions(applyBasketQuantities(products), basketRestrictionGroupRepository)

    /**
     * The Rx list is cleared at once; the flow is cleared from a coroutine, so it may lag briefly.
     */
    override fun clearBasketItems() {
        quantityMapSubject.onNext(listOf())
        applicationScope.launch {
            quantityMapState.emit(emptyMap())
        }
    }

    private fun emitRegion(region: Region?, updateUser: Boolean) {
        region?.also { regionSubject.onNext(region to updateUser) }
    }

    /**
     * Products missing from the map get quantity 0; the repository is loaded with the whole list
     * before restrictions are read, then the map is emitted.
     */
    private fun applyQuantities(
        quantityMap: Map<RetailerProductReference, Int>,
        productItems: List<ProductItem>
    ): List<ProductItem> {
        val products = productItems
            .map {
                it.copy(
                    basketInfo = it.basketInfo.copy(
                        itemQuantity = quantityMap[it.retailerProductReference] ?: 0
                    )
                )
            }
        basketRestrictionGroupRepository.setProducts(products)
        return applyRestrictions(products, basketRestrictionGroupRepository).also {
            emitQuantityMap(quantityMap)
        }
    }

    private fun emitQuantityMap(quantityMap: Map<RetailerProductReference, Int>): Job = applicationScope.launch {
        quantityMapState.emit(quantityMap)
    }

    /**
     * Reuses the product items already held when their reference set equals the basket's, e.g.
     * basket {A:2, B:1} with items A and B; adding C forces a product fetch for A, B and C.
     */
    private fun updateQuantityMap(quantityMap: Map<RetailerProductReference, Int>) {
        val references = quantityMap.keys

        quantityMapSubject.value
            ?.also { productItems ->
                if (productItems.map { it.retailerProductReference }.toSet() == references) {
                    quantityMapSubject.onNext(applyQuantities(quantityMap, productItems))
                    return
                }
            }

        // An empty basket clears the restriction data and items without a network call.
        if (references.isEmpty()) {
            basketRestrictionGroupRepository.clear()
            clearBasketItems()
        } else {
            productRepository.getProducts(references.toList())
                .subscribeOn(schedulers.io())
                .subscribe({
                    quantityMapSubject.onNext(
                        applyQuantities(
                            quantityMap,
                            productItems = it
                        )
                    )
                }) {
                    onReloadBasketError(
                        it
                    )
                }
                .also { disposables += it }
        }
    }

    /**
     * Reads quantities from the current plain basket, so it reflects the last published state and
     * not edits still waiting in a batch.
     */
    private fun applyBasketQuantities(products: List<ProductItem>): List<ProductItem> =
        basketItems
            .associate { it.retailerProductReference to it.quantity }
            .let { basketQuantityMap ->
                products.map {
                    it.copy(
                        basketInfo = it.basketInfo.copy(
                            itemQuantity = basketQuantityMap[it.retailerProductReference] ?: 0
                        )
                    )
                }
            }

    /**
     * Decides maxQuantityReached for each product and returns copies with the flag set.
     */
    private fun applyRestrictions(
        products: List<ProductItem>,
        restrictionGroupRepository: RestrictionGroupRepository,
    ): List<ProductItem> =
        products.map {
            val quantityRestrictionGroup = it.quantityRestrictionGroup
            val maxAvailableQuantity = it.maxAvailableQuantity
            val quantity = it.basketInfo.itemQuantity
            // A restriction group decides alone, by asking whether one more unit would hit the
            // limit.
            val maxQuantityReached = when {
                quantityRestrictionGroup != null -> restrictionGroupRepository.isLimitReached(
                    quantityRestrictionGroup.id,
                    quantityRestrictionGroup.unitValue
                )

                // The stock limit is used only for products already in the basket, e.g. quantity 3
                // with 3 available is flagged; otherwise the config item limit applies.
                maxAvailableQuantity != null && quantity > 0 -> quantity >= maxAvailableQuantity
                else -> it.basketInfo.itemQuantity >= config.maxItemQuantity
            }
            it.copy(
                basketInfo = it.basketInfo.copy(
                    maxQuantityReached = maxQuantityReached
                )
            )
        }

    /**
     * Counts every order returned by getOrders except cancelled and scratched ones; unknown
     * statuses are counted.
     */
    private fun countRecentOrders(orders: V2OrdersDto): Int =
        orders.orders.map {
            when (it.status) {
                "PICKED" -> OrderStatus.PICKED
                "DELIVERED" -> OrderStatus.DELIVERED
                "SCRATCHED" -> OrderStatus.SCRATCHED
                "CANCELLED" -> OrderStatus.CANCELLED
                "FUTURE" -> OrderStatus.FUTURE
                else -> OrderStatus.UNKNOWN
            }
        }.filterNot {
            it == OrderStatus.CANCELLED || it == OrderStatus.SCRATCHED
        }.count()

    /**
     * Failure is passed through so the analytics call gets null from getOrNull.
     */
    private suspend fun getOrdersCountForLast90Days(): Result<Int, Throwable> =
        when (val result = orderEditRestClient.getOrders()) {
            is Result.Success -> countRecentOrders(result.value).asSuccess()
            is Result.Failure -> result
        }

    /**
     * Only writer of decoratedBasketSubject; callers include getBasketDecorated.
     */
    override fun setDecoratedBasket(decoratedBasket: Basket) {
        decoratedBasketSubject.onNext(decoratedBasket)
    }

    /**
     * Success emits the restricted cart; failure goes to the shared error handling.
     */
    private suspend fun fetchAndEmitCart() {
        val result = basketRepository.getCart()
        if (result is Result.Success) {
            emitCart(result.value)
        }
        if (result is Result.Failure) {
            onReloadBasketError(result.error)
        }
    }
}
