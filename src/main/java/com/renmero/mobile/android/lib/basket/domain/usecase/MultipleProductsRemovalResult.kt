package com.renmero.mobile.android.lib.basket.domain.usecase

/** The outcome of taking several products out of the basket at once. */
sealed class MultipleProductsRemovalResult {
    data object Success : MultipleProductsRemovalResult()

    data class Error(val throwable: Throwable) : MultipleProductsRemovalResult()
}
