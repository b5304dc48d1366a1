package com.renmero.mobile.android.lib.product.domain.model

/**
 * Where the pack size and unit cost show, and in which text size.
 */
data class PackSizeUIConfigs(
    val position: PackSizeAndUnitCostPosition,
    val size: ProductUIConfigsSize?,
) {
    val descriptionStyle: ProductUIConfigsSize? get() = size
}
