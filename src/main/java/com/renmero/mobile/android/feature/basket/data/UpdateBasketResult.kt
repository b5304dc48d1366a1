package com.renmero.mobile.android.feature.basket.data

import com.renmero.mobile.core.basket.domain.model.Basket

/**
 * The answer to one batch of quantity changes: the basket the server returned, or the error it failed with.
 */
data class UpdateBasketResult(
    val basket: Basket? = null,
    val error: Throwable? = null,
    val needToReopenCart: Boolean = false,
)
