/*
 * Tests GetAlternativeProductsIndex.findAlternativesIndex on five products, p0 to p4, at positions
 * 0 to 4. Each case varies the grid width, the open state or the groups.
 */
package com.renmero.mobile.android.lib.product.ui

import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.common.ui.ProductAlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.AlternativesViewState
import com.renmero.mobile.android.lib.product.ui.model.ProductId
import org.junit.Assert.assertEquals
import org.junit.Test

/** Where a product list puts the alternatives carousel of an out-of-stock product. */
class GetAlternativeProductsIndexTest {

    private val ids = (0 until 5).map { ProductId(RetailerProductReference("p$it"), position = it) }

    private fun openFor(position: Int, state: ProductAlternativesViewState = ProductAlternativesViewState.DISPLAYING_ALTERNATIVES) =
        AlternativesViewState(parent = ProductId(RetailerProductReference("p$position"), position), viewState = state)

    /**
     * ids.size is passed as the item count, so 5 is the furthest index the carousel can take.
     */
    private fun index(state: AlternativesViewState, spanCount: Int, groups: List<List<ProductId>>? = null) =
        GetAlternativeProductsIndex().findAlternativesIndex(ids, groups, spanCount, ids.size, state)

    @Test
    fun `the carousel goes after the grid row of its product, at most at the end of the list`() {
        // With 3 columns, products 1 and 2 are in the first row, so the carousel goes at 3.
        // Product 4 is in the second row, which would end at 6, but the list ends at 5. With one
        // column, product 1's row ends at 2.
        assertEquals(listOf(3, 3, 5, 2), listOf(index(openFor(1), 3), index(openFor(2), 3), index(openFor(4), 3), index(openFor(1), 1)))
    }

    @Test
    fun `no carousel while closed, for a product not listed, or outside the given groups`() {
        // The cases are: a closed state, an id p7 absent from the list, and groups that hold only
        // p0 while p1 is open. Each one gives null.
        assertEquals(
            listOf(null, null, null),
            listOf(
                index(openFor(1, ProductAlternativesViewState.NOT_DISPLAYING_ALTERNATIVES), 3),
                index(openFor(7), 3),
                index(openFor(1), 3, groups = listOf(ids.take(1))),
            ),
        )
    }
}
