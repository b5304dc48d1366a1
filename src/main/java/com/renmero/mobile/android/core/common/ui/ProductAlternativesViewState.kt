package com.renmero.mobile.android.core.common.ui

/**
 * Whether a product card has its out-of-stock alternatives carousel open below it.
 */
enum class ProductAlternativesViewState {
    DISPLAYING_ALTERNATIVES,
    NOT_DISPLAYING_ALTERNATIVES,
}
