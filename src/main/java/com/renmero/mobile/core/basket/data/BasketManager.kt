package com.renmero.mobile.core.basket.data

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.Region
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.service.analytics.AddRemoveProductActionType
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.core.basket.data.datasource.network.dto.BasketUpdateDto
import com.renmero.mobile.core.basket.domain.model.AddedByFunction
import com.renmero.mobile.core.basket.domain.model.Basket
import com.renmero.mobile.core.basket.domain.model.Cart
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Holds the user's basket, keeps it in sync with the server and applies basket quantities and quantity
 * restrictions to product lists.
 */
interface BasketManager {

    val basketEvents: SharedFlow<Cart>

    /** The last decorated (checkout) basket. */
    val basket: Basket?

    val decoratedBasketObservable: Observable<Basket>

    val basketObservable: Observable<Basket>

    val loadingObservable: Observable<Boolean>

    val quantityObservable: Observable<List<ProductItem>>

    val quantityMapFlow: Flow<Map<RetailerProductReference, Int>>

    val errors: Observable<Throwable>

    /** The basket's region, paired with whether the change came from the user. */
    val regionChanges: Observable<Pair<Region, Boolean>>

    /** The last published basket. */
    val currentBasket: Basket?

    val basketItems: List<Basket.Item>

    val openBasket: Observable<Basket>
        get() = basketObservable

    suspend fun cancelOrderEdit(orderReference: OrderReference): Result<Basket, Throwable>

    suspend fun startOrderEdit(orderReference: OrderReference): Result<Basket, Throwable>

    fun getQuantityRestrictionValue(quantityRestrictionGroupId: String?): Double

    fun updateAndEmitBasket(
        shipmentId: UUID?,
        basketUpdateDtos: List<BasketUpdateDto>,
        reloadCart: Boolean,
    ): Single<Basket>

    suspend fun refreshBasket(regionChangeFromUser: Boolean = false)

    suspend fun refreshCart(regionChangeFromUser: Boolean = false)

    fun editBasketQuantity(
        pageId: PageId,
        analyticSourceId: UUID?,
        product: ProductItem,
        featuredProduct: Boolean,
        adjustBy: Int,
        addedByFunction: AddedByFunction?,
        addedFromSection: String?,
        sourceSection: String? = null,
        analyticsData: AnalyticsProductListData,
        addRemoveProductActionType: AddRemoveProductActionType,
        needToReopenCart: Boolean = false,
    )

    suspend fun emitCart(cart: Cart)

    fun onReloadBasketError(error: Throwable)

    fun setLoading(isLoading: Boolean)

    fun publishBasket(basket: Basket, regionChangeFromUser: Boolean = false)

    fun getBasketDecorated(checkoutId: UUID?, updateAnalytics: Boolean?, shoppingMode: String?): Single<Basket>

    fun updateBasket(shipmentId: UUID?, basketUpdateDtos: List<BasketUpdateDto>): Single<Basket>

    /** True when adding [delta] to the restriction group would reach its limit. */
    fun updateQuantityRestriction(restrictionGroupId: String, delta: Double): Boolean

    /** Re-emits the current basket with its checkout errors and warnings cleared. */
    fun resetCheckout()

    /** Sets basket quantities and max-quantity flags on [products]. */
    fun restrictProducts(products: List<ProductItem>): List<ProductItem>

    fun clearBasketItems()

    fun setDecoratedBasket(decoratedBasket: Basket)

    fun observeBasket(): Observable<Basket> = basketObservable

    fun observeLoading(): Observable<Boolean> = loadingObservable

    fun observeBasketItems(): Observable<List<Basket.Item>> = basketObservable.map { it.items }

    fun currentBasket(): Basket? = currentBasket

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("currentBasketOrNull")
    fun getCurrentBasket(): Basket? = currentBasket

    fun basketItems(): List<Basket.Item> = basketItems

    /** Drops the quantities shown in product lists. */
    fun clearBasket() {
        clearBasketItems()
    }

    /** Publishes the current basket without items, leaving the server basket untouched. */
    fun clearLocalBasket() {
        currentBasket?.also { publishBasket(it.copy(items = emptyList())) }
    }

    fun updateBasket(basketId: UUID?, updates: List<BasketUpdateDto>, isShoppingForTomorrow: Boolean): Single<Basket> =
        updateAndEmitBasket(basketId, updates, isShoppingForTomorrow)

    fun addItems(pageViewId: UUID?, items: List<BasketUpdateDto>): Single<Basket> =
        updateAndEmitBasket(pageViewId, items, false)

    suspend fun startEditOrder(orderReference: OrderReference): Result<Basket, Throwable> =
        startOrderEdit(orderReference)

    fun withBasketInfo(products: List<ProductItem>): List<ProductItem> = restrictProducts(products)

    fun withBasketQuantities(products: List<ProductItem>): List<ProductItem> = restrictProducts(products)

    fun applyBasketQuantities(products: Iterable<ProductItem>): List<ProductItem> = restrictProducts(products.toList())

    fun updateQuantities(products: List<ProductItem>): List<ProductItem> = restrictProducts(products)

    fun updateProductQuantities(products: List<ProductItem>): List<ProductItem> = restrictProducts(products)

