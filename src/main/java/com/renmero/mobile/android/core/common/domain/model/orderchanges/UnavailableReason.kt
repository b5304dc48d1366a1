package com.renmero.mobile.android.core.common.domain.model.orderchanges

/**
 * Why a product can't be had (the server's names, read with valueOf).
 */
enum class UnavailableReason {
    OUT_OF_STOCK,
    TIME_RESTRICTION,
    CHECKOUT_TIME_RESTRICTED,
    FULLY_EXCEEDED_MAX_QUANTITY,
    UNKNOWN_PRODUCT,
    UNKNOWN,
}
