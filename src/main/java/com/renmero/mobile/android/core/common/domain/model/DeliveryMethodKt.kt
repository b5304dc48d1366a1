/*
 * Translates a DeliveryMethod into a DeliveryType and into a lowercase string value for API use.
 */
package com.renmero.mobile.android.core.common.domain.model

fun DeliveryMethod.toDeliveryType(): DeliveryType {
    return when (this) {
        DeliveryMethod.CUSTOMER_COLLECTION -> DeliveryType.CLICK_AND_COLLECT
        else -> DeliveryType.HOME_DELIVERY
    }
}

/**
 * Unlisted methods yield "unknown" rather than throwing.
 */
fun DeliveryMethod.toApiValue() = when (this) {
    DeliveryMethod.CUSTOMER_COLLECTION -> "click_and_collect"
    DeliveryMethod.HOME_DELIVERY -> "home_delivery"
    else -> "unknown"
}