    fun updateBasketInfoForItems(products: List<ProductItem>): List<ProductItem> = restrictProducts(products)

    fun updateProductsWithBasket(products: List<ProductItem>): List<ProductItem> = restrictProducts(products)

    fun getProductWithAdditionalInfo(products: List<ProductItem>): List<ProductItem> = restrictProducts(products)

    fun getContribution(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun groupContribution(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun contributionOf(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun getGroupQuantity(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun getRestrictionGroupQuantity(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun getRestrictionGroupContribution(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun getQuantityRestrictionContribution(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun getQuantityContribution(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun getQuantityInRestrictionGroup(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun getMaxQuantity(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    fun getRestrictionMessageGroup(quantityRestrictionGroupId: String?): Double =
        getQuantityRestrictionValue(quantityRestrictionGroupId)

    /** The number of units of [products] in the current basket. */
    fun getQuantityInBasket(products: List<ProductItem>): Int {
        val references = products.map { it.retailerProductId }.toSet()
        return basketItems.filter { it.retailerProductReference in references }.sumOf { it.quantity }
    }

    fun updateProductQuantity(
        pageId: PageId,
        pageViewId: UUID?,
        product: ProductItem,
        isFeatured: Boolean,
        delta: Int,
        addedByFunction: AddedByFunction?,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
        addRemoveProductActionType: AddRemoveProductActionType,
    ) = editBasketQuantity(
        pageId = pageId,
        analyticSourceId = pageViewId,
        product = product,
        featuredProduct = isFeatured,
        adjustBy = delta,
        addedByFunction = addedByFunction,
        addedFromSection = addedFromSection,
        analyticsData = analyticsData,
        addRemoveProductActionType = addRemoveProductActionType,
    )

    fun updateProductQuantity(
        viewName: PageId,
        pageViewId: UUID?,
        product: ProductItem,
        reachedFromFeaturedProduct: Boolean,
        quantity: Int,
        addedByFunction: AddedByFunction?,
        analyticsProductList: AnalyticsProductListData,
        actionType: AddRemoveProductActionType,
    ) = editBasketQuantity(
        pageId = viewName,
        analyticSourceId = pageViewId,
        product = product,
        featuredProduct = reachedFromFeaturedProduct,
        adjustBy = quantity,
        addedByFunction = addedByFunction,
        addedFromSection = null,
        analyticsData = analyticsProductList,
        addRemoveProductActionType = actionType,
    )

    fun updateProductQuantity(
        pageId: PageId,
        pageViewId: UUID?,
        productUI: ProductItem,
        amount: Int,
        addedByFunction: AddedByFunction?,
        sectionName: String?,
        pageName: String?,
        analyticsProductListData: AnalyticsProductListData,
        actionType: AddRemoveProductActionType,
    ) = editBasketQuantity(
        pageId = pageId,
        analyticSourceId = pageViewId,
        product = productUI,
        featuredProduct = false,
        adjustBy = amount,
        addedByFunction = addedByFunction,
        addedFromSection = sectionName,
        sourceSection = pageName,
        analyticsData = analyticsProductListData,
        addRemoveProductActionType = actionType,
    )

    fun changeProductQuantity(
        pageId: PageId,
        pageViewId: UUID?,
        product: ProductItem,
        isSponsored: Boolean,
        quantityDelta: Int,
        addedByFunction: AddedByFunction?,
        addedFromSection: String?,
        analyticsData: AnalyticsProductListData,
        actionType: AddRemoveProductActionType,
    ) = editBasketQuantity(
        pageId = pageId,
        analyticSourceId = pageViewId,
        product = product,
        featuredProduct = isSponsored,
        adjustBy = quantityDelta,
        addedByFunction = addedByFunction,
        addedFromSection = addedFromSection,
        analyticsData = analyticsData,
        addRemoveProductActionType = actionType,
    )

    fun updateBasketQuantity(
        pageId: PageId,
        pageViewId: UUID?,
        product: ProductItem,
        isFeatured: Boolean,
        delta: Int,
        addedByFunction: AddedByFunction?,
        addedFromSection: String?,
        analyticsProductListData: AnalyticsProductListData,
        actionType: AddRemoveProductActionType,
    ) = editBasketQuantity(
        pageId = pageId,
        analyticSourceId = pageViewId,
        product = product,
        featuredProduct = isFeatured,
        adjustBy = delta,
        addedByFunction = addedByFunction,
        addedFromSection = addedFromSection,
        analyticsData = analyticsProductListData,
        addRemoveProductActionType = actionType,
    )

    fun changeQuantity(
        pageId: PageId,
        pageViewId: UUID?,
        item: ProductItem,
        isAdvertisement: Boolean,
        quantityDelta: Int,
        addedByFunction: AddedByFunction?,
        addedFromSection: String?,
        addProductActionType: AddRemoveProductActionType,
        analyticsProductListData: AnalyticsProductListData,
    ) = editBasketQuantity(
        pageId = pageId,
        analyticSourceId = pageViewId,
        product = item,
        featuredProduct = isAdvertisement,
        adjustBy = quantityDelta,
        addedByFunction = addedByFunction,
        addedFromSection = addedFromSection,
        analyticsData = analyticsProductListData,
        addRemoveProductActionType = addProductActionType,
    )
}
