package com.renmero.mobile.android.lib.basket.domain.usecase

/**
 * Fetches the split basket (the cart and its checkout groups) from the server; the new cart reaches
 * its observers through [com.renmero.mobile.android.lib.basket.domain.usecase.split.ObserveCartUseCase].
 */
interface GetCartUseCase {
    suspend operator fun invoke(isRegionChangeFromUser: Boolean = false)
}
