/*
 * A promotion's kind; promotionTypeOf gives NO_ICON to products without promotions.
 */
package com.renmero.mobile.android.core.common.domain.model

enum class PromotionType {
    OFFER,
    COUPON,
    NO_ICON,
}
