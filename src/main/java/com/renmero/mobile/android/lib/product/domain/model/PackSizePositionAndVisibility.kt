package com.renmero.mobile.android.lib.product.domain.model

/**
 * The pack size position on the view product card; when [visible] is false neither position shows it.
 */
data class PackSizePositionAndVisibility(
    val position: PackSizeAndUnitCostPosition,
    val visible: Boolean,
)
