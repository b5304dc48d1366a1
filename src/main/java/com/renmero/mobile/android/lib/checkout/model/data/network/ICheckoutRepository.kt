package com.renmero.mobile.android.lib.checkout.model.data.network

import com.renmero.mobile.android.core.util.archcomponents.result.Result
import com.renmero.mobile.core.basket.domain.model.Basket
import java.util.UUID

interface ICheckoutRepository {

    /** The basket as the checkout [checkoutId] sees it, with its checkout details filled in. */
    suspend fun getCheckoutBasket(checkoutId: UUID?, shoppingMode: String?): Result<Basket, Throwable>
}
