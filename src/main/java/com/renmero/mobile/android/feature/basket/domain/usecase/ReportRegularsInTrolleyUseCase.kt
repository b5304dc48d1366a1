/*
 * Counts the products with an active regular across every checkout group and the unassigned
 * products of a cart. It reports that count with the page view id to regulars analytics, and
 * reports nothing for a null cart.
 */
package com.renmero.mobile.android.feature.basket.domain.usecase

import com.renmero.mobile.android.lib.regulars.RegularsAnalytics
import com.renmero.mobile.core.basket.domain.model.Cart
import java.util.UUID
import javax.inject.Inject

class ReportRegularsInTrolleyUseCase @Inject constructor(
    private val regularsAnalytics: RegularsAnalytics,
) {
    fun reportRegularsInTrolley(
        cart: Cart?,
        pageViewId: UUID?,
    ) {
        if (cart != null) {
            val cartProductItems =
                cart.checkoutGroups.flatMap {
                        checkoutGroup ->
                    checkoutGroup.products
                } + cart.unassignedProducts
            // A product with no regular counts as inactive: of three products with active,
            // inactive and missing regulars, the count is 1.
            val regularsInCartCount = cartProductItems.count { it.regular?.isActive ?: false }
            regularsAnalytics.trackRegularsInTrolley(
                pageViewId = pageViewId,
                itemsInCartCount = regularsInCartCount,
            )
        }
    }
}
