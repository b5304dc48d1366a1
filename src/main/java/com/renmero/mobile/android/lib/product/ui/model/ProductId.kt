package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.common.reference.RetailerProductReference

/**
 * Identifies one product card in a list: the product it shows and where it stands. [position] is
 * the card's place among the products of its grid (what the alternatives carousel lines up with),
 * [index] its place in its own section, [globalIndex] and [indexInAll] its place in the whole list,
 * banners and headers included, as the search and browse lists count it.
 */
data class ProductId(
    val reference: RetailerProductReference,
    val position: Int,
    val index: Int = position,
    val globalIndex: Int = position,
    val indexInAll: Int = position,
)
