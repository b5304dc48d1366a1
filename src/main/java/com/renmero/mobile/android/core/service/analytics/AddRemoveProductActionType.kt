package com.renmero.mobile.android.core.service.analytics

/**
 * Where a basket change started, reported with the add or remove event.
 */
enum class AddRemoveProductActionType {
    BOP,
    FOP,
    ADD_EVERYTHING_FROM_ORDER_DETAILS,
    REMOVE_EVERYTHING_FROM_BASKET,
    REMOVE_REGULAR_ITEMS,
    REMOVE_SMART_SHOP_ITEMS,
    PHARMACY_QUESTIONNAIRE
}
