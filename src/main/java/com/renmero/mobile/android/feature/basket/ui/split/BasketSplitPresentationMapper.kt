/*
 * Compares the products instant shop added with the product ids of every basket group, then picks
 * one of the three ShowRemoveSmartShopItemsResult cases.
 */
package com.renmero.mobile.android.feature.basket.ui.split

import com.renmero.mobile.android.feature.basket.ui.split.model.BasketSplitGroupUI
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import javax.inject.Inject

/** Decides from the basket's groups whether the screen offers to remove the products instant shop added. */
class BasketSplitPresentationMapper @Inject constructor() {

    fun map(
        basketGroups: List<BasketSplitGroupUI>,
        instantShopItems: List<InstantShopItem>?,
    ): ShowRemoveSmartShopItemsResult {
        // A null or empty list means instant shop added nothing.
        if (instantShopItems.isNullOrEmpty()) return ShowRemoveSmartShopItemsResult.Hide
        // Collects ids from every group passed in, whatever its kind, into a set for lookups.
        val productIdsInBasket = basketGroups
            .flatMap { group -> group.itemsDetailed }
            .mapTo(HashSet()) { model -> model.product.retailerProductReference.id }
        // Example: instant shop added A and B. A basket holding B gives Show; a basket holding
        // neither gives HideAndInvalidate.
        return if (instantShopItems.any { it.productId in productIdsInBasket }) {
            ShowRemoveSmartShopItemsResult.Show
        } else {
            ShowRemoveSmartShopItemsResult.HideAndInvalidate
        }
    }
}
