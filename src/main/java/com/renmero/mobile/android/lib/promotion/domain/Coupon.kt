package com.renmero.mobile.android.lib.promotion.domain

import com.renmero.mobile.android.core.common.reference.PromotionReference

/**
 * A coupon of the coupons list: the promotion it opens, its [value] and [short] text as the server words them, the
 * products it applies to and the date it expires.
 */
data class Coupon(
    val promotionReference: PromotionReference,
    val value: String,
    val short: String,
    val productImages: List<CouponProduct>,
    val expirationDate: String,
) {
    data class CouponProduct(val name: String, val imageUrl: String?)
}
