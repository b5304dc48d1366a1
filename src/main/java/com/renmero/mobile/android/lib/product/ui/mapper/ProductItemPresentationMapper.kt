package com.renmero.mobile.android.lib.product.ui.mapper

import android.content.res.Resources
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.lib.product.R
import javax.inject.Inject

/** What a product's quantity counter shows beside its count: why it can't be bought, its hours, its limits. */
class ProductItemPresentationMapper @Inject constructor(private val resources: Resources) {

    /** Why the product can't be added, or null when it can (while editing an order it can still be removed). */
    fun unavailableText(product: ProductItem, isEditingOrder: Boolean): CharSequence? =
        resources.getString(R.string.product_unavailable).takeIf { !product.isAvailable || !product.isInCurrentCatalog }
            ?.takeUnless { isEditingOrder && product.basketInfo.itemQuantity > 0 }

    /** The hours the product may be bought in, e.g. "08:00 - 20:00", or null when it has none. */
    fun timeRestrictedText(product: ProductItem): CharSequence? =
        product.timeRestriction?.takeIf { product.isTimeRestricted }?.let { "${it.from.toString("HH:mm")} - ${it.to.toString("HH:mm")}" }

    fun isMaxQuantityReached(product: ProductItem): Boolean = product.basketInfo.maxQuantityReached

    /** An unavailable product in the order being edited can only be taken out. */
    fun isAlternativesRemoveOnly(product: ProductItem, isEditingOrder: Boolean): Boolean =
        isEditingOrder && !product.isAvailable && product.basketInfo.itemQuantity > 0

    fun quickAddVisible(product: ProductItem, quickAddEnabled: Boolean): Boolean =
        quickAddEnabled && product.isAvailable && product.isInCurrentCatalog
}
