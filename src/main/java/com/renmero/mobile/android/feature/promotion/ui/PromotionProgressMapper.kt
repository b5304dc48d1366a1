package com.renmero.mobile.android.feature.promotion.ui

import com.renmero.mobile.android.lib.promotion.domain.Promotion
import javax.inject.Inject
import kotlin.math.min

/**
 * Reads a promotion's progress from its item groups: the units it asks for, the units of them in the basket, and
 * how many times the basket completes it (every group holding its required quantity once more).
 */
class PromotionProgressMapper @Inject constructor() {

    fun mapDenominator(itemGroups: List<*>): Int = groups(itemGroups).sumOf { it.requiredQuantity }

    fun mapPosition(itemGroups: List<*>): Int = groups(itemGroups).sumOf { min(it.quantityInBasket, it.requiredQuantity) }

    fun getCompletedCount(itemGroups: List<*>): Int {
        val groups = groups(itemGroups).filter { it.requiredQuantity > 0 }
        if (groups.isEmpty()) return 0
        return groups.minOf { it.quantityInBasket / it.requiredQuantity }
    }

    private fun groups(itemGroups: List<*>) = itemGroups.filterIsInstance<Promotion.ItemGroup>()
}
