package com.renmero.mobile.android.lib.quickadd.domain.analytics

/**
 * Why a quick add failed, one per quick-cart and bulk quick-add error.
 */
enum class QuickAddFailureReason {
    ORDER_DOES_NOT_EXIST,
    ORDER_IN_EDIT_MODE,
    ORDERS_NOT_FOUND,
    ORDER_NOT_FOUND,
    QUICK_CART_NOT_FOUND,
    EXTERNAL_CLIENT_ERROR,
}
