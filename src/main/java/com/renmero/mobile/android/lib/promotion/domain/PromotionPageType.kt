package com.renmero.mobile.android.lib.promotion.domain

/** How a promotion's page is laid out: a bundle (take all its products), a combination of groups, or a plain list. */
sealed class PromotionPageType {
    data object Bundle : PromotionPageType()
    data object Combination : PromotionPageType()
    data object Standard : PromotionPageType()
}
