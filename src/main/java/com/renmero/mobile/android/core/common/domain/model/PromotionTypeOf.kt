package com.renmero.mobile.android.core.common.domain.model

/**
 * The kind of the product's lead promotion; a product without one shows no promotion icon.
 */
fun promotionTypeOf(productItem: ProductItem): PromotionType =
    productItem.promotions.firstOrNull()?.type ?: PromotionType.NO_ICON

fun ProductItem.toPromotionType(): PromotionType = promotionTypeOf(this)
