package com.renmero.mobile.android.lib.product.ui.model

import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.lib.product.domain.model.GuaranteedLifeBadge
import com.renmero.mobile.android.lib.product.domain.model.LegalBadge
import com.renmero.mobile.android.lib.product.domain.model.LifeStyleIcon

/**
 * Everything a product card draws for one product, already formatted: the product itself, its
 * title, picture, icons, prices and badges, and the frame of the card.
 */
data class ProductUIModel(
    val product: ProductItem,
    val title: ProductTitleUIModel,
    val image: ProductImageUIModel,
    val price: ProductPriceUIModel,
    val topIcons: ProductTopIconsUIModel = ProductTopIconsUIModel(),
    val countryOfOrigin: ProductCountryOfOriginUIModel? = null,
    val ratingBadgeAndBoughtDate: ProductRatingBadgeAndBoughtDateUIModel = ProductRatingBadgeAndBoughtDateUIModel(),
    val legalBadge: LegalBadge? = null,
    val priorityBadge: ProductCardPriorityBadge = ProductCardPriorityBadge(),
    val guaranteedLifeBadge: GuaranteedLifeBadge? = null,
    val lifeStyleIcons: List<LifeStyleIcon> = emptyList(),
    val hideLifeBadges: Boolean = false,
    val orderQuantity: ProductOrderQuantityUIModel? = null,
    val cardContainer: CardContainer = CardContainer(),
    val containerLeft: CardContainerLeft? = null,
) {
    fun isCountryOfOriginVisible(): Boolean = countryOfOrigin != null
}
