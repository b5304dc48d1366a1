package com.renmero.mobile.android.service.analytics.events

import androidx.core.os.bundleOf
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductList
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseAnalyticsEvent
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReporterServices
import javax.inject.Inject

/**
 * Builds the analytics events about the products of the basket.
 */
class AnalyticsProductItemMapper @Inject constructor() {

    /**
     * [product] at its current price, [quantity] of it, at [index] in its list (-1: not in a list).
     */
    fun map(product: ProductItem, quantity: Int, index: Int = -1): AnalyticsProductItem =
        AnalyticsProductItem(
            retailerProductId = product.retailerProductReference.toString(),
            name = product.description,
            brand = product.brand,
            price = product.price.currentPrice,
            quantity = quantity.toLong(),
            index = index,
        )

    /**
     * [items] at their basket quantities, indexed in order, in [analyticsProductList] when given.
     */
    fun mapToList(items: List<ProductItem>, analyticsProductList: AnalyticsProductList? = null): List<AnalyticsProductItem> =
        items.mapIndexed { index, item ->
            map(item, item.basketInfo.itemQuantity, index).copy(listName = analyticsProductList?.listName)
        }

    /**
     * The customer set out to check out the basket holding [products] (null: no basket known).
     */
    fun toBeginCheckoutEvent(products: List<RetailerProductReference>?): Event = BeginCheckoutEvent(products.orEmpty())

    data class BeginCheckoutEvent(
        val products: List<RetailerProductReference>,
    ) : Event(), FirebaseReportable {
        override fun toFirebaseEvent(services: FirebaseReporterServices): FirebaseAnalyticsEvent =
            FirebaseAnalyticsEvent(
                name = "begin_checkout",
                bundle = bundleOf(
                    "items" to products.joinToString(",") { it.toString() },
                    "item_count" to products.size,
                ),
            )
    }
}
