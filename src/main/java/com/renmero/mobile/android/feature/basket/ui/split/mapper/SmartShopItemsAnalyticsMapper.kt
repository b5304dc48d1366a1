package com.renmero.mobile.android.feature.basket.ui.split.mapper

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import javax.inject.Inject

/**
 * Pairs each product instant shop added with that product as the basket shows it and its position in the basket, for
 * the removal events; a product no longer in the basket is left out.
 */
class SmartShopItemsAnalyticsMapper @Inject constructor() {

    fun map(basketGroups: List<BasketSplitGroupUI>, instantShopItems: List<InstantShopItem>): List<ItemWithProduct> =
        instantShopItems.mapNotNull { instantShopItem ->
            basketGroups.firstNotNullOfOrNull { group ->
                group.itemsDetailed
                    .indexOfFirst { it.product.retailerProductReference.id == instantShopItem.productId }
                    .takeIf { it >= 0 }
                    ?.let { index ->
                        val product = group.itemsDetailed[index].product
                        ItemWithProduct(
                            instantShopItem = instantShopItem,
                            position = group.itemIndexes[product.retailerProductReference] ?: index,
                            product = product,
                        )
                    }
            }
        }

    data class ItemWithProduct(
        val instantShopItem: InstantShopItem,
        val position: Int,
        val product: ProductItem,
    )
}
