package com.renmero.mobile.android.feature.basket.domain.mapper

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.lib.basket.domain.model.ProductToRemove
import com.renmero.mobile.android.lib.instantshop.domain.model.InstantShopItem
import javax.inject.Inject

/** The products that instant shop put in the basket, each to be taken out with the quantity it added. */
class InstantShopToRemoveMapper @Inject constructor() {

    fun map(items: List<InstantShopItem>): List<ProductToRemove> =
        items.map { ProductToRemove(RetailerProductReference(it.productId), it.quantity) }
}
