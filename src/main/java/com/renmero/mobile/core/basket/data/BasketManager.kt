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
        featuredProduct: Boolean = false,
        adjustBy: Int,
        addedByFunction: AddedByFunction?,
        addedFromSection: String? = null,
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

    /** Publishes the current basket without items, leaving the server basket untouched. */
    fun clearLocalBasket() {
        currentBasket?.also { publishBasket(it.copy(items = emptyList())) }
    }

    /** The number of units of [products] in the current basket. */
    fun getQuantityInBasket(products: List<ProductItem>): Int {
        val references = products.map { it.retailerProductId }.toSet()
        return basketItems.filter { it.retailerProductReference in references }.sumOf { it.quantity }
    }

    // the toolbar's basket button (common/activity/toolbar ToolbarActionsViewModel): sync errors, whether the basket
    // is being updated (the price fades out meanwhile), and the basket it shows
    fun basketError(): Observable<Throwable> = errors

    fun basketViewHiddenFlagObservable(): Observable<Boolean> = loadingObservable

    fun currentDisplayedBasketObservable(): Observable<Basket> = basketObservable
}
