package com.renmero.mobile.android.lib.basket.domain.usecase.split

import com.renmero.mobile.core.basket.domain.model.Cart
import kotlinx.coroutines.flow.Flow

/** Each cart the basket receives from the server; with [refresh] the cart is fetched again when collecting starts. */
interface ObserveCartUseCase {
    operator fun invoke(refresh: Boolean = true): Flow<Cart>
}
