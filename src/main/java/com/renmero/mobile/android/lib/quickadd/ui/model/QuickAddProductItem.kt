package com.renmero.mobile.android.lib.quickadd.ui.model

import android.os.Parcelable
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import kotlinx.parcelize.Parcelize

/**
 * The product quick add puts into one of the customer's upcoming orders.
 */
@Parcelize
data class QuickAddProductItem(
    val retailerProductReference: RetailerProductReference,
    val productId: String,
    val description: String,
    val productSize: String,
    val quantityInBasket: Int,
) : Parcelable

fun toQuickAddProductItem(productItem: ProductItem): QuickAddProductItem =
    QuickAddProductItem(
        retailerProductReference = productItem.retailerProductReference,
        productId = productItem.productId,
        description = productItem.description,
        productSize = productItem.productSize,
        quantityInBasket = productItem.basketInfo.itemQuantity,
    )

/** The product as the bulk quick-add sheet takes it from the basket. */
fun ProductItem.toBulkQuickCartUIModel(): QuickAddProductItem = toQuickAddProductItem(this)
