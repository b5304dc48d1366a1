/*
 * Adds a shopping list to the basket through the repository and, after a successful add, starts a
 * basket refresh in the caller's coroutine scope.
 */
package com.renmero.mobile.android.feature.shoppinglists.usecase

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.AddShoppingListToBasketResult
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import com.renmero.mobile.android.lib.shoppinglists.usecase.RefreshBasketUseCase
import io.reactivex.Single
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddListToBasketUseCase(
    private val repository: ShoppingListsRepository,
    private val refreshBasket: RefreshBasketUseCase,
) {

    fun addToBasket(coroutineScope: CoroutineScope, analyticsSourceId: UUID?, listId: ListReference): Single<AddShoppingListToBasketResult> =
        repository.addListToBasket(analyticsSourceId, listId).doOnSuccess {
            // The refresh is launched, not awaited, so the returned Single emits without waiting
            // for it; a failed add never triggers it.
            coroutineScope.launch {
                refreshBasket.refreshBasket()
            }
        }
}
