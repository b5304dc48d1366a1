package com.renmero.mobile.android.lib.product.ui.epoxy

/**
 * An advertising banner among product cards, with its enums held by name so the item compares by value.
 */
data class ProductsAdBannerEpoxy(
    val id: String,
    val name: String,
    val title: String?,
    val sourceName: String,
    val images: List<BannerImageItem>,
    val description: String?,
    val placementName: String?,
    val segmentIds: List<String>,
    val formatName: String?,
    val position: Int?,
    val alignmentName: String?,
    val target: Target?,
) {
    data class Target(
        val url: String?,
    )
}
