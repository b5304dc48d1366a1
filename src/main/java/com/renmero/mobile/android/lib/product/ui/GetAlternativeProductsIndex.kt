/*
 * Works out where an alternatives section should be inserted in a grid after a chosen product. The
 * product is looked up by reference and optionally checked against item groups. Its position is
 * then rounded up to the start of the next grid row and capped at the list size.
 */
package com.renmero.mobile.android.lib.product.ui

import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId

class GetAlternativeProductsIndex {

    fun findAlternativesIndex(
        itemIds: List<ProductId>,
        itemGroups: List<List<ProductId>>?,
        spanCount: Int,
        itemsSize: Int,
        alternativesViewState: AlternativesViewState
    ): Int? {
        if (!alternativesViewState.isVisible) return null

        val productItemId = itemIds.firstOrNull {
            it.reference == alternativesViewState.productId?.reference
        } ?: return null

        val itemGroup = itemGroups?.firstOrNull {
            it.contains(productItemId)
        }
        // When groups are supplied, a product outside every group gets no insertion point; with
        // null groups this check is skipped.
        if (itemGroups != null && itemGroup == null) return null

        // Capped so that an index past the end, such as 6 for five items, becomes 5 and inserts at
        // the end.
        return calculateSpanAlignedIndex(productItemId, spanCount).let {
            if (it <= itemsSize) it else itemsSize
        }
    }

    // Index of the first position after the grid row that holds the product.
    fun calculateSpanAlignedIndex(productWithAlternativesId: ProductId, spanCount: Int): Int =
        if (spanCount == 1) {
            // With one column the next row starts right after the product; otherwise position 4
            // with 3 columns gives (4 / 3 + 1) * 3 = 6.
            productWithAlternativesId.position + 1
        } else {
            ((productWithAlternativesId.position / spanCount) + 1) * spanCount
        }
}
