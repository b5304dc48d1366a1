/*
 * Backs the screen that lists shop-for-ingredients products for one recipe, publishing its screen
 * state through LiveData. A load calls the ingredient use case, runs every product through the
 * basket's restriction rules, and stamps the quick-add flag and current product UI configs onto
 * the result before posting Success. After the first successful load, basket quantity changes and
 * dynamic favorite, list and regular updates each rewrite the Success state in place. User actions
 * reach the basket through one signed-delta path, or become one-shot Event objects. The page view
 * id for this page is tracked separately and gates no-results and promotion analytics.
 */
package com.renmero.mobile.android.feature.recipes.ui.shopforingredients

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renmero.mobile.android.core.common.analytics.ProductInfo
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.favorites.FavoriteUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.promotionTypeOf
import com.renmero.mobile.android.core.common.domain.model.regulars.RegularUpdateEvent
import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ListUpdateEvent
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerPromotionReference
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.AutoClearViewModel
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.recipes.analytics.event.IngredientsNoResultsEvent
import com.renmero.mobile.android.feature.recipes.domain.model.IngredientSearchResults
import com.renmero.mobile.android.feature.recipes.domain.model.updateProductItems
import com.renmero.mobile.android.feature.recipes.domain.usecase.GetShopForIngredientsUseCase
import com.renmero.mobile.android.lib.basket.domain.usecase.ObserveBasketQuantityUseCase
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateCallbacks
import com.renmero.mobile.android.lib.product.dynamic.DynamicProductUpdateObserver
import com.renmero.mobile.android.lib.product.ui.ProductImpressionReporter
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserver
import com.renmero.mobile.android.lib.product.ui.config.ProductUIConfigsObserverDelegate
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import com.renmero.mobile.android.lib.product.ui.model.applyFavoriteUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyListUpdate
import com.renmero.mobile.android.lib.product.ui.model.applyRegularUpdate
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.domain.usecase.IsEligibleForQuickAddUseCase
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.quickadd.ui.model.toQuickAddProductItem
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeIdReference
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent
import com.renmero.mobile.android.service.analytics.events.PageAttributesEvent.Attribute
import com.renmero.mobile.android.service.analytics.events.SelectItemPromotionClickEvent
import com.renmero.mobile.android.service.analytics.mapper.AnalyticsProductHighlightDataMapper
import com.renmero.mobile.core.basket.data.BasketManager
import com.renmero.mobile.core.basket.data.addToBasket
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

/**
 * Takes the recipe reference through assisted injection (see Factory), while all other
 * collaborators come from the graph. Product UI config observation and impression reporting are
 * delegated wholesale to the injected delegates, so their methods, including getCurrentConfigs and
 * reportInfoImpression, come from those objects and not from this class.
 */
