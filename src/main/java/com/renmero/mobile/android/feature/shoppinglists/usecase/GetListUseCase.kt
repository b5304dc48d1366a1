/*
 * Passes a single list request straight to ShoppingListsRepository, adding nothing of its own.
 */
package com.renmero.mobile.android.feature.shoppinglists.usecase

import com.renmero.mobile.android.core.common.domain.model.shoppinglists.ShoppingList
import com.renmero.mobile.android.core.common.reference.ListReference
import com.renmero.mobile.android.lib.shoppinglists.data.ShoppingListsRepository
import io.reactivex.Single
import javax.inject.Inject

/** One of the customer's shopping lists with its products. */
class GetListUseCase @Inject constructor(
    private val repository: ShoppingListsRepository,
) {
    /**
     * Returns the repository's Single as it is: it is not subscribed here, and no scheduler is
     * set.
     */
    fun execute(listId: ListReference): Single<ShoppingList> = repository.getList(listId)
}
