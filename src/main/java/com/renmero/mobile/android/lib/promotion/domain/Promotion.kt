package com.renmero.mobile.android.lib.promotion.domain

import com.renmero.mobile.android.core.common.domain.SortOption
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
import com.renmero.mobile.android.core.common.domain.model.PresentationMode
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.reference.PromotionReference
import kotlin.math.min

/**
 * A promotion's page: what it is ([promotionDetails]), how its page shows it ([pageType], [presentationMode]),
 * whether it can be had now, and its products in groups, each group asking for [ItemGroup.requiredQuantity] of its
 * products in the basket; its products can be sorted by [sortOptions] and narrowed by [filterGroups].
 */
data class Promotion(
    val reference: PromotionReference,
    val type: Type,
    val pageType: PromotionPageType,
    val isAvailable: Boolean,
    val presentationMode: PresentationMode,
    val promotionDetails: Details,
    val itemGroups: List<ItemGroup>,
    val sortOptions: List<SortOption> = emptyList(),
    val filterGroups: List<FilterGroup> = emptyList(),
) {
    val name: String get() = promotionDetails.name
    val text: String get() = promotionDetails.text
    val presentationModes: PresentationModes get() = PresentationModes(listOf(presentationMode))

    /** How far the basket is towards the promotion: the units that count for it of all the groups ask for. */
    val progressData: ProgressData
        get() = ProgressData(
            quantityInBasket = itemGroups.sumOf { min(it.quantityInBasket, it.requiredQuantity) },
            requiredQuantity = itemGroups.sumOf { it.requiredQuantity },
        )

    data class Details(val name: String, val text: String)

    data class ItemGroup(
        val displayName: String?,
        val requiredQuantity: Int,
        val products: List<ProductItem>,
        val quantityInBasket: Int = 0,
    )

    data class ProgressData(val quantityInBasket: Int, val requiredQuantity: Int)

    data class PresentationModes(val modes: List<PresentationMode>) {
        fun includes(mode: PresentationMode): Boolean = mode in modes
    }

    enum class Type(val value: String) {
        OFFER("offer"),
        COUPON("coupon"),
    }
}
