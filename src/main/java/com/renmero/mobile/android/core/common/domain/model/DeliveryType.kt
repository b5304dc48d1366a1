/*
 * Two ways an order reaches the customer: delivered home or collected.
 */
package com.renmero.mobile.android.core.common.domain.model

enum class DeliveryType {
    HOME_DELIVERY,
    CLICK_AND_COLLECT,
}