class ShopForIngredientsViewModel @AssistedInject constructor(
    @Assisted private val recipeIdReference: RecipeIdReference,
    private val getShopForIngredients: GetShopForIngredientsUseCase,
    private val basketManager: BasketManager,
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val analyticsManager: AnalyticsManager,
    private val dynamicProductUpdateObserver: DynamicProductUpdateObserver,
    private val observeBasketQuantity: ObserveBasketQuantityUseCase,
    private val preferences: PreferenceStore,
    private val isFeatureEnabled: IsFeatureEnabledUseCase,
    private val isEligibleForQuickAdd: IsEligibleForQuickAddUseCase,
    private val analyticsProductHighlightDataMapper: AnalyticsProductHighlightDataMapper,
    productImpressionReporterDelegate: ProductImpressionReporter,
    private val productUIConfigObserverDelegate: ProductUIConfigsObserverDelegate,
) : AutoClearViewModel(),
    DynamicProductUpdateCallbacks,
    ShopForIngredientsProductCallbacks,
    ProductUIConfigsObserver by productUIConfigObserverDelegate,
    ProductImpressionReporter by productImpressionReporterDelegate {

    /**
     * Starts in Loading. Loads write it with postValue, while refreshes and dynamic updates use
     * setValue after reading the current value. A posted Success may therefore not be visible to
     * value readers until it has been dispatched.
     */
    private val stateLiveData = MutableLiveData<State>(State.Loading)
    /**
     * Wraps each UI event in Event so one emission can be marked as handled.
     */
    private val eventLiveData = MutableLiveData<Event<ShopForIngredientsEvent>>()

    /**
     * Stays null until a page view record for RECIPE_SHOP_FOR_INGREDIENTS arrives. While it is
     * null, no-results events are not recorded and promotion clicks carry no source event id.
     */
    private val pageViewIdFlow = MutableStateFlow<UUID?>(null)
    val pageViewIdState = pageViewIdFlow.asStateFlow()

    /**
     * Read only when a load succeeds and copied into that result. A load that completes before the
     * eligibility check finishes therefore carries the value held at that moment until the next
     * reload.
     */
    private var isQuickAddEnabled = false

    /**
     * Ensures the basket and dynamic update observers are started once for the ViewModel's
     * lifetime, however many reloads succeed.
     */
    private var isObservingUpdates = false

    /**
     * The page view subscription is started before the first load, so the id can already be set
     * when reportNoResults runs.
     */
    init {
        subscribeToPageChange()
        loadIsQuickAddEnabled()
        loadShopForIngredients()
    }

    /**
     * Only records for this page are kept; records for other pages leave the current id untouched.
     */
    private fun subscribeToPageChange() {
        pageViewEventReporterHelper.pageViewIdRecords()
            .filter { it.pageId == PageId.RECIPE_SHOP_FOR_INGREDIENTS }
            .onEach { pageViewIdFlow.value = it.pageViewId }
            .launchIn(viewModelScope)
    }

    fun reload() {
        loadShopForIngredients()
    }

    /**
     * Each call posts Loading first and then launches its own coroutine, so overlapping reloads
     * can each post a result. The last to post wins.
     */
    fun loadShopForIngredients() {
        stateLiveData.postValue(State.Loading)
        viewModelScope.launch {
            // The restricted, flag-stamped copy is what the UI sees.
            getShopForIngredients(recipeIdReference)
                .onSuccess { result ->
                    val ingredientSearchResult = result
                        .updateProductItems { items -> basketManager.restrictProducts(items) }
                        .copy(
                            quickAddEnabled = isQuickAddEnabled,
                            productUIConfigs = productUIConfigObserverDelegate.getCurrentConfigs(),
                        )
                    stateLiveData.postValue(State.Success(ingredientSearchResult))
                    // The unmodified use-case result is passed here; only ingredient names and
                    // product emptiness are read from it.
                    reportNoResults(result)
                    // A failed load never sets the flag, so observers are started on the first
                    // load that succeeds, whether it is the initial one or a retry.
                    if (!isObservingUpdates) {
                        isObservingUpdates = true
                        observeProductItemUpdates()
                        // Registers this ViewModel for favorite, list and regular callbacks,
                        // scoped to viewModelScope so collection ends with the ViewModel.
                        dynamicProductUpdateObserver.observe(viewModelScope, this@ShopForIngredientsViewModel)
                    }
                }
                .onFailure {
                    stateLiveData.postValue(State.Error)
                }
        }
    }

    private fun observeProductItemUpdates() {
        viewModelScope.launch {
            // Every basket quantity emission reapplies restrictions to the loaded products; the
            // values emitted are ignored.
            observeBasketQuantity().collect { refreshBasketInfo() }
        }
    }

    /**
     * Does nothing unless a Success is currently set, so basket changes during Loading or Error
     * are not queued for later. Runs on viewModelScope's main dispatcher, which is why setValue
     * can be used.
     */
    private fun refreshBasketInfo() {
        val state = stateLiveData.value
        if (state is State.Success) {
            val loadedState = state.ingredientSearchResults
                .updateProductItems { items -> basketManager.restrictProducts(items) }
            stateLiveData.value = State.Success(loadedState)
        }
    }

    private fun loadIsQuickAddEnabled() {
        // With the QUICK_ADD flag off, no coroutine is launched and isQuickAddEnabled stays false.
        if (!isFeatureEnabled(FeatureFlag.QUICK_ADD)) return
        viewModelScope.launch {
            // Cancellation is rethrown; any other failure falls back to false
            val result = try {
                Result.success(isEligibleForQuickAdd())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // Failures are logged before falling back to false, so an eligibility error disables
            // quick add without surfacing to the UI.
            result.exceptionOrNull()?.let { Timber.e(it, "isQuickAddEnabled(): failed") }
            isQuickAddEnabled = result.getOrDefault(false)
        }
    }

    /**
     * Records one event per ingredient whose product list is empty. For example, a recipe with
     * four ingredients where two have no products records two events, and none at all if the page
     * view id is still null.
     */
    private fun reportNoResults(ingredientSearchResult: IngredientSearchResults) {
        pageViewIdFlow.value?.let { pageViewId ->
            ingredientSearchResult.ingredientResults.forEach { ingredientResult ->
                if (ingredientResult.products.isEmpty()) {
                    analyticsManager.recordEvent(
                        IngredientsNoResultsEvent(
                            pageViewId = pageViewId,
                            recipeId = recipeIdReference.id,
                            recipeName = ingredientSearchResult.recipeName,
                            ingredientName = ingredientResult.ingredient.name,
                            analyticsName = ingredientResult.ingredient.analyticsName,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Sends three attributes through the helper's current page view id: the recipe id, the recipe
     * name, and the names of all ingredients in result order.
     */
    fun logPageAttributes(ingredientSearchResults: IngredientSearchResults) {
        pageViewEventReporterHelper.reportEvent { pageViewId ->
            PageAttributesEvent(
                pageViewId = pageViewId,
                attributes = listOf(
                    Attribute(
                        type = Attribute.Type.RECIPE_ID,
                        value = listOf(recipeIdReference.id),
                    ),
                    Attribute(
                        type = Attribute.Type.RECIPE_NAME,
                        value = listOf(ingredientSearchResults.recipeName),
                    ),
                    Attribute(
                        type = Attribute.Type.RECIPE_CLUSTER_LIST,
                        value = ingredientSearchResults.ingredientResults.map { it.ingredient.name },
                    ),
                ),
            )
        }
    }

    fun getEventLiveData(): LiveData<Event<ShopForIngredientsEvent>> = eventLiveData
    fun getState(): LiveData<State> = stateLiveData

    /**
     * Single path for every basket quantity change. A positive delta adds and a negative delta
     * removes. The page view id here comes from the helper's getPageViewId rather than
     * pageViewIdFlow, and the action type is always FOP.
     */
    fun addProductToBasket(
        product: ProductItem,
        delta: Int,
        addedByFunction: AddedByFunction? = null,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        addToBasket(
            basketManager = basketManager,
            pageIdOrigin = PageId.RECIPE_SHOP_FOR_INGREDIENTS,
            pageViewId = pageViewEventReporterHelper.getPageViewId(),
            productItem = product,
            isFeaturedOrigin = product.isFeatured,
            delta = delta,
            addedByFunction = addedByFunction,
            addedFromSectionEngine = addedFromSection,
            analyticsData = analyticsData,
            actionType = AddRemoveProductActionType.FOP,
        )
    }

    /**
     * Removes one unit with no addedByFunction and no login check.
     */
    fun removeProduct(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
        addProductToBasket(
            product = product,
            delta = -1,
            addedFromSection = sectionEngine,
            analyticsData = analyticsData,
        )
    }

    /**
     * Adds one unit directly, without the login check that onAddToBasket applies.
     */
    fun addProduct(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) {
        addProductToBasket(
            product = product,
            delta = 1,
            addedFromSection = sectionEngine,
            analyticsData = analyticsData,
        )
    }

    /**
     * The contribution is the basket's restriction value for the product's quantity restriction
     * group, looked up with a null id when the product has no group.
     */
    fun emitProductClicked(
        product: ProductItem,
        analyticsData: AnalyticsProductListData,
        index: Int,
    ) {
        eventLiveData.value = Event(
            ShopForIngredientsEvent.ProductClickedEvent(
                product = product,
                contribution = basketManager.getQuantityRestrictionValue(product.quantityRestrictionGroup?.id),
                analyticsData = analyticsData,
                index = index,
            ),
        )
    }

    fun emitShowProductBottomSheet(product: ProductItem, analyticsData: AnalyticsProductListData) {
        eventLiveData.value = Event(
            ShopForIngredientsEvent.ShowProductBottomSheetEvent(
                product = product,
                analyticsData = analyticsData,
            ),
        )
    }

    /**
     * A plain product click opens the bottom sheet, while onProductSelected emits
     * ProductClickedEvent with the sequence used as the index.
     */
    override fun onProductClicked(product: ProductItem, analyticsData: AnalyticsProductListData) {
        emitShowProductBottomSheet(product, analyticsData)
    }

    override fun onProductSelected(product: ProductItem, sequence: Int, analyticsData: AnalyticsProductListData) {
        emitProductClicked(product, analyticsData, sequence)
    }

    /**
     * Forwards to the delegated ProductImpressionReporter.
     */
    override fun onProductImpression(impression: ProductInfo, isAlternativeProduct: Boolean) {
        reportInfoImpression(impression, isAlternativeProduct)
    }

    @Suppress("DEPRECATION")
    override fun onAddToBasket(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        // Guests are sent to login instead of changing the basket, so nothing is added until they
        // sign in and act again.
        if (preferences.isLoggedIn()) {
            addProductToBasket(
                product = product,
                delta = 1,
                addedFromSection = sectionEngine,
                analyticsData = analyticsData,
            )
        } else {
            eventLiveData.value = Event(ShopForIngredientsEvent.StartLoginEvent)
        }
    }

    fun removeProductFromSection(
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) {
        addProductToBasket(
            product = product,
            delta = -1,
            addedFromSection = sectionEngine,
            analyticsData = analyticsData,
        )
    }

    override fun onTimeRestrictedClicked(timeRestrictedToastText: String) {
        eventLiveData.value = Event(ShopForIngredientsEvent.TimeRestrictedEvent)
    }

    /**
     * Builds quick-add analytics with this page's id and highlight data mapped from the product,
     * and converts the product before emitting the navigation event.
     */
    override fun onQuickAddClicked(productItem: ProductItem, analyticsProductListData: AnalyticsProductListData) {
        val analyticsData = QuickAddAnalyticsData(
            pageId = PageId.RECIPE_SHOP_FOR_INGREDIENTS,
            analyticsProductListData = analyticsProductListData,
            highlightData = analyticsProductHighlightDataMapper.toHighlightData(productItem),
        )
        eventLiveData.value = Event(
            ShopForIngredientsEvent.NavigateToQuickAddEvent(toQuickAddProductItem(productItem), analyticsData),
        )
    }

    /**
     * Passes the user's delta through unchanged and tags the change as INPUT_QUANTITY, unlike the
     * single-unit add and remove paths.
     */
    override fun onQuantityChanged(
        delta: Int,
        product: ProductItem,
        sectionEngine: String?,
        analyticsData: AnalyticsProductListData,
    ) =
        addProductToBasket(
            product = product,
            delta = delta,
            addedByFunction = AddedByFunction.INPUT_QUANTITY,
            addedFromSection = sectionEngine,
            analyticsData = analyticsData,
        )

    fun onMaxQuantityReached() {
        eventLiveData.value = Event(ShopForIngredientsEvent.MaxQuantityReachedEvent)
    }

    override fun onPromotionClicked(
        productItem: ProductItem,
        promotionReference: PromotionReference,
        index: Int,
        productListName: String,
        retailerPromotionReference: RetailerPromotionReference,
    ) {
        // The analytics event is recorded only when a page view id is known. sourceEventId is
        // whatever recordEvent returns, or null without an id. A product with no lead promotion
        // sends an empty promotion name.
        val sourceEventId = pageViewIdState.value?.let { pageViewId ->
            analyticsManager.recordEvent(
                SelectItemPromotionClickEvent(
                    pageViewId = pageViewId,
                    retailerProductId = productItem.retailerProductReference,
                    productName = productItem.description,
                    productId = productItem.productId,
                    index = index.toString(),
                    promotionReference = promotionReference.toString(),
                    retailerPromotionReference = retailerPromotionReference,
                    promotionName = productItem.leadPromotion?.description ?: "",
                    list = productListName,
                ),
            )
        }

        // The navigation event is emitted whether or not analytics ran; the promotion type is
        // derived from the product.
        eventLiveData.value = Event(
            ShopForIngredientsEvent.PromotionClickedEvent(
                promotionReference = promotionReference,
                promotionType = promotionTypeOf(productItem),
                sourceEventId = sourceEventId,
            ),
        )
    }

    /**
     * Builds list analytics from the product id's indexInAll with no list name, ignoring sequence.
     * Adds still pass through the login check in onAddToBasket.
     */
    override fun onProductAdded(product: ProductItem, sequence: Int, productId: ProductId) =
        onAddToBasket(product, null, AnalyticsProductListData(null, productId.indexInAll))

    /**
     * Removals build the same analytics but go straight to the basket.
     */
    override fun onProductRemoved(product: ProductItem, sequence: Int, productId: ProductId) =
        removeProduct(product, null, AnalyticsProductListData(null, productId.indexInAll))

    /**
     * Alternatives are added through the same login-checked path as regular products.
     */
    override fun onAlternativeAdded(product: ProductItem, sectionEngine: String?, analyticsData: AnalyticsProductListData) =
        onAddToBasket(product, sectionEngine, analyticsData)

    /**
     * Retry simply reruns the full load, including posting Loading.
     */
    override fun onRetry() = reload()

    // The screen keeps no alternatives carousel, card positions or product sequence of its own.
    override fun onPositionChanged(position: Int) = Unit

    override fun onCarouselShown() = Unit

    override fun onAlternativesClosed() = Unit

    override fun onProductViewed(product: ProductItem, sequence: Int) = Unit

    /**
     * Screen state: Loading before and during each load, Success holding the restricted results,
     * or Error when the use case fails.
     */
    sealed class State {
        data class Success(val ingredientSearchResults: IngredientSearchResults) : State()
        data object Error : State()
        data object Loading : State()
    }

    /**
     * Applied only while a Success is shown. A null from applyFavoriteUpdate becomes an empty
     * product list for that ingredient instead of failing. The list and regular handlers below
     * follow the same pattern.
     */
    override fun onFavoriteUpdate(favoriteUpdateEvent: FavoriteUpdateEvent) {
        val state = stateLiveData.value
        if (state is State.Success) {
            stateLiveData.value = State.Success(
                state.ingredientSearchResults.updateProductItems { products ->
                    applyFavoriteUpdate(products, favoriteUpdateEvent).orEmpty()
                },
            )
        }
    }

    /**
     * Same replace-in-place rule as favorites, driven by list membership updates.
     */
    override fun onListUpdate(listUpdateEvent: ListUpdateEvent) {
        val state = stateLiveData.value
        if (state is State.Success) {
            stateLiveData.value = State.Success(
                state.ingredientSearchResults.updateProductItems { products ->
                    applyListUpdate(products, listUpdateEvent).orEmpty()
                },
            )
        }
    }

    /**
     * Same replace-in-place rule as favorites, driven by regular-product updates.
     */
    override fun onRegularUpdate(regularUpdateEvent: RegularUpdateEvent) {
        val state = stateLiveData.value
        if (state is State.Success) {
            stateLiveData.value = State.Success(
                state.ingredientSearchResults.updateProductItems { products ->
                    applyRegularUpdate(products, regularUpdateEvent).orEmpty()
                },
            )
        }
    }

    /**
     * One-shot UI requests, each delivered once through the Event wrapper.
     */
    sealed class ShopForIngredientsEvent {
        /**
         * contribution carries the basket restriction value looked up at click time.
         */
        data class ProductClickedEvent(
            val product: ProductItem,
            val contribution: Double,
            val analyticsData: AnalyticsProductListData,
            val index: Int,
        ) : ShopForIngredientsEvent()

        data object MaxQuantityReachedEvent : ShopForIngredientsEvent()
        data object TimeRestrictedEvent : ShopForIngredientsEvent()
        data class ShowProductBottomSheetEvent(
            val product: ProductItem,
            val analyticsData: AnalyticsProductListData,
        ) : ShopForIngredientsEvent()

        data object StartLoginEvent : ShopForIngredientsEvent()

        /**
         * sourceEventId links navigation to the recorded promotion click, and is null when no
         * click was recorded.
         */
        data class PromotionClickedEvent(
            val promotionReference: PromotionReference,
            val promotionType: PromotionType,
            val sourceEventId: UUID?,
        ) : ShopForIngredientsEvent()

        data class NavigateToQuickAddEvent(
            val product: QuickAddProductItem,
            val data: QuickAddAnalyticsData,
        ) : ShopForIngredientsEvent()
    }

    /**
     * Assisted factory that supplies the per-screen recipe reference, while the remaining
     * constructor arguments are injected.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(recipeIdReference: RecipeIdReference): ShopForIngredientsViewModel
    }
}
