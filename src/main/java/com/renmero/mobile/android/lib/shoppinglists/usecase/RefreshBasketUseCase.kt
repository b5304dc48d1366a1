package com.renmero.mobile.android.lib.shoppinglists.usecase

/** Loads the basket again from the server, after something else than the basket screen changed it. */
interface RefreshBasketUseCase {
    suspend fun refreshBasket()
}
