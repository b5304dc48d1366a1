package com.renmero.mobile.android.lib.product.ui.model

import androidx.annotation.ColorRes
import com.renmero.mobile.android.lib.product.domain.model.MainPriceDirection
import com.renmero.mobile.android.lib.product.domain.model.PackSizeUIConfigs
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigsSize

/**
 * The formatted prices of a product card and the text size of each (null: the default size).
 * The reference price line shows when there is a lowest price.
 */
data class ProductPriceUIModel(
    val oldPrice: String?,
    val price: String,
    val lowestPrice: ReferencePriceUIModel?,
    val grossPrice: String?,
    @ColorRes val priceColorRes: Int,
    val hasTypicallyLabel: Boolean,
    val unitPrice: String,
    val packSize: String,
    val packSizeUIConfigs: PackSizeUIConfigs?,
    val priceSize: ProductUIConfigsSize?,
    val oldPriceSize: ProductUIConfigsSize?,
    val grossPriceSize: ProductUIConfigsSize?,
    val typicallyLabelSize: ProductUIConfigsSize?,
    val lowestPriceSize: ProductUIConfigsSize?,
    val mainPriceDirection: MainPriceDirection = MainPriceDirection.Row,
) {
    val isLowestPriceVisible: Boolean get() = lowestPrice != null
}
